/*
 * Collects RxJava subscriptions in one shared DisposableManager, which dispose() empties in a
 * single call.
 */
package app.disposable;

import com.ixleria.kouyu.utils.DisposableManager;

import io.reactivex.disposables.Disposable;

/**
 * m层处管理rx
 */
public class DisposableHolder implements DisposableOwner{
    public DisposableManager disposables = DisposableManager.create();

    public void add(Disposable disposable) {
        // Null disposables are skipped, so callers can pass a subscription result without checking
        // it first.
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}

/*
 * Wrapper around an RxJava CompositeDisposable that collects subscriptions so their owner can
 * cancel them all at once.
 */
package com.ixleria.kouyu.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableManager {

    private CompositeDisposable compositeDisposable;

    public static DisposableManager create() {
        return new DisposableManager();
    }

    public DisposableManager() {
        compositeDisposable = new CompositeDisposable();
    }

    public void add(Disposable d) {
        compositeDisposable.add(d);
    }

    /**
     * Disposes rather than clears, so the manager cannot be reused: the composite disposes
     * anything added afterwards immediately.
     */
    public void clear() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }
}

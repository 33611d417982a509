/*
 * Turns a view's detachment from its window into an observable signal. Subscribing on the main
 * thread registers a listener on the view, and each detach emits the shared SIGNAL object, while
 * attach events emit nothing. Disposing the subscription removes the listener again.
 */
package com.trello.rxlifecycle2.android;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

final class ViewDetachesOnSubscribe implements ObservableOnSubscribe<Object> {

    final View view;

    public ViewDetachesOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        // Subscribing off the main thread fails here, before any listener is registered.
        MainThreadDisposable.verifyMainThread();
        EmitterListener listener = new EmitterListener(emitter);
        // The disposable is set before the listener is added, so disposing always unregisters it
        // through onDispose.
        emitter.setDisposable(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    // Signal emitted when the view is detached from its window
    static final Object SIGNAL = new Object();

    class EmitterListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {

        final ObservableEmitter<Object> emitter;

        public EmitterListener(ObservableEmitter<Object> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            emitter.onNext(SIGNAL);
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread, the same thread the listener was
            // added on.
            view.removeOnAttachStateChangeListener(this);
        }
    }
}

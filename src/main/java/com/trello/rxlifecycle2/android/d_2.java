package com.trello.rxlifecycle2.android;

import android.view.View;

import disposable.UiThreadDisposable;

import io.reactivex.x_2;
import io.reactivex.y_2;

/**
 * Emits the shared marker object below each time the given view is detached from its window.
 */
final class d_2 implements y_2<Object> {

    final View b;

    public d_2(View view) {
        this.b = view;
    }

    @Override
    public void a(x_2<Object> emitter) throws Exception {
        // The check runs before anything is registered, so a failing check leaves no listener
        // attached to the view.
        UiThreadDisposable.verifyMainThread();
        a_2 listener = new a_2(emitter);
        // The disposable is set before the listener is added, so disposing always unregisters it
        // through removeAttachListener.
        emitter.setDisposable(listener);
        b.addOnAttachStateChangeListener(listener);
    }

    // Signal emitted when the view is detached from its window
    static final Object a = new Object();

    class a_2 extends UiThreadDisposable implements View.OnAttachStateChangeListener {

        final x_2<Object> a;

        public a_2(x_2<Object> emitter) {
            this.a = emitter;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Every detach emits the same marker instance; attaching emits nothing.
            a.onNext(d_2.a);
        }

        @Override
        protected void removeAttachListener() {
            d_2.this.b.removeOnAttachStateChangeListener(this);
        }
    }
}

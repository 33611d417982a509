/*
 * Supplies reusable RxJava transformers that move a stream's subscribe work onto the io scheduler
 * and deliver its emissions on the Android main thread. There is one transformer for Flowable and
 * one for Observable, so a caller can get the same threading by composing a single transformer
 * instead of repeating the operator chain.
 */
package com.ixleria.kouyu.library.net;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxSchedulers {
    // subscribes and unsubscribes on the io scheduler, delivers results on the main thread
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // The Flowable returned by schedule is itself a Publisher, so apply can hand it
                // back unchanged.
                return schedule(upstream);
            }

            public Flowable<T> schedule(Flowable<T> upstream) {
                // observeOn comes last so every downstream operator and subscriber runs on the
                // main thread, while unsubscribeOn sends cancellation work to io instead of the
                // thread that cancels.
                return upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    // subscribes on the io scheduler, delivers results on the main thread
    public static <T> ObservableTransformer<T, T> applySourceSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // With no unsubscribeOn here, disposal work runs on whichever thread disposes the
                // subscription.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}

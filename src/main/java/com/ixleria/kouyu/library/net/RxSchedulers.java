package com.ixleria.kouyu.library.net;

import androidschedulers.MainThreadScheduler;

import io.reactivex.aa_2;
import io.reactivex.ab_2;
import io.reactivex.annotations.NonNull;
import io.reactivex.i_2;
import io.reactivex.n_2;
import io.reactivex.w_2;

import schedulers.IoScheduler;

/**
 * Shared threading setup for streams, so each caller reuses one scheduler policy instead of
 * repeating the scheduler calls.
 */
public class RxSchedulers {
    // subscribes and unsubscribes on the io scheduler, delivers results on the main thread
    public static <T> n_2<T, T> applySchedulers() {
        return new n_2<T, T>() {
            @Override
            public streams.StreamSource b(i_2 upstream) {
                return schedule(upstream);
            }

            // The override above forwards here, so this is the one place to change the threading
            // for this transformer.
            public i_2<T> schedule(i_2<T> upstream) {
                return upstream.c(IoScheduler.io()).f(IoScheduler.io()).a(MainThreadScheduler.mainThread());
            }
        };
    }

    // subscribes on the io scheduler, delivers results on the main thread
    public static <T> ab_2<T, T> applySourceSchedulers() {
        return new ab_2<T, T>() {
            @Override
            public aa_2<T> a(@NonNull w_2<T> upstream) {
                return upstream
                        .c(IoScheduler.io())
                        .a(MainThreadScheduler.mainThread());
            }
        };
    }

}

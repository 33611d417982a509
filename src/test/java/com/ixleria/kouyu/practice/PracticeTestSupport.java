package com.ixleria.kouyu.practice;

import android.view.View;

import com.ixleria.kouyu.TestSupport;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the practice tests share: a speaking microphone, units and products, waiting with the clock running. */
final class PracticeTestSupport {

    private PracticeTestSupport() {
    }

    /** From now on the microphone hears speech: 0.32 s of voice and 0.08 s of quiet, again and again (a word each 0.4 s). */
    static void speak() {
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    short v = sample % 6400 < 5120 ? (short) (8000 * Math.sin(2 * Math.PI * 220 * sample / 16000.0)) : (short) (sample % 7 - 3);
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    static StructureInfo unit(int id) {
        StructureInfo info = new StructureInfo();
        info.setId(id);
        info.setName("Unit " + id);
        return info;
    }

    static ProductEntity product(int id) {
        ProductEntity product = new ProductEntity();
        product.setId(id);
        product.setName("Product " + id);
        return product;
    }

    /** Lets the main looper's clock run on (sound playback, delayed posts). */
    static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** TestSupport.waitUntil, the main looper's clock running on a frame (16 ms) a round, so list layouts and animations happen. */
    static void await(java.util.function.BooleanSupplier condition) {
        TestSupport.waitUntil(() -> {
            advance(16);
            return condition.getAsBoolean();
        });
    }

    static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("no click listener on " + view);
        }
    }
}

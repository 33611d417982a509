package com.ixleria.kouyu.utils;

import android.view.View;

/**
 * Slides a view in from, or out to, below its place.
 */
public class AnimUtils {

    public static void showWithSlide(View view, long duration) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(DensityUtils.getViewHeight(view));
        view.animate().translationY(0).setDuration(duration).start();
    }

    /**
     * The view is GONE once it has slid out.
     */
    public static void hideWithSlide(final View view, long duration) {
        view.animate().cancel();
        view.animate().translationY(DensityUtils.getViewHeight(view)).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setTranslationY(0);
            }
        }).start();
    }
}

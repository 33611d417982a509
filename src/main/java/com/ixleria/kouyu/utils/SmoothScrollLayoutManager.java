/*
 * LinearLayoutManager whose smooth scrolls bring the target item's start edge flush with the
 * list's start edge, at a fixed speed scaled by screen density.
 */
package com.ixleria.kouyu.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        StartSmoothScroller startSmoothScroller = new StartSmoothScroller(recyclerView.getContext());
        startSmoothScroller.setTargetPosition(position);
        startSmoothScroll(startSmoothScroller);
    }

    private class StartSmoothScroller extends LinearSmoothScroller {

        StartSmoothScroller(Context context) {
            super(context);
        }


        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Ignores snapPreference and both end edges; a view starting at 300 inside a box
            // starting at 0 returns -300, which moves it to the start.
            return (boxStart - viewStart);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 返回的是移动1像素所需要消耗的时间，单位是毫秒
            return 150f / displayMetrics.densityDpi;
        }
    }
}

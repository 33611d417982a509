/*
 * Extends ViewPager with timed auto play, a switch that blocks swiping, and a fixed aspect ratio.
 * startAutoPlay posts one runnable after showTime ms; the runnable moves one page in the current
 * direction and reschedules itself through startAutoPlay, which always removes the pending
 * runnable first, so at most one is queued. When the pager is inflated from XML, a page listener
 * stops the timer while the user drags and restarts it when scrolling settles.
 */
package com.ixleria.kouyu.widget.autobanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BannerViewPager extends ViewPager implements View.OnTouchListener {

    /** 是否禁用滑动 */
    private boolean scrollDisabled = false;

    /** 显示时长 */
    private int showTime = 3000;

    public enum Direction {
        LEFT,
        RIGHT
    }

    /** 滑动方向 */
    private Direction direction = Direction.LEFT;

    public BannerViewPager(Context context) {
        super(context);
        // Registers itself so onTouch can swallow touches while scrolling is disabled.
        setOnTouchListener(this);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        // Cancelling first keeps repeated calls from stacking runnables and resets the countdown
        // to the full showTime.
        postDelayed(autoRunnable, showTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoRunnable);
    }

    /**
     * 向当前方向的反方向滑动一页
     */
    public void reverseDirection() {
        if (direction == Direction.LEFT) {
            scrollToNext(Direction.RIGHT);
        } else if (direction == Direction.RIGHT) {
            scrollToNext(Direction.LEFT);
        }
    }

    /**
     * 滑动切换一页
     */
    public void scrollOnce() {
        scrollToNext(direction);
    }

    private synchronized void scrollToNext(Direction direction) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            int position = getCurrentItem();
            switch (direction) {
                case LEFT:
                    // LEFT moves to the next index and wraps to 0 once past count; RIGHT moves
                    // back and wraps to count when it drops below 0.
                    position ++;
                    if (position > count) { //如果当前item为最后一个的时候，跳到第一个
                        position = 0;
                    }
                    break;
                case RIGHT:
                    position --;
                    if (position < 0) {
                        position = count;
                    }
                    break;
            }
            setCurrentItem(position);
        }
        // Re-arms the timer even when there is no adapter, so the loop keeps ticking.
        startAutoPlay();
    }

    private Runnable autoRunnable = new Runnable() {

        @Override
        public void run() {
            scrollToNext(direction);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to width × 350 / 1028 with integer division; for example, a 1080 px
        // width gives 378000 / 1028 = 367 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 350 / 1028, MeasureSpec.EXACTLY));
    }

    /**
     * 设置是否可以滑动
     */
    public void setScrollEnabled(boolean enabled) {
        if (enabled) {
            scrollDisabled = false;
        } else {
            scrollDisabled = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for XML inflation, so a pager created in code never gets this
        // listener.
        addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Idle restarts the full countdown; dragging cancels it so the page does not
                    // move under the finger.
                    startAutoPlay();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING){
                    stopAutoPlay();
                }
            }
        });
    }

    @Override
    public void scrollTo(int x, int y) {
        // Dropping scrollTo while scrolling is disabled keeps the content from moving.
        if (!scrollDisabled) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so ViewPager's own touch handling never sees it;
        // false lets swiping go ahead.
        return scrollDisabled;
    }
}

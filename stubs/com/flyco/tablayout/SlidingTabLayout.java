/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served): a scrollable row of tabs titled
 * from a ViewPager's adapter (getPageTitle) that follows the pager's page; tapping a tab turns the
 * pager to it and tells the OnTabSelectListener (onTabReselect for the current tab).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The tabs are rebuilt only when setViewPager is called, because notifyDataSetChanged is private
 * here, whereas the library makes it public so that later adapter changes can be shown.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final TabStrip strip;
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.setTabClickHandler(new TabStrip.TabClickHandler() {
            @Override
            public void onTabClicked(int position) {
                int old = viewPager != null ? viewPager.getCurrentItem() : strip.getCurrent();
                if (viewPager != null && old != position) {
                    viewPager.setCurrentItem(position);
                } else {
                    strip.setCurrent(position);
                }
                TabStrip.dispatch(position, old, listener);
            }
        });
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    private void notifyDataSetChanged() {
        PagerAdapter adapter = viewPager.getAdapter();
        int n = adapter.getCount();
        CharSequence[] titles = new CharSequence[n];
        for (int i = 0; i < n; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title != null ? title : "";
        }
        // Few tabs share the width; many keep their own width and scroll.
        strip.setTabs(titles, new int[0], new int[0], n <= 4);
        strip.setCurrent(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        strip.setCurrent(currentTab);
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        int current = strip.getCurrent();
        if (current < strip.getChildCount()) {
            View tab = strip.getChildAt(current);
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    /**
     * Left empty, so the indicator jumps once a page is selected, whereas the library slides it
     * along while the pager is swiped.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        strip.setCurrent(position);
        scrollToCurrent();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Builds the banner widget: it inflates a layout holding a BannerViewPager and an indicator row,
 * wires an AutoBannerAdapter and a page listener, and then feeds the list through
 * setBannerEntities. setBannerEntities picks the mode: no banners stops auto play, one banner
 * hides the dots and locks swiping, and two or more build one dot per banner and start auto play
 * every 4000 ms moving left. The inner listener keeps the lit dot in step with the pager by
 * reducing each page position to a list index, sharing the entities list and the indicator row
 * with the outer class.
 */
package com.ixleria.kouyu.widget.autobanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.entity.BannerEntity;

import java.util.List;

/**
 * Banner 轮播
 */
public class AutoBannerLayout extends RelativeLayout implements Stoppable {

    private static final String TAG = "AutoBannerLayout";

    private BannerViewPager viewPager;

    private LinearLayout indicatorLayout;

    private List<BannerEntity> entities;

    private AutoBannerAdapter adapter;

    private IndicatorPageListener pageListener;

    public AutoBannerLayout(Context context) {
        // This constructor skips init, so the pager, adapter and indicator row stay null; stop
        // checks for that.
        super(context);
    }

    public AutoBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoBannerLayout(Context context, List<BannerEntity> entities) {
        super(context);
        this.entities = entities;
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and then added, so the root gets default layout params from
        // addView.
        View root = LayoutInflater.from(context).inflate(R.layout.auto_banner_layout, null);
        addView(root);
        viewPager = root.findViewById(R.id.viewPager);
        indicatorLayout = root.findViewById(R.id.indicator_layout);

        // May receive null here when built from XML; setBannerEntities below then takes its empty
        // path.
        adapter = new AutoBannerAdapter(getContext(), entities);

        viewPager.setAdapter(adapter);
        viewPager.setShowTime(4000);
        viewPager.setDirection(BannerViewPager.Direction.LEFT);

        pageListener = new IndicatorPageListener();

        viewPager.addOnPageChangeListener(pageListener);

        setBannerEntities(entities);
    }

    public void setBannerEntities(List<BannerEntity> entities) {
        if (entities != null) Log.d(TAG, "setBannerEntities==>entities size=" + entities.size());

        // On null or empty input the earlier list stays in this.entities and in the adapter; only
        // the dots are cleared and auto play is stopped.
        if (entities == null || entities.size() == 0) {
            indicatorLayout.removeAllViews();
            viewPager.stopAutoPlay();
            return;
        }
        this.entities = entities;
        adapter.setEntities(this.entities);

        //当数量小于2时，不显示指示器并禁用滑动
        if (entities.size() > 1) {
            // buildIndicators reads this.entities, so it must run after the assignment above.
            buildIndicators();
            //自动开启轮播
            viewPager.startAutoPlay();
            viewPager.setScrollEnabled(true);
        } else {
            //移除指示器并隐藏
            indicatorLayout.removeAllViews();
            indicatorLayout.setVisibility(GONE);
            viewPager.setScrollEnabled(false);
        }
    }

    private void buildIndicators() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.padding6);

        indicatorLayout.setVisibility(VISIBLE);
        indicatorLayout.removeAllViews();

        // One dot per banner, all sharing one LayoutParams instance with a right margin from
        // padding6; the disabled state marks a dot as unselected for the selector background.
        for (int i=0; i<entities.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setBackgroundResource(R.drawable.banner_indicator_bg_selector);
            dot.setEnabled(false);
            dot.setLayoutParams(params);
            indicatorLayout.addView(dot);
        }
        View firstDot = indicatorLayout.getChildAt(0);
        if (firstDot != null) {
            firstDot.setEnabled(true);
            // Resets the listener's record, so the next page change disables dot 0 rather than an
            // index left over from an earlier, longer list.
            pageListener.selectedPosition = 0;
        }
    }

    public BannerViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void stop() {
        if (viewPager != null) viewPager.stopAutoPlay();
    }

    private class IndicatorPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Index of the dot that is currently enabled; written by buildIndicators and by
         * onPageSelected.
         */
        public int selectedPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // entities is the outer field, which stays null until a non-empty list arrives.
            if (entities == null || entities.isEmpty()) return;
            //根据position对size求余得到真正的index
            int realPosition = position % entities.size();
            //更新前一个选中的指示点为未选中状态
            View oldDot = indicatorLayout.getChildAt(selectedPosition);
            if (oldDot != null) oldDot.setEnabled(false);
            //设置新的指示点为选中状态
            View newDot = indicatorLayout.getChildAt(realPosition);
            if (newDot != null) newDot.setEnabled(true);
            selectedPosition = realPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (not served): a row of equal-width tabs made from
 * a list of CustomTabEntity, not tied to a ViewPager: tapping a tab makes it current and tells the
 * OnTabSelectListener; setCurrentTab moves the selection without telling it.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.setTabClickHandler(new TabStrip.TabClickHandler() {
            @Override
            public void onTabClicked(int position) {
                int old = strip.getCurrent();
                strip.setCurrent(position);
                TabStrip.dispatch(position, old, listener);
            }
        });
    }

    public void setTabData(ArrayList<? extends CustomTabEntity> tabEntities) {
        int n = tabEntities.size();
        CharSequence[] titles = new CharSequence[n];
        int[] selected = new int[n];
        int[] unselected = new int[n];
        for (int i = 0; i < n; i++) {
            titles[i] = tabEntities.get(i).getTabTitle();
            selected[i] = tabEntities.get(i).getTabSelectedIcon();
            unselected[i] = tabEntities.get(i).getTabUnselectedIcon();
        }
        strip.setTabs(titles, selected, unselected, true);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        strip.setCurrent(currentTab);
    }
}

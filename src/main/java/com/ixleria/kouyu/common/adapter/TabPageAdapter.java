/*
 * Supplies ViewPager pages from a fragment list and tab titles from a parallel title list, both
 * supplied by the caller. setData replaces both lists and tells the pager to refresh. The page
 * count follows the fragment list alone.
 */
package com.ixleria.kouyu.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public void setData(List<String> titles, List<Fragment> fragments){
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // With a null or empty list, getCount is 0, so the pager never asks for this null page.
        return (fragments != null && !fragments.isEmpty()) ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        if(titles != null && !titles.isEmpty()) {
            // Positions past the last title reuse the final one. For example, three titles at
            // position 5 give titles.get(2). With no titles, the tab label is empty.
            title = titles.get(position >= titles.size() ? titles.size() - 1 : position);
        }
        return title;
    }
}

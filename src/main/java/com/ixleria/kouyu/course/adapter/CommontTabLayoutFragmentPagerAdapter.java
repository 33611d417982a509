/*
 * Pages a fixed list of LazyFragment instances, taking each tab title from the string array at the
 * same index. The page count follows the fragment list, so titles needs at least that many entries
 * or getPageTitle goes out of range. The constructor replaces both field defaults.
 */
package com.ixleria.kouyu.course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixleria.kouyu.base.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有TabLayout的ViewPager的适配器
 */
public class CommontTabLayoutFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<LazyFragment> fragments = new ArrayList<>();  //每个Fragment对应一个Tab
    private String[] titles = {};

    public CommontTabLayoutFragmentPagerAdapter(FragmentManager fm, List<LazyFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

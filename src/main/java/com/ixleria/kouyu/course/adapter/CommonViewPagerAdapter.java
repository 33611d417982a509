/*
 * Feeds a ViewPager from a fixed list of fragments and titles each page with the name of the
 * category at the same index. The page count comes from the fragment list. The categories list
 * therefore needs at least as many entries as the fragment list, or a title lookup goes out of
 * range.
 */
package com.ixleria.kouyu.course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixleria.kouyu.course.response.SpokenOfApplyCategoryResponse;

import java.util.List;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    List<SpokenOfApplyCategoryResponse.ObjBean> categories;

    public CommonViewPagerAdapter(FragmentManager fm, List<SpokenOfApplyCategoryResponse.ObjBean> categories, List<Fragment> fragments) {
        super(fm);
        this.categories = categories;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


}

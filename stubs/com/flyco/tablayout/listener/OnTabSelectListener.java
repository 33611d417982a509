package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout (not served): told when a tab is tapped: onTabSelect for a tab that
 * was not the current one, onTabReselect for the current one.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}

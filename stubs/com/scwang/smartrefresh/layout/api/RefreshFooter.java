package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout (not served): the part shown below the content when pulled up.
 */
public interface RefreshFooter extends RefreshInternal {

    /** Shows or clears the "no more data" state; returns whether the footer took it. */
    boolean setNoMoreData(boolean noMoreData);
}

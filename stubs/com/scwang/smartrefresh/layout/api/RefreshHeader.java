package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout (not served): the part shown above the content when pulled down.
 */
public interface RefreshHeader extends RefreshInternal {
}

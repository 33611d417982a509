package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout (not served): the states a refresh layout passes through, which
 * it reports to its header and footer.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}

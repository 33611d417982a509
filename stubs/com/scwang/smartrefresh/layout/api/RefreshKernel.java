package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

/**
 * Stand-in for SmartRefreshLayout (not served): the layout's side that a header or footer calls
 * back.
 */
public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();

    /** The part's height changed: measure it again. */
    RefreshKernel requestRemeasureHeightFor(@NonNull RefreshInternal internal);
}

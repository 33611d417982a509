/**
 * Stand-in for SmartRefreshLayout (not served): the layout's side that a header or footer calls
 * back.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface RefreshKernel {

    /** The part's height changed: measure it again. */
    RefreshKernel requestRemeasureHeightFor(@NonNull RefreshInternal internal);
}

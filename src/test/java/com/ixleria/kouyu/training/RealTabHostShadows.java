package com.ixleria.kouyu.training;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's built-in ShadowTabHost keeps tab specs to itself (addTab never puts the indicator
 * into the TabWidget, so MainActivity's getChildTabViewAt(i) is null). These empty shadows take its
 * place so TabHost and TabSpec run their own code, as on a device.
 */
final class RealTabHostShadows {

    private RealTabHostShadows() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}

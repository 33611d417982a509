package com.ixleria.kouyu;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its real code under Robolectric. Robolectric's own ShadowTabHost keeps tabs in a list of its own
 * and adds no indicator views to the TabWidget, so MainActivity's getChildTabViewAt(i) would be null.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** The same for TabHost.TabSpec, whose indicator Robolectric's shadow would keep to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}

package com.ixleria.kouyu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The foreground time that the duration statistics report: KouYuApplication adds a session to
 * "currentSingleTime" only when the last visible screen stops, not when one screen replaces another.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTimeTest {

    @Test
    public void sessionIsAddedOnlyWhenTheAppLeavesTheForeground() throws Exception {
        PreferenceUtils.putLong("currentSingleTime", 60000L);
        long before = System.currentTimeMillis();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // a screen paused and resumed under a see-through one is still counted once
        second.pause().resume();
        first.pause().stop();
        assertEquals(60000L, PreferenceUtils.getLong("currentSingleTime", 0L));

        Thread.sleep(30);
        second.pause().stop();
        long after = System.currentTimeMillis();
        long total = PreferenceUtils.getLong("currentSingleTime", 0L);
        assertTrue("total " + total, total >= 60000L + 30 && total <= 60000L + (after - before));
    }
}

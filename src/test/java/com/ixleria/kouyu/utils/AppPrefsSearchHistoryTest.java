package com.ixleria.kouyu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.util.AppPrefs;

/** The search history that SearchHistoryFragment shows: newest first, no repeats, cleared on demand. */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsSearchHistoryTest {

    @Test
    public void newestFirstWithoutRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        // AppPrefs names its file after the top task's package; a device always lists the app's own task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, "com.ixleria.kouyu.WelcomeActivity");
        Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        AppPrefs prefs = AppPrefs.init(context);
        prefs.addSearchHistory("grammar");
        prefs.addSearchHistory(" speaking ");
        prefs.addSearchHistory("cet4");
        prefs.addSearchHistory("grammar");
        prefs.addSearchHistory("   ");
        assertEquals(Arrays.asList("grammar", "cet4", "speaking"), prefs.getSearchHistory());

        prefs.clearSearchHistory();
        assertTrue(prefs.getSearchHistory().isEmpty());
    }
}

package com.ixleria.kouyu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppPrefs;

/** The search history that SearchHistoryFragment shows: newest first, no repeats, cleared on demand. */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsSearchHistoryTest {

    @Test
    public void newestFirstWithoutRepeats() {
        AppPrefs prefs = AppPrefs.init(RuntimeEnvironment.getApplication());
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

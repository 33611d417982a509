/*
 * Runs the app's start-up from a plain main method: it starts StubServer, runs the Launch test
 * through JUnitCore, prints any failure traces and exits with 0 or 1. Launch resolves the launcher
 * activity through the package manager and builds it under Robolectric. It then follows up to ten
 * started activities, each time pumping the main looper until a new intent appears or three
 * seconds pass. Last, it prints the final screen's class and visible texts.
 */
package com.ixleria.kouyu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): starts the stand-in server, then, under Robolectric, the launcher activity that the
 * manifest names, with KouYuApplication created as Android would, follows the screens it opens, and prints the screen
 * it reaches: the activity's class and the visible texts of its view tree.
 */
public class AppStart {

    /**
     * The server starts before JUnitCore so it is already up when the app makes its first
     * requests.
     */
    public static void main(String[] args) {
        TestSupport.startServer();
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit status 1 when any test failed, so a calling script can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            // get(0) takes the first launcher match; an empty result list would throw here.
            ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
            main.setClassName(context, launcher.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
            Activity screen = Robolectric.buildActivity(type, main).setup().get();
            // At most ten hops, which bounds screens that keep starting one another.
            for (int step = 0; step < 10; step++) {
                Intent next = null;
                long end = System.currentTimeMillis() + 3000;
                // Each round runs both the looper and delayed UI tasks so posted and delayed
                // navigation fires; the 20 ms sleep gives background network threads time to
                // deliver replies.
                while (next == null && System.currentTimeMillis() < end) {
                    ShadowLooper.idleMainLooper();
                    ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
                    next = Shadows.shadowOf(screen).getNextStartedActivity();
                    Thread.sleep(20);
                }
                // No new intent within 3 s means the current screen is where the app settles, and
                // it is the one printed.
                if (next == null) {
                    break;
                }
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // Each followed intent gets a fresh activity taken through setup; the previous
                // screen is not stopped or destroyed.
                screen = Robolectric.buildActivity(nextType, next).setup().get();
            }
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : TestSupport.visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }
}

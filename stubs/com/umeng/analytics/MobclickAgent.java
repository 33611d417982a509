/**
 * Stand-in for Umeng's MobclickAgent (not served): an in-process analytics recorder. It counts
 * sessions (a resume more than the session interval after the last pause starts a new one) and
 * page visits with their durations, and writes them to the log in debug mode.
 * Nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static boolean debug;
    private static long sessionContinueMillis = 30000L;
    private static boolean activityDurationTrack = true;

    private static int sessionCount;
    private static long lastPauseTime = -1;
    private static final Map<String, Long> openPages = new HashMap<>();

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /** Pauses shorter than this keep the same session. */
    public static void setSessionContinueMillis(long interval) {
        sessionContinueMillis = interval;
    }

    /** false: activities are not counted as pages by themselves; the app calls onPageStart/End. */
    public static void openActivityDurationTrack(boolean enable) {
        activityDurationTrack = enable;
    }

    public static synchronized void onResume(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (lastPauseTime < 0 || now - lastPauseTime > sessionContinueMillis) {
            sessionCount++;
            log("session " + sessionCount + " started");
        }
        if (activityDurationTrack && context != null) {
            onPageStart(context.getClass().getSimpleName());
        }
    }

    public static synchronized void onPause(Context context) {
        lastPauseTime = SystemClock.elapsedRealtime();
        if (activityDurationTrack && context != null) {
            onPageEnd(context.getClass().getSimpleName());
        }
    }

    public static synchronized void onPageStart(String pageName) {
        openPages.put(pageName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String pageName) {
        Long start = openPages.remove(pageName);
        if (start != null) {
            log("page " + pageName + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}

/**
 * Stand-in for Umeng's UMConfigure (not served): the analytics set-up call, which logs the channel
 * (the analytics stand-in is com.umeng.analytics.MobclickAgent). Nothing is sent anywhere; the app
 * key stays whatever the app passes.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "analytics initialised: channel=" + channel + ", deviceType=" + deviceType);
    }

    /** Whether events may also be counted from the app's other processes: the app runs in one, so nothing changes. */
    public static void setProcessEvent(boolean enable) {
    }
}

package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's UMConfigure (not served): initialises the analytics stand-in
 * ({@link com.umeng.analytics.MobclickAgent}) with the app key and channel. Nothing is sent
 * anywhere; the app key stays whatever the app passes.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static boolean processEvent;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.i("UMConfigure", "analytics initialised: channel=" + channel + ", deviceType=" + deviceType);
    }

    /** Whether events may also be counted from the app's other processes. */
    public static void setProcessEvent(boolean enable) {
        processEvent = enable;
    }
}

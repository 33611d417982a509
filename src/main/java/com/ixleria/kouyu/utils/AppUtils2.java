package com.ixleria.kouyu.utils;

import android.content.Context;
import android.os.Build;

import app.util.DeviceInfo;

/**
 * App version and device brand.
 */
public class AppUtils2 {

    /**
     * The versionName of the installed package, "" when unknown.
     */
    public static String getVersionName(Context context) {
        return DeviceInfo.getAppVersion(context);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The maker whose system the device runs, e.g. "OPPO".
     */
    public static String getRomName() {
        return Build.MANUFACTURER;
    }
}

/*
 * Returns the application Context of the KouYuApplication instance, so code without a Context of
 * its own can still reach app-wide resources and services.
 */
package com.ixleria.kouyu.utils;

import android.content.Context;

import com.ixleria.kouyu.app.KouYuApplication;

public class AppContextHolder {

    public static Context getAppContext() {
        Context context = KouYuApplication.getInstance().getApplicationContext();
        return context;
    }
}

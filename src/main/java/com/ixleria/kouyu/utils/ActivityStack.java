/*
 * Process-wide registry of running activities, kept as a list of class simple names that blocks
 * repeats and a list of Activity objects used to finish them. logoutAndRestart handles a login
 * from elsewhere: it toasts on the earliest registered activity, wipes the stored login fields,
 * finishes every registered activity and starts LoginActivity in a new task.
 */
package com.ixleria.kouyu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.login.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理类
 */

public class ActivityStack {

    /**
     * Created lazily by getInstance with double-checked locking on lock.
     */
    private static ActivityStack instance = null;

    private static final Object lock = new Object();

    private List<String> activityNames = new ArrayList<>();
    private List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 添加activity到堆栈
     */
    public void pushActivity(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        // Repeats are detected by simple class name, not by instance. A new name is recorded with
        // its activity; if the name is the most recently recorded one, the incoming activity is
        // finished, so launching A while A is last leaves only the first A. A name found earlier
        // in the list is neither added nor finished.
        if (!activityNames.contains(activityName)) {
            activityNames.add(activityName);
            activities.add(activity);
        } else if (activityNames.indexOf(activityName) == activityNames.size() - 1) {
            activity.finish();
        }
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            String activityName = activity.getClass().getSimpleName();
            if (activityNames.contains(activityName)) {
                activityNames.remove(activityName);
            }
        }
    }

    /**
     * 返回最早加入的Activity
     */
    public Activity getTopActivity() {
        // Index 0 is the earliest-added activity, not the latest; returns null when nothing is
        // registered.
        return activities.size() > 0 ? activities.get(0) : null;
    }

    /**
     * 移除activity
     */
    public void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * 退出所有activity
     */
    public void finishAllActivities() {
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    /**
     * 账号异地登录注销用户
     */
    public void logoutAndRestart() {
        Activity activity = getTopActivity();
        if (activity != null) {
            ToastUtils.showLong(activity, "您的账号在其他地方登录");
            activity.finish();
            clearLoginInfo();
        }
        finishAllActivities();
        if (activity != null) {
            activity.finish();
        }
        Context appContext = KouYuApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(appContext, LoginActivity.class);
        // The application context has no activity task, so NEW_TASK is required to start an
        // activity from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    //清空登录信息
    private void clearLoginInfo() {
        PreferenceUtils.putBoolean("isLogin", false);
        PreferenceUtils.putString("sid", "");
        PreferenceUtils.putString("userId", "");
        PreferenceUtils.putString("userName", "");
        PreferenceUtils.putString("realName", "");
        PreferenceUtils.putString("libraryId", "");
        PreferenceUtils.putString("library_name", "");
        PreferenceUtils.putString("user_mobile", "");
        PreferenceUtils.putString("sex", "");
    }
}

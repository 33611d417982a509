/*
 * Sets up process-wide state when the app starts. It records itself as the static instance, sends
 * every uncaught exception to a handler that appends the stack trace to a file under ROOT_DIR and
 * kills the process, configures the shared NetworkManager from EnvConfig, creates the storage
 * folders and starts tracking foreground time. Foreground time comes from two lifecycle callbacks
 * that share startedActivityCount and resumeStartTime. It is added to the stored preference value
 * each time the last started activity stops. A static block registers the default pull-to-refresh
 * header and footer at class load, before any instance exists, while analytics setup runs only
 * when initAnalytics is called.
 */
package com.ixleria.kouyu.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.util.Log;

import app.net.EnvConfig;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.library.net.NetworkManager;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.widget.refresh.CustomClassicsFooter;
import com.ixleria.kouyu.widget.refresh.CustomClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Application class.
 */
public class KouYuApplication extends Application implements Thread.UncaughtExceptionHandler {


    private static final String TAG = KouYuApplication.class.getName();

    public static final String LOG_DIR = "log/";
    public static final String SOUND_DIR = "sound/";
    public static final String RECORD_DIR = "record/";
    public static final String UPDATE_DIR = "update/";
    /**
     * Base path for every folder below; the other constants are appended to it, so each keeps its
     * trailing slash.
     */
    public static String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/kouyu/";

    private NetworkManager httpClient;



    /**
     * Assigned at the start of onCreate, so getInstance returns null until the system has created
     * the application.
     */
    private static KouYuApplication instance;



    public static KouYuApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup steps, so code reached from the calls below can already use
        // getInstance.
        instance = this;
        // Replaces the process default handler; the previous handler is neither kept nor called,
        // so uncaughtException alone decides how a crash ends.
        Thread.setDefaultUncaughtExceptionHandler(this);

        Map<String, Object> mHeaders = new HashMap<String, Object>();
        mHeaders.put("Accept", "application/json");
        // 初始化网络组件
        httpClient = NetworkManager.getInstance(getApplicationContext());
        // Base URL, client id and secret all come from EnvConfig, so the environment selected
        // there decides which server this client talks to.
        httpClient.init(EnvConfig.getInstance().getMobiBaseUrl(), EnvConfig.getInstance().getClientId(), EnvConfig.getInstance().getClientSecret());

        createAppDirectories();
        registerActivityCallbacks();
    }

    public NetworkManager getHttpClient() {
        return httpClient;
    }

    // 初始化友盟统计
    public void initAnalytics(String channel) {
        MobclickAgent.setDebugMode(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, 1, null);
        // 统计SDK是否支持采用子进程方式初始化，设置为"true"表示支持该特性
        UMConfigure.setProcessEvent(true);
        // 统计Session间隔时间
        MobclickAgent.setSessionContinueMillis(30000L);
        // 禁止默认的页面统计方式，这样将不会再自动统计Activity
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    public void uncaughtException(Thread t, final Throwable e) {
        // The crash log is written on a new thread, and then the process is killed with its own
        // pid; nothing here restarts it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveCrashLog(e);
                Process.killProcess(Process.myPid());
            }
        }).start();
    }

    /**
     * Counts started activities minus stopped ones; the app is in the foreground while this is
     * above zero.
     */
    private int startedActivityCount = 0;
    /**
     * Static, so the last computed total lasts as long as the process; each recomputation starts
     * from the value stored in preferences, not from this field.
     */
    private static long totalUsedTime = 0;
    /**
     * Zero until the first activity starts; getResumeStartTime substitutes a value for that case.
     */
    private static long resumeStartTime = 0;

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "onActivityStopped==>");
                // Keeps the count from going below zero when a stop has no matching start.
                if (startedActivityCount > 0) {
                    startedActivityCount--;
                    Log.d(TAG, "onActivityStopped，name=" + activity.getClass().getName() + ", startedActivityCount=" + startedActivityCount);
                    // The count is decremented on stop rather than pause. When switching A to B, B
                    // starts (2) before A stops (1), so it reaches zero only when the app leaves
                    // the foreground. Example: stored 60000, resumed at 1000000, stopped at
                    // 1030000, saved 90000.
                    if (startedActivityCount == 0) {
                        totalUsedTime = PreferenceUtils.getLong("currentSingleTime", 0L) + (System.currentTimeMillis() - getResumeStartTime());
                        Log.d(TAG, "当前使用时长=" + totalUsedTime);
                        PreferenceUtils.putLong("currentSingleTime", totalUsedTime);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "onActivityStarted==>");
                // Only the first start of a foreground session starts timing. Later starts do
                // not reset it.
                if (startedActivityCount == 0) {
                    resumeStartTime = System.currentTimeMillis();
                }
                Log.d(TAG, "onActivityStarted，name=" + activity.getClass().getName() + ", startedActivityCount=" + startedActivityCount);
                startedActivityCount++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });
    }

    /**
     * Returns the foreground start time or, when none was recorded, one second before now, so a
     * stop without a recorded start adds about 1000 ms instead of the whole epoch time.
     */
    public long getResumeStartTime() {
        if (resumeStartTime == 0) {
            return System.currentTimeMillis() - 1000;
        }
        return resumeStartTime;
    }

    /**
     * Appends one entry per crash: a timestamp line in UTC+8, followed by the stack trace.
     */
    private void saveCrashLog(Throwable e) {
        try {
            // Fields are joined without zero padding, so a time of 09:05:03 is written as 9:5:3.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            // This path is used as a directory, so the log ends up at
            // ROOT_DIR/log/crash.log/exception.log.
            File dir = new File(ROOT_DIR + "log/" + "crash.log");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, "exception.log");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode, so entries from earlier crashes are kept.
            FileOutputStream fos = new FileOutputStream(file, true);
            String timeStr = "********************at "+ year+"/" +  month + "/" + day + "  " + hour + ":" + minute+":" + second+"  ***************\r\n</br>";
            System.out.println(timeStr + e.getLocalizedMessage());
            fos.write(timeStr.getBytes());
            // The PrintStream writes through to fos, so the trace follows the timestamp in the
            // same file before the flush and close.
            PrintStream ps = new PrintStream(fos);
            e.printStackTrace(ps);
            fos.flush();
            fos.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 创建所需的文件夹
     */
    public void createAppDirectories() {
        // mkdirs also creates missing parents, and its result is ignored for each folder.
        File rootDir = new File(ROOT_DIR);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        File logDir = new File(ROOT_DIR + LOG_DIR);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        File soundDir = new File(ROOT_DIR + SOUND_DIR);
        if (!soundDir.exists()) {
            soundDir.mkdirs();
        }

        File recordDir = new File(ROOT_DIR + RECORD_DIR);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        File updateDir = new File(ROOT_DIR + UPDATE_DIR);
        if (!updateDir.exists()) {
            updateDir.mkdirs();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate runs.
        MultiDex.install(this);
    }


    static {
        // Runs when the class is loaded, so each SmartRefreshLayout created afterwards gets this
        // header by default, with the shared colors, a 20f progress icon, a 14f title and no
        // last-update time.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.common_refresh_bg_color, R.color.common_refresh_text_color);
                CustomClassicsHeader header = new CustomClassicsHeader(context);
                return (CustomClassicsHeader) ((CustomClassicsHeader) header.setProgressResource(R.drawable.ic_common_refresh).setDrawableSize(20f)).setEnableLastTime(false).setTextSizeTitle(14f);
            }
        });
        // The footer uses the same progress icon, icon size and background color as the header.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new CustomClassicsFooter(context).setProgressResource(R.drawable.ic_common_refresh).setDrawableSize(20f).
                        setPrimaryColorId(R.color.common_refresh_bg_color);
            }
        });
    }
}

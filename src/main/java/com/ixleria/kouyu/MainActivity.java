/*
 * Hosts the three main tabs and runs start-up chores: usage statistics, an app version check with
 * an optional download, and a prompt to bind a phone number. onCreate sends start-up, daily-active
 * and pending session-duration reports through StatisticsPresenter, whose success callbacks write
 * preference keys so the same report isn't repeated. VersionPresenter reports back through
 * onVersionLoaded. Choosing update stores the URL and passes through the storage-permission flow,
 * and startDownload then streams progress into DownloadProgressDialog via downloadCallback. A
 * broadcast receiver registered in onCreate and unregistered in onDestroy finishes the activity on
 * logout, and two back presses within two seconds end the process.
 */
package com.ixleria.kouyu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import app.databinding.MainBinding;
import app.presenter2.VersionPresenter;
import app.view2.AppVersionView;
import app.view2.DownloadProgressDialog;
import app.view2.VersionTipDialog;

import callback.BindPhoneListener;

import com.gyf.barlibrary.ImmersionBar;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.fragment.TabCourseFragment;
import com.ixleria.kouyu.login.activity.BindPhoneActivity;
import com.ixleria.kouyu.login.entity.AppVersionEntity;
import com.ixleria.kouyu.mine.fragment.TabMineFragment;
import com.ixleria.kouyu.training.fragment.TabTrainingFragment;
import com.ixleria.kouyu.utils.CommonUtils;
import com.ixleria.kouyu.utils.DateUtils;
import com.ixleria.kouyu.utils.MainThreadUtils;
import com.ixleria.kouyu.utils.PermissionUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.widget.BindPhoneDialog;
import com.ixleria.kouyu.widget.CustomFragmentTabHost;

import callback.RecordStateCallback;

import statistics.presenter.StatisticsPresenter;
import statistics.view.StatisticsView;

public class MainActivity extends BaseActivity implements StatisticsView, AppVersionView {

    private static final String TAG = "MainActivity";

    /**
     * Tab indexes; each one also indexes TAB_TITLES, TAB_ICONS and tabClasses, so the three arrays
     * must keep the same order and length.
     */
    public static final int TAB_TRAINING = 0;

    public static final int TAB_COURSE = 1;

    public static final int TAB_MINE = 2;

    /**
     * Request code passed to the fallback permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;

    /**
     * The titles double as the tab tags that onTabChanged receives.
     */
    private static final String[] TAB_TITLES = {
            "TAB1", "TAB2", "TAB3"
    };

    private static final int[] TAB_ICONS = {
            R.drawable.tab_one_selector, R.drawable.tab_two_selector, R.drawable.tab_three_selector
    };

    private MainBinding binding;

    private CustomFragmentTabHost tabHost;

    private LogoutReceiver logoutReceiver;

    private StatisticsPresenter statisticsReporter;

    private VersionTipDialog updateDialog;

    private BindPhoneDialog bindPhoneDialog;

    private DownloadProgressDialog progressDialog;

    private Class[] tabClasses = {
            TabTrainingFragment.class,
            TabCourseFragment.class,
            TabMineFragment.class
    };

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    /**
     * Every callback re-posts its work with runOnUiThread because it touches dialogs, so the work
     * runs on the UI thread whatever thread the downloader reports from.
     */
    private VersionPresenter.DownloadCallback downloadCallback = new VersionPresenter
            .DownloadCallback() {
        @Override
        public void onSuccess(String path) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Forces the bar to full before handing the file at path to the installer.
                    progressDialog.updateProgress(100);
                    CommonUtils.installApk(path, MainActivity.this);
                }
            });
        }


        @Override
        public void onProgress(String progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress arrives as text, so "37" becomes 37; text that isn't an integer
                    // throws NumberFormatException here, on the UI thread.
                    int i = Integer.parseInt(progress);
                    progressDialog.updateProgress(i);
                }
            });

        }


        @Override
        public void onFailure() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Resets the download state and reopens the update dialog so the user can
                    // start the download again.
                    showToast("请重新下载");
                    downloadStatus = 0;
                    progressDialog.dismiss();
                    updateDialog.show();
                }
            });
        }
    };

    private int downloadStatus = 0;

    /**
     * URL chosen in onUpdate. It is kept here because startDownload may run later from a
     * permission callback rather than directly.
     */
    String pendingUpdateUrl = null;

    public VersionTipDialog.VersionTipListener updateListener = new VersionTipDialog.VersionTipListener
            () {

        @Override
        public void onUpdate(String updateUrl) {
            // The progress dialog is created once and reused for later attempts; startDownload
            // shows it, so it must exist before requestPermission runs.
            if (progressDialog == null) {
                progressDialog = new DownloadProgressDialog(MainActivity.this);
            }
            pendingUpdateUrl = updateUrl;
            requestPermission();
        }

        @Override
        public void onLater() {
            Log.e("TAG", "稍后更新版本");
            updateDialog.dismiss();
        }

        @Override
        public void onExit() {
            // Ends the whole process, not only this activity.
            System.exit(0);
        }
    };


    /**
     * Read from the launching intent's fromPage extra, 0 when absent; only the value 4 triggers
     * the phone-binding check.
     */
    private int fromPage;

    VersionPresenter downloader;

    /**
     * Cached grant so a second update skips the permission check; it is not persisted, so a new
     * instance of the activity asks again.
     */
    private boolean storagePermissionGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImmersionBar is set up here and destroyed in onDestroy.
        ImmersionBar.with(this).init();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        if (getIntent() != null) {
            fromPage = getIntent().getIntExtra("fromPage", 0);
        }
        initTabs();
        registerLogoutReceiver();
        statisticsReporter = new StatisticsPresenter(this);
        String dateStr = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd");
        Log.d(TAG, "dateStr=" + dateStr);
        // A start-up report goes out on every creation, unlike the daily-active report below.
        statisticsReporter.reportStartUp(dateStr, 1);
        String userId = PreferenceUtils.getString("userId", "");
        String currentUserAndDate = PreferenceUtils.getString("currentUserAndDate", "");
        // The daily-active report is sent unless the stored key equals userId + "_" + today's
        // yyyy-MM-dd date. onStatDauSuccess writes that key, so a second launch by the same user
        // on the same day skips the report. With an empty userId the key is never written, and the
        // report repeats on each creation.
        if (!currentUserAndDate.equals(userId + "_" + dateStr)) {
            statisticsReporter.reportDau(1, dateStr);
        }
        // currentSingleTime holds milliseconds and stays set until onStatDurationSuccess clears
        // it, so a failed report is retried on the next creation. Integer division turns 90500 ms
        // into 90 seconds.
        long duration = PreferenceUtils.getLong("currentSingleTime", 0);
        if (duration > 0) {
            reportDuration(duration / 1000);
        }

        downloader = new VersionPresenter(this);
        // The result comes back asynchronously through onVersionLoaded.
        downloader.checkVersion();
        if (fromPage == 4) {
            checkBindPhone();
        }
    }

    private void reportDuration(long duration) {
        Log.d(TAG, "statisticsDuration==>duration=" + duration);
        String dateStr = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd");
        statisticsReporter.reportDuration(dateStr, duration);
    }

    private void checkBindPhone() {
        String mobile = PreferenceUtils.getString("user_mobile", "");
        if (TextUtils.isEmpty(mobile)) {
            // Shows the prompt one second after start, and only when no mobile number is stored.
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBindPhoneDialog();
                }
            }, 1000);
        }
    }

    private void showBindPhoneDialog() {
        // Built once and reused; the isShowing check keeps repeated calls from showing it a second
        // time.
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new BindPhoneDialog(this, new BindPhoneListener() {
                @Override
                public void onBindPhone() {
                    Intent intent = new Intent(MainActivity.this, BindPhoneActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (!bindPhoneDialog.isShowing()) {
            bindPhoneDialog.show();
        }
    }

    private void registerLogoutReceiver() {
        logoutReceiver = new LogoutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The same action string is checked again in LogoutReceiver.
        intentFilter.addAction("com.ixleria.kouyu.LOGOUT_SUCCESS_ACTION");
        registerReceiver(logoutReceiver, intentFilter);
    }

    private void initTabs() {
        tabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);
        // Title, icon and fragment class all come from the same index i. Each tab view gets its
        // own click listener, which takes over the click on that view and routes it through
        // selectTab.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabHost.TabSpec tab = tabHost.newTabSpec(TAB_TITLES[i]).setIndicator(createTabView(i));
            tabHost.addTab(tab, tabClasses[i], null);
            tabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new TabClickListener
                    (i));
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Logs the new tag, which is one of TAB_TITLES, together with the current index.
                Log.d(TAG, "onTabChanged==>s=" + s + ", pos=" + tabHost.getCurrentTab());
                if (s.equals(TAB_TITLES[TAB_TRAINING])) {

                } else if (s.equals(TAB_TITLES[TAB_COURSE])) {

                } else if (s.equals(TAB_TITLES[TAB_MINE])) {

                }
            }
        });
        // The screen opens on the training tab.
        selectTab(TAB_TRAINING);
    }

    /**
     * Builds the indicator view for the tab at pos, showing that tab's icon selector.
     */
    private View createTabView(int pos) {
        View view = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);
        imageView.setImageResource(TAB_ICONS[pos]);
        return view;
    }


    public void selectTab(int position) {
        // Switching only when the index differs makes a tap on the current tab do nothing.
        if (tabHost.getCurrentTab() != position) {
            tabHost.setCurrentTab(position);
        }
    }


    @Override
    public void onError(String msg) {

    }


    /**
     * Needs pendingUpdateUrl, progressDialog and updateDialog already set. The update-dialog path
     * sets them first: onVersionLoaded creates updateDialog, and onUpdate fills in the other two.
     */
    public void startDownload() {
        downloader.download(pendingUpdateUrl, downloadCallback);
        progressDialog.show();
        updateDialog.dismiss();
    }

    @Override
    public void onVersionLoaded(AppVersionEntity yxLmsAppInfoVo) {
        if (yxLmsAppInfoVo != null) {
            // Only status "2" shows the update dialog; "0", "1", any other value and a null entity
            // leave the screen as it is. The dialog is built from the first entity that reaches
            // here and is reused afterwards.
            switch (yxLmsAppInfoVo.getStatus()) {
                case "0":
                case "1":
                    break;
                case "2":
                    if (updateDialog == null) {
                        updateDialog = new VersionTipDialog(this, yxLmsAppInfoVo, updateListener);
                    }
                    updateDialog.show();
                    break;
            }
        }
    }

    @Override
    public void onStatStartUpSuccess() {
        Log.d(TAG, "onStatStartUpSuccess==>");
    }

    @Override
    public void onStatDauSuccess() {
        Log.d(TAG, "onStatDauSuccess==>");
        String dateStr = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd");
        String userId = PreferenceUtils.getString("userId", "");
        if (!TextUtils.isEmpty(userId)) {
            // Writing the user/date key is what suppresses repeat daily-active reports for the
            // rest of the day; nothing is written without a user id.
            PreferenceUtils.putString("currentUserAndDate", userId + "_" + dateStr);
        }
    }

    @Override
    public void onStatDurationSuccess() {
        Log.d(TAG, "onStatDurationSuccess==>");
        // Clearing the stored time stops the same session duration from being reported again.
        PreferenceUtils.putLong("currentSingleTime", 0);
    }

    @Override
    public void onStatUserActionSuccess() {
        Log.d(TAG, "onStatUserActionSuccess==>");
    }

    @Override
    public void onStatFailure() {
        Log.d(TAG, "onStatFailure==>");
    }

    @Override
    public void onTopCategoryLoaded(String topCategoryId, String productId) {

    }

    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause*****************************************");
    }

    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume*****************************************");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. A press at t shows the toast and stores t; a press
            // at t+1500 exits; a press at t+2500 shows the toast again and restarts the window.
            // Returning true consumes the back key either way, so the activity is not finished the
            // normal way.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void exitApp() {
        System.exit(0);
    }

    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop*****************************************");
    }

    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy*****************************************");
        // The null check covers destruction before the receiver was registered.
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
        ImmersionBar.with(this).destroy();
    }

    public void requestPermission() {
        // Below Android 6.0, storage permission is granted at install, so the download starts at
        // once, as it also does once the grant is cached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || storagePermissionGranted) {
            startDownload();
        } else {
            PermissionUtils.checkPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Log.d(TAG, "requestPermission==>onHasPermission...");
                            storagePermissionGranted = true;
                            // Both grant paths run downloadAction, which calls startDownload.
                            if (downloadAction != null) {
                                downloadAction.onAction();
                            }
                        }

                        @Override
                        public void onDenied(String... permissions) {
                            Log.d(TAG, "requestPermission==>onUserHasAlreadyTurnedDown...");
                            // Denial and the rationale case both fall back to a direct request,
                            // whose answer may come back through onRequestPermissionsResult.
                            requestStoragePermissionFallback();
                        }

                        @Override
                        public void onShowRationale(String... permissions) {
                            Log.d(TAG, "requestPermission==>onUserHasAlreadyTurnedDownAndDontAsk...");
                            requestStoragePermissionFallback();
                        }
                    });
        }
    }
    private void requestStoragePermissionFallback() {
        PermissionUtils.checkAndRequestPermissions(this, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION, new PermissionUtils.PermissionGrantedCallback() {
            @SuppressLint("LongLogTag")
            @Override
            public void onGranted() {
                Log.d(TAG, "requestRecordPermission==>onHasPermission...");
                storagePermissionGranted = true;
                if (downloadAction != null) {
                    downloadAction.onAction();
                }
            }
        });
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // Either two granted results or a single granted one counts as success and starts
                // the download; anything else, including an empty array, shows the failure toast.
                if (grantResults.length == 2 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED && grantResults[1] == PackageManager
                        .PERMISSION_GRANTED) {
                    Log.d(TAG, "onRequestPermissionsResult==>-------------2 permissions-----------" +
                            "granted");
                    storagePermissionGranted = true;
                    if (downloadAction != null) {
                        downloadAction.onAction();
                    }
                } else if (grantResults.length == 1 && grantResults[0] == PackageManager
                        .PERMISSION_GRANTED) {
                    Log.d(TAG, "onRequestPermissionsResult==>-------------1 permission-----------" +
                            "granted");
                    storagePermissionGranted = true;
                    if (downloadAction != null) {
                        downloadAction.onAction();
                    }
                } else {
                    Toast.makeText(MainActivity.this,
                            "获取写入sdcard权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the three grant paths, so each one resumes the pending download the same way.
     */
    public RecordStateCallback downloadAction = new RecordStateCallback() {
        @Override
        public void onAction() {
            startDownload();
        }
    };

    public boolean getStoragePermissionGranted() {
        return storagePermissionGranted;
    }

    /**
     * Finishes this activity when the logout action arrives.
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.ixleria.kouyu.LOGOUT_SUCCESS_ACTION".equals(intent.getAction())) {
                MainActivity.this.finish();
            }
        }
    }

    /**
     * Holds the tab index fixed at creation; an index outside 0–2 matches no case and does
     * nothing.
     */
    private class TabClickListener implements View.OnClickListener {

        private int tabIndex;

        public TabClickListener(int i) {
            tabIndex = i;
        }

        @Override
        public void onClick(View view) {
            switch (tabIndex) {
                case TAB_TRAINING:
                    selectTab(TAB_TRAINING);
                    break;
                case TAB_COURSE:
                    selectTab(TAB_COURSE);
                    break;
                case TAB_MINE:
                    selectTab(TAB_MINE);
                    break;
            }
        }
    }

}

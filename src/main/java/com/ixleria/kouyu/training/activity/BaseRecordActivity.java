/*
 * Base activity for recording screens: it obtains storage and microphone permissions, then creates
 * the evaluation engine and recorder on a background thread and tells a RecordStateCallback when
 * they are ready. onCreate calls requestPermission. Every grant path (the first check, the second
 * request and the system result) sets permissionGranted, notifies the callback and calls
 * startInitThread. A refusal shows a dialog that opens app settings, and returning from settings
 * requests the permissions again. engineHandle, recorder and initThread are shared between the UI
 * thread and InitEngineThread, and the activity's monitor guards the handle handoff and the
 * teardown in onDestroy.
 */
package com.ixleria.kouyu.training.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import callback.RecordStateCallback;

import com.chivox.AIEngine;
import com.chivox.AIEngineHelper;
import com.chivox.android.AIRecorder;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.PermissionUtils;
import com.ixleria.kouyu.utils.PlayerManager;
import com.ixleria.kouyu.widget.NoticeDialog;

public class BaseRecordActivity extends BaseActivity {
    private static final String logTag = BaseRecordActivity.class.getName();

    private static final int permissionRequestCode = 1;

    /**
     * Native engine handle, where 0 means none; InitEngineThread and onDestroy both test it before
     * creating or deleting an engine.
     */
    protected long engineHandle = 0;
    protected AIRecorder recorder = null;
    protected PlayerManager audioPlayer;
    /**
     * The current init thread. onDestroy clears it, and the thread compares itself with this field
     * to learn that it was abandoned.
     */
    private InitEngineThread initThread;
    private NoticeDialog settingDialog;
    private boolean permissionGranted = false;
    /**
     * Receives onPermissionGranted and onReady; while it is null those events are dropped, so it
     * must be set before they fire.
     */
    private RecordStateCallback callback;

    public void setCallback(RecordStateCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestPermission();
        audioPlayer = PlayerManager.getInstance();
    }

    private void startInitThread() {
        // Only one init thread is started while one is recorded here, so repeated grants do not
        // create a second engine.
        if (initThread == null) {
            initThread = new InitEngineThread();
            initThread.start();
        }
    }

    public void requestPermission() {
        // Below Android M, or once access has been granted, the engine is set up straight away
        // without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionGranted) {
            PermissionUtils.checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    permissionGranted = true;
                    if (callback != null) {
                        callback.onPermissionGranted();
                    }
                    startInitThread();
                }

                @Override
                public void onDenied(String... deniedPermissions) {
                    // A denial leads to a real request with code 1, whose answer arrives in
                    // onRequestPermissionsResult.
                    requestPermissionsAgain();
                }

                @Override
                public void onShowRationale(String... permissionsNeverAskAgain) {
                    showSettingDialog();
                }
            });
        } else {
            startInitThread();
        }
    }

    private void requestPermissionsAgain() {
        // Asks for the same two permissions; its grant callback takes the same three steps as the
        // first check: set the flag, tell the callback, start the init thread.
        PermissionUtils.checkAndRequestPermissions(BaseRecordActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, permissionRequestCode, new PermissionUtils.PermissionGrantedCallback() {
            @Override
            @SuppressLint("LongLogTag")
            public void onGranted() {
                // 所有权限都得到允许
                permissionGranted = true;
                if (callback != null) {
                    callback.onPermissionGranted();
                }
                startInitThread();
            }

        });
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case permissionRequestCode:
                // Either one granted entry or two granted entries counts as success. For example,
                // [GRANTED, DENIED] goes to the settings dialog, and so does an empty array or one
                // longer than two.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 所有权限都得到允许
                    permissionGranted = true;
                    if (callback != null) {
                        callback.onPermissionGranted();
                    }
                    startInitThread();
                } else {
                    if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // 所有权限都得到允许
                        permissionGranted = true;
                        if (callback != null) {
                            callback.onPermissionGranted();
                        }
                        startInitThread();
                    } else {
                        showSettingDialog();
                    }
                }
                break;

            default:
                break;
        }
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    private void showSettingDialog() {
        if (settingDialog == null) {
            settingDialog = new NoticeDialog(this, getResources().getString(R.string.setting_permission_tip),
                    getResources().getString(R.string.dialog_setting), false, new NoticeDialog.NoticeListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    // Started for a result with code 1, so onActivityResult can request the
                    // permissions again after the user leaves the settings page.
                    startActivityForResult(intent, permissionRequestCode);
                }
            });
        }
        if (!settingDialog.isShowing()) {
            settingDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case permissionRequestCode:
                // Whatever result code the settings page returns, the permissions are requested
                // again.
                requestPermissionsAgain();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback and recording stop when the screen loses focus, while the engine, player and
        // recorder objects are kept.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        if (recorder != null && recorder.isRunning()) {
            recorder.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Locks the same monitor InitEngineThread takes before storing its handle, so an engine
        // created after this point is deleted by the thread itself rather than kept.
        synchronized (this) {
            if (initThread != null) {
                // Clearing the field is what tells the thread, once it reaches its synchronized
                // block, to delete its own handle and return.
                initThread.interrupt();
                initThread = null;
            }
            if (engineHandle != 0) {
                AIEngine.aiengine_delete(engineHandle);
                engineHandle = 0;
                Log.d(logTag, "Engine deleted: " + engineHandle);
            }
        }

        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.sendReleaseMessage();
            audioPlayer = null;
        }

        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    // Creates the evaluation engine and the recorder off the main thread
    private class InitEngineThread extends Thread {
        @Override
        public void run() {
            // An engine is created only if none exists yet. The config is JSON built with
            // String.format, with the extracted provision path inserted as a string value.
            if (engineHandle == 0) {
                String provisionPath = AIEngineHelper.extractResourceOnce(getApplicationContext(), "aiengine.provision", false);
                Log.d(logTag, "provisionPath:" + provisionPath);
                String cfg = String.format("{\"appKey\": \"%s\", \"secretKey\": \"%s\", \"provision\": \"%s\", \"cloud\": {\"server\": \"ws://cloud.chivox.com:8080\"}}",
                        "YOUR_APP_KEY",
                        "YOUR_SECRET_KEY",
                        provisionPath);
                // The handle is stored as returned, so a 0 result leaves engineHandle at 0.
                long handle = AIEngine.aiengine_new(cfg, getApplicationContext());
                synchronized (BaseRecordActivity.this) {
                    // If onDestroy ran meanwhile, initThread is null or belongs to another thread,
                    // so the new handle is deleted and neither the recorder nor onReady follows.
                    if (initThread != InitEngineThread.this) {
                        if (handle != 0) {
                            AIEngine.aiengine_delete(handle);
                        }
                        return;
                    }
                    engineHandle = handle;
                }
                Log.d(logTag, "aiengine: " + engineHandle);
            }

            // Created only if missing, so a later init run reuses the existing recorder.
            if (recorder == null) {
                recorder = new AIRecorder();
                Log.d(logTag, "airecorder: " + recorder);
            }
            // 引擎和录音机就绪
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread so that a thread abandoned by onDestroy never
                    // reports ready; onReady is posted whether or not engineHandle is nonzero.
                    if (callback != null && initThread == InitEngineThread.this) {
                        callback.onReady();
                    }
                }
            });
        }
    }

}

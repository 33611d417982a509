/*
 * Base activity that asks for external-storage write access when it is created and keeps a flag
 * recording whether that access was granted. onCreate calls requestPermission, which hands the
 * permission and request code 1 to PermissionUtils only on Android M and later, and only while the
 * flag is false. The system's answer comes back to onRequestPermissionsResult, which passes it to
 * PermissionUtils.checkPermissions. That call either sets the flag or shows a dialog that opens
 * this app's settings page. Subclasses read the flag through isPermissionGranted.
 */
package com.ixleria.kouyu.training.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.PermissionUtils;
import com.ixleria.kouyu.widget.NoticeDialog;

public class BaseAudioActivity extends BaseActivity {
    private static final String logTag = BaseAudioActivity.class.getName();

    /**
     * Request code matched in onRequestPermissionsResult; answers carrying any other code are
     * ignored.
     */
    private static final int permissionRequestCode = 1;
    private NoticeDialog settingDialog;
    /**
     * Nothing in this class sets it below Android M, so isPermissionGranted reports false on older
     * devices.
     */
    private boolean permissionGranted = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestPermission();
    }

    public void requestPermission() {
        // Once the flag is set, calling this again does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionGranted) {
            PermissionUtils.checkAndRequestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", permissionRequestCode, new PermissionUtils.PermissionGrantedCallback() {
                @Override
                public void onGranted() {
                    permissionGranted = true;
                }
            });
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case permissionRequestCode:
                // A denial and a never-ask-again answer both lead to the same settings dialog.
                PermissionUtils.checkPermissions(BaseAudioActivity.this, permissions, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 所有权限都得到允许
                        permissionGranted = true;
                    }

                    @Override
                    public void onDenied(String... deniedPermissions) {
                        showSettingDialog();
                    }

                    @Override
                    public void onShowRationale(String... permissionsNeverAskAgain) {
                        showSettingDialog();
                    }
                });
                break;

            default:
                break;
        }
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    private void showSettingDialog() {
        // The dialog is built once and reused, and show is skipped while it is already visible, so
        // repeated denials do not stack dialogs.
        if (settingDialog==null){
            settingDialog = new NoticeDialog(this, getResources().getString(R.string.setting_permission_tip),
                getResources().getString(R.string.dialog_setting), false, new NoticeDialog.NoticeListener() {
                @Override
                public void onConfirm() {
                    // Opens the system details page for this package so the user can grant the
                    // permission there; because it uses startActivity, no result comes back to
                    // this activity.
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
        }
        if (!settingDialog.isShowing()){
            settingDialog.show();
        }
    }
}

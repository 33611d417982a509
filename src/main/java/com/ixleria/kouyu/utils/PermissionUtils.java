/*
 * Wraps the support library's runtime-permission calls for an Activity. Checks go through
 * isPermissionGranted, and getDeniedPermissions narrows a set to the permissions still missing.
 * Request methods start the system dialog, whose answer arrives later in the activity's
 * onRequestPermissionsResult under the request code. The check and handle methods sort the state
 * into granted, rationale or denied and report it through PermissionCallback, while the
 * check-and-request methods report only a full grant through PermissionGrantedCallback.
 */
package com.ixleria.kouyu.utils;

import android.provider.Settings;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * 检查权限
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //检查待请求的权限列表中所有没被允许的权限
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        // Keeps the input order; when every permission is granted, or the array is empty, the
        // result is an empty list rather than null, and callers test it with size().
        List<String> list = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!isPermissionGranted(context, permissions[i])) {
                list.add(permissions[i]);
            }
        }
        return list;
    }

    /**
     * 请求权限(上面的变种)
     */
    public static void requestPermission(Context context, String permission, int requestCodeId) {
        // Any Context that is not an Activity throws ClassCastException here; the outcome comes
        // back asynchronously with requestCodeId, not from this call.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCodeId);
    }

    public static void requestPermissionList(Context context, List permissions, int requestCodeId) {
        // Every element of the raw List must be a String, or toArray into a String array throws
        // ArrayStoreException.
        requestPermissions(context, (String[]) permissions.toArray(new String[permissions.size()]), requestCodeId);
    }

    public static void requestPermissions(Context context, String[] permissions, int requestCodeId) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCodeId);
    }


    public static boolean shouldShowRationale(Context context, String permission) {
        // True only when the user refused before without asking not to be asked again; false both
        // for a permission never requested and for one refused permanently.
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    /**
     * 1. 自适应检查是否需要发起权限请求 ：
     * 先检查某个权限是否已经允许，如果是，那么不执行操作，否则，发起权限请求。
     */
    public static void requestPermissionIfNeeded(Context context, String permission, int requestCodeId) {
        if (!isPermissionGranted(context, permission)) {
            requestPermission(context, permission, requestCodeId);
        }
    }

    /**
     * 2. 自适应发起权限（组）检查 ： 只针对申请未允许的权限进行请求。
     */
    public static void requestPermissionsIfNeeded(Context context, String[] permissions, int requestCodeId) {
        // Unlike checkAndRequestPermissions, this passes the denied list on without testing it for
        // empty, so requestPermissionList is still called when nothing is missing.
        requestPermissionList(context, getDeniedPermissions(context, permissions), requestCodeId);
    }


    /**
     * 3. 回调方式（callback）检查单个权限是否允许状态 ：
     */
    public static void checkPermission(Context context, String permissionSingle, PermissionCallback interCallback) {
        // shouldShowRationale is false both before the first request and after a permanent
        // refusal, so onDenied here covers both cases.
        if (isPermissionGranted(context, permissionSingle)) {
            interCallback.onGranted();
        } else if (shouldShowRationale(context, permissionSingle)) {
            interCallback.onShowRationale(permissionSingle);
        } else {
            interCallback.onDenied(permissionSingle);
        }
    }

    /**
     * 4. 被动方式（callback）检查多个未允许的权限 ：
     * 在处理响应结果时，该方法有一点特别的地方在于，那些未被允许获得的权限，有可能有些是被拒绝但是不询问了，即用户勾选要求系统不要再询问了，所以如果该list
     * 里如果有至少一个是可以继续询问的，那么整个列表都返回询问，不给设置跳转的提示
     */
    public static void checkPermissions(Context context, String[] permissions, PermissionCallback constantlyCallback) {

        // Example: CAMERA and RECORD_AUDIO are denied and only CAMERA can show a rationale; flag
        // turns false and onShowRationale gets both, and onDenied is reached only when no denied
        // permission can show one.
        List<String> list = getDeniedPermissions(context, permissions);

        if (list.size() != 0) {
            boolean flag = true;// All denied and no rationale to show.
            for (int i = 0; i < list.size(); i++) {
                if (shouldShowRationale(context, list.get(i))) {
                    flag = false;
                    break;
                }
            }
            // Only the denied permissions are passed on, whereas handlePermissionsResult passes
            // the whole input array.
            String[] deniedPermissions = list.toArray(new String[list.size()]);
            if (flag) {
                constantlyCallback.onDenied(deniedPermissions);
            } else {
                constantlyCallback.onShowRationale(deniedPermissions);
            }
        } else {
            constantlyCallback.onGranted();
        }
    }


    /**
     * When the permission is missing only the request starts; the callback is not called here, so
     * the caller must pick up the outcome in onRequestPermissionsResult.
     */
    public static void checkAndRequestPermission(Context context, String permission, int requestCodeId, PermissionGrantedCallback two) {
        if (isPermissionGranted(context, permission)) {
            two.onGranted();
        } else {
            requestPermission(context, permission, requestCodeId);
        }
    }

    public static void checkAndRequestPermissions(Context context, String[] permissions, int requestCodeId, PermissionGrantedCallback two) {

        // Only missing permissions are requested; when none are missing, onGranted runs at once
        // and no dialog is shown.
        List<String> plist = getDeniedPermissions(context, permissions);
        if (plist.size() == 0) {
            two.onGranted();
        } else {
            requestPermissionList(context, plist, requestCodeId);
        }
    }

    public static boolean isGrantResultOk(int[] grantResults) {
        // Only the first entry is read, so this fits single-permission requests; results for any
        // further permissions are ignored.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        //提示：上面要做些长度检测，以避免请求被中断时出现异常情况。在这些情况下，结果数组为空
    }

    /**
     * Follows the same order as checkPermission, but the grant decision comes from the result
     * array instead of a fresh query.
     */
    public static void handlePermissionResult(Context context, String permission, int[] grantResults, PermissionCallback twoConstantlyCallback) {
        if (isGrantResultOk(grantResults)) {
            twoConstantlyCallback.onGranted();
        } else if (shouldShowRationale(context, permission)) {
            twoConstantlyCallback.onShowRationale(permission);
        } else {
            twoConstantlyCallback.onDenied(permission);
        }
    }

    /**
     * 处理请求其获得结果
     * 这个处理方式，主要是按照官方的开发者文档中提到的：
     * 响应用户所作决策
     * 当用户对你应用所请求权限作出回应时，系统将调用你实现的回调方法(针对的是App的权限申请被基于“权限不再提示”操作被拒绝的时候取消权限提示提出的设计方式)，
     * 本例中为 onRequestPermissionsResult()。
     * 系统传递给该方法的包含你的权限请求的用户响应。你的应用需要通过检查回调所传递的 PackageManager.PERMISSION_GRANTED 常量来判断是否已被授予权限
     */
    public static void handlePermissionsResult(Context context, String[] permissions, PermissionCallback constantlyCallback) {
        // Ignores any grant results and queries each permission again. Its rule is the reverse of
        // checkPermissions: one denied permission that can no longer show a rationale sends the
        // whole set to onDenied, and onShowRationale is used only when every denied one still can.
        // Both branches pass the full permissions array, granted entries included.
        List<String> list = getDeniedPermissions(context, permissions);

        if (list.size() != 0) {
            boolean flag = false;// At least one denied permission has no rationale to show.
            for (int i = 0; i < list.size(); i++) {
                if (!shouldShowRationale(context, list.get(i))) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                constantlyCallback.onDenied(permissions);
            } else {
                constantlyCallback.onShowRationale(permissions);
            }
        } else {
            constantlyCallback.onGranted();
        }
    }


    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a Context that is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // GINGERBREAD and later open the app details screen addressed by a package URI; earlier
        // levels name the old settings activity by class and pass the package as an extra, so
        // every SDK level takes one of the two branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * The varargs parameters let the single-permission and multi-permission paths share this
     * interface.
     */
    public interface PermissionCallback {
        void onGranted();

        void onShowRationale(String... permissions);

        void onDenied(String... permissions);
    }

    /**
     * Used by the check-and-request helpers, which report only the case where everything is
     * already granted.
     */
    public interface PermissionGrantedCallback {
        void onGranted();
    }
}

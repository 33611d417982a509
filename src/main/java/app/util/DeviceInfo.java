/*
 * Reads device, network, build and manifest details for the app's statistics code, mostly as
 * strings that fall back to "" when a permission check or lookup fails. Most getters first call
 * hasPermission, which asks the PackageManager whether this app's own package holds a named
 * permission, and log failures through LogUtils instead of throwing. getUniqueId chains
 * getDeviceId, getMacAddress and a value saved in AppPrefs, and generates one if all are empty.
 * getCellInfo packs GSM cell-tower numbers into a PageStats, whose fields getGeoLocation reads
 * back to build a JSON request for latitude and longitude. getInstallationId keeps a random UUID
 * in a file under the app's files directory so the same value returns on later runs.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import app.stats.NameValuePair2;
import app.stats.PageStats;

/**
 * Holds only static helpers and constants, with no instance state; the only values kept between
 * calls live in AppPrefs and in the installation file.
 */
public class DeviceInfo {
    public static final String PLATFORM = "Android";
    /**
     * The fully qualified class name, used as the log tag for every LogUtils call here.
     */
    private static final String TAG = DeviceInfo.class.getName();

    /**
     * Reads the default display's pixel width and height and stores them under the key names the
     * caller passes in. If both names are equal, the height put overwrites the width and the map
     * holds a single entry.
     */
    public static HashMap<String, Integer> getScreenSizeMap(Application app, String referringWidth, String referringHeight) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        display.getMetrics(dm);
        HashMap<String, Integer> resultMap = new HashMap<String, Integer>();
        resultMap.put(referringWidth, dm.widthPixels);
        resultMap.put(referringHeight, dm.heightPixels);
        return resultMap;
    }

    /**
     * Uses the same display metrics as getScreenSizeMap, joined by an asterisk; for example, a
     * width of 1080 and a height of 1920 give "1080*1920".
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        display.getMetrics(dm);

        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        return widthPixels + "*" + heightPixels;
    }

    /**
     * device id
     */
    public static String getUniqueId(Context context) {

        // Sources are tried in order: the telephony device id, then the Wi-Fi MAC address, then a
        // value saved in AppPrefs. Each later source is consulted only when the earlier ones came
        // back empty. Because of the generated fallback below, the returned id is never empty.
        String deviceId = DeviceInfo.getDeviceId(context);

        if (TextUtils.isEmpty(deviceId)) {

            deviceId = DeviceInfo.getMacAddress(context);
        }

        if (TextUtils.isEmpty(deviceId)) {
            AppPrefs prefs = AppPrefs.init(context);
            deviceId = prefs.getRecordImei();
            if (TextUtils.isEmpty(deviceId)) {
                // 如果都没IMEI的情况下创建一个
                deviceId = "DIMEI" + (Math.round(Math.random() * 8999999999L + 1000000000L));

                // Math.random() lies in [0,1), so 0..8999999999 plus 1000000000, rounded, is a
                // ten-digit number from 1000000000 to 9999999999, giving "DIMEI" plus ten digits.
                // Saving it makes later calls reuse the same id instead of drawing a new random
                // one.
                prefs.setRecordImei(deviceId);
            }
        }

        return deviceId;
    }

    /**
     * device id
     *
     * @param context
     */
    public static String getDeviceId(Context context) {
        // Starts as "" so a missing permission or a null id from TelephonyManager both come back
        // as an empty string, and callers need only an emptiness check.
        String deviceId = "";
        if (!DeviceInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            LogUtils.error(TAG, "android.permission.READ_PHONE_STATE Permission denied!!!");
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId == null) {
                LogUtils.error(TAG, "getDeviceID--->deviceId is null");
                deviceId = "";
            }
        }
        return deviceId;
    }

    /**
     * subscriber id
     *
     * @param context
     */
    public static String getSubscriberId(Context context) {
        // Follows the same pattern as getDeviceId but returns the SIM subscriber id, again "" when
        // the permission is missing or the value is null.
        String subscriberId = "";
        if (!DeviceInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            LogUtils.error(TAG, "android.permission.READ_PHONE_STATE Permission denied!!!");
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
            if (subscriberId == null) {
                LogUtils.error(TAG, "getDeviceID--->subscriberId is null");
                subscriberId = "";
            }
        }
        return subscriberId;
    }

    /**
     * MAC Address
     *
     * @param context
     */
    public static String getMacAddress(Context context) {
        // Reads the MAC from the current Wi-Fi connection info. It returns "" when
        // ACCESS_WIFI_STATE is missing, when there is no connection info, or when the address
        // itself is null.
        String macAddress = "";
        if (!DeviceInfo.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            LogUtils.error(TAG, "android.permission.ACCESS_WIFI_STATE Permission denied!!!");
        } else {
            WifiManager m = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = m.getConnectionInfo();
            if (wifiInfo != null) {
                macAddress = wifiInfo.getMacAddress();
                if (macAddress == null) {
                    macAddress = "";
                }
            } else {
                LogUtils.error(TAG, "getMacAddress--->wifiInfo is null");
                macAddress = "";
            }
        }
        return macAddress;
    }

    /**
     * permission
     *
     * @param context
     * @param permission
     */
    @SuppressLint("WrongConstant")
    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // The check is made against this app's own package name, so the result says whether the
        // app holds the permission. Any result other than PERMISSION_GRANTED gives false.
        boolean granted = (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        return granted;
    }

    /**
     * network status
     *
     * @param context
     */
    public static boolean isWifiConnected(Context context) {
        // Returns false when the permission gate fails, the ConnectivityManager is null, or no
        // network entries are reported.
        if (!DeviceInfo.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            LogUtils.error(TAG, "android.permission.ACCESS_WIFI_STATE Permission denied!!!");
        } else {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo[] networkInfo = conn.getAllNetworkInfo();
                if (networkInfo != null) {
                    // Scans every known network, not only the active one, and returns true at the
                    // first entry whose type name is "WIFI" and which is connected.
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i].getTypeName().equals("WIFI")
                                && networkInfo[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * check network type
     *
     * @param context
     */
    @SuppressWarnings("MissingPermission")
    public static boolean isWifiNetwork(Context context) {
        boolean isWifi = false;
        // Unlike isWifiConnected, this looks only at the active network. It must exist, report
        // itself available, and carry the type name "WIFI".
        if (!DeviceInfo.hasPermission(context, "android.permission.INTERNET")) {
            LogUtils.error(TAG, "android.permission.INTERNET Permission denied!!!");
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()
                    && activeNetInfo.getTypeName().equals("WIFI")) {
                isWifi = true;
            } else {
                // This is logged whenever the result is false for a granted permission, including
                // when there is no active network at all.
                LogUtils.error(TAG, "isNetworkTypeWifi--->Network not wifi");
            }
        }
        return isWifi;
    }

    /**
     * check the network status
     *
     * @param context
     */
    public static boolean isNetworkAvailable(Context context) {
        // Is true when there is an active network that reports itself available, whatever its
        // type.
        boolean netSataus = false;
        if (!DeviceInfo.hasPermission(context, "android.permission.INTERNET")) {
            LogUtils.error(TAG, "android.permission.INTERNET Permission denied!!!");
        } else {
            ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cwjManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                netSataus = true;
            } else {
                LogUtils.error(TAG, "isNetworkAvailable--->Network error");
            }
        }
        return netSataus;
    }

    /**
     * @param context
     * @return AppName
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            // Reads the APP_NAME string from the application's manifest meta-data. A null metaData
            // bundle raises a NullPointerException that the catch turns into "", the same as a
            // failed package lookup.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                appName = appInfo.metaData.getString("APP_NAME");
                if (appName == null) {
                    appName = "";
                    LogUtils.error(TAG, "getAppKey---> Could not read APPKEY");
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getAppKey--->" + e.getMessage());
            appName = "";
        }
        return appName;
    }

    /**
     * @param context
     * @return Channel
     */
    public static String getChannel(Context context) {
        // Reads the channel string from manifest meta-data. Bundle.getString yields null when the
        // stored value is not a String, so a channel written as a plain number in the manifest
        // comes back "" here and is read by getChannelPadded instead.
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
                if (channel == null) {
                    channel = "";
                    LogUtils.error(TAG, "getChannel---> Could not read Channel");
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getChannel--->" + e.getMessage());
            channel = "";
        }
        return channel;
    }

    /**
     * @param context
     * @return Channel prepend with 0
     */
    public static String getChannelPadded(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                // getInt gives 0 when the key is missing or not an integer, so that case yields
                // "000000". As a worked example, 42 becomes "000042", a value longer than six
                // digits prints in full, and -5 becomes "-00005".
                int channel_id = appInfo.metaData.getInt("UMENG_CHANNEL");
                channel = String.format("%06d", channel_id);
                if (StringUtils.isEmpty(channel)) {
                    channel = "";
                    LogUtils.error(TAG, "getChannel---> Could not read Channel");
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getChannel--->" + e.getMessage());
            channel = "";
        }
        return channel;
    }

    /**
     * @param context
     * @return Http Version
     */
    public static float getHttpVersion(Context context) {
        // Reads HTTP_VERSION as a float from manifest meta-data. A value of 0 counts as "not set":
        // it is logged but still returned, and 0 is also what any exception produces.
        float c = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                c = appInfo.metaData.getFloat("HTTP_VERSION");
                if (c == 0) {
                    LogUtils.error(TAG, "getHttpVersion---> Could not read HTTP_VERSION");
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getHttpVersion--->" + e.getMessage());
            c = 0;
        }
        return c;
    }

    /**
     * @param context
     * @return Vendor
     */
    public static String getVendor(Context context) {
        // Reads the VENDOR string from manifest meta-data, with the same "" fallbacks as
        // getAppName.
        String vendor = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                vendor = appInfo.metaData.getString("VENDOR");
                if (vendor == null) {
                    vendor = "";
                    LogUtils.error(TAG, "getVendor---> Could not read VENDOR");
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getVendor--->" + e.getMessage());
            vendor = "";
        }
        return vendor;
    }

    /**
     * current activity name
     *
     * @param context
     */
    public static String getTopActivityClassName(Context context) {
        String topActivityClassName = "";
        // Only the most recent task is requested. The short class name is relative to the package
        // when the activity lives under it, for example ".MainActivity". Without GET_TASKS the
        // result is "".
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!DeviceInfo.hasPermission(context, "android.permission.GET_TASKS")) {
            LogUtils.error(TAG, "android.permission.GET_TASKS Permission denied!!!");
        } else {
            RunningTaskInfo f = activityManager.getRunningTasks(1).get(0);

            topActivityClassName = f.topActivity.getShortClassName();// top activity name
        }
        return topActivityClassName;
    }

    /**
     * get current package name
     *
     * @param context
     */
    public static String getTopPackageName(Context context) {
        String topPackageName = "";
        // Uses the same single-task lookup as getTopActivityClassName but returns the package that
        // owns the top activity.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!DeviceInfo.hasPermission(context, "android.permission.GET_TASKS")) {
            LogUtils.error(TAG, "android.permission.GET_TASKS Permission denied!!!");
        } else {
            RunningTaskInfo f = activityManager.getRunningTasks(1).get(0);
            topPackageName = f.topActivity.getPackageName();// package name
        }
        return topPackageName;
    }

    /**
     * System version
     *
     * @param context
     */
    @SuppressWarnings("deprecation")
    public static String getOsVersion(Context context) {
        // Returns Build.VERSION.RELEASE, the user-visible Android version string, only when
        // READ_PHONE_STATE is granted; otherwise it returns "".
        String osVersion = "";
        if (!DeviceInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            LogUtils.error(TAG, "android.permission.READ_PHONE_STATE Permission denied!!!");
        } else {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * get system version
     *
     * @param context
     */
    public static String getSystemVersion(Context context) {
        // Behaves exactly like getOsVersion: the same permission gate and the same
        // Build.VERSION.RELEASE value.
        String osVersion = "";
        if (!DeviceInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            LogUtils.error(TAG, "android.permission.READ_PHONE_STATE Permission denied!!!");
        } else {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * Returns the versionName from this package's PackageInfo. A null or empty name, or a failed
     * lookup caught below, leaves the result as "".
     */
    public static String getAppVersion(Context context) {
        String result = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = pi.versionName;
            if (result == null || result.length() <= 0) {
                result = "";
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getCurVersion--->" + e.getMessage());
        }
        return result;
    }

    /**
     * get current cell info
     *
     * @param context
     */
    public static PageStats getCellInfo(Context context) throws Exception {
        // Reuses PageStats fields as a plain holder: startIndex takes the mobile country code,
        // count the network code, offset the location area code, length the cell id, and endIndex
        // the whole operator number.
        PageStats cell = new PageStats();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The cast assumes a GSM location. Any exception raised here or during parsing propagates
        // to the caller through the throws clause, while a null location returns null.
        GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
        if (location == null) {
            LogUtils.error(TAG, "getCellInfo--->GsmCellLocation is null");
            return null;
        }

        String operator = tm.getNetworkOperator();

        // The operator string is country code then network code. For example, "12345" gives mcc
        // 123, mnc 45 and endIndex 12345, and leading zeros in the network code drop out when it
        // is parsed.
        int mcc = Integer.parseInt(operator.substring(0, 3));
        int mnc = Integer.parseInt(operator.substring(3));
        int cid = location.getCid();
        int lac = location.getLac();

        cell.startIndex = mcc;
        cell.endIndex = Integer.parseInt(operator);
        cell.count = mnc;
        cell.offset = lac;
        cell.length = cid;

        return cell;
    }

    /**
     * get current GPS info
     *
     * @param cell
     * @param getOrNot
     */
    public static NameValuePair2 getGeoLocation(PageStats cell, boolean getOrNot) throws Exception {
        // key receives the latitude and value the longitude. Both stay "" when cell is null or
        // getOrNot is false, and no request is made in those cases.
        NameValuePair2 i = new NameValuePair2();
        if (cell == null) {
            LogUtils.info(TAG, "getItude--->cell is null");
            i.key = "";
            i.value = "";
        } else {
            if (getOrNot) {
                HttpClient client = new DefaultHttpClient();
                // Each call builds its own HTTP client and posts a JSON body that describes one
                // cell tower.
                HttpPost post = new HttpPost("http://www.google.com/loc/json");

                try {
                    JSONObject holder = new JSONObject();
                    holder.put("version", "1.1.0");
                    holder.put("host", "maps.google.com");
                    holder.put("address_language", "zh_CN");
                    holder.put("request_address", true);
                    holder.put("radio_type", "gsm");
                    holder.put("carrier", "HTC");

                    JSONObject data = new JSONObject();
                    // Maps the PageStats fields that getCellInfo filled back to tower fields:
                    // startIndex to country code, count to network code, length to cell id and
                    // offset to area code.
                    data.put("mobile_country_code", cell.startIndex);
                    data.put("mobile_network_code", cell.count);
                    data.put("cell_id", cell.length);
                    data.put("location_area_code", cell.offset);

                    JSONArray array = new JSONArray();
                    array.put(data);
                    holder.put("cell_towers", array);

                    StringEntity se = new StringEntity(holder.toString());
                    post.setEntity(se);
                    HttpResponse resp = client.execute(post);
                    HttpEntity entity = resp.getEntity();

                    BufferedReader bufReader = new BufferedReader(new InputStreamReader(entity.getContent()));

                    StringBuffer result = new StringBuffer();
                    String line = "";
                    while ((line = bufReader.readLine()) != null) {
                        result.append(line);
                    }

                    // The response must be a JSON object holding a "location" object whose
                    // latitude and longitude are read as strings. A missing field throws and is
                    // handled by the catch below.
                    JSONObject json = new JSONObject(result.toString());
                    JSONObject subjosn = new JSONObject(json.getString("location"));
                    i.key = subjosn.getString("latitude");
                    i.value = subjosn.getString("longitude");
                    LogUtils.info(TAG, i.key + i.value);
                } catch (Exception e) {
                    LogUtils.error(TAG, "getItude--->" + e.getMessage());
                    // Any failure in building, sending or parsing is logged and rethrown as a
                    // plain Exception carrying the original message, so callers only see success
                    // or an exception.
                    throw new Exception("获取经纬度出现错误:" + e.getMessage());
                } finally {
                    // Runs on both success and failure, releasing the request and shutting down
                    // the per-call client so no connections outlive the call.
                    post.abort();
                    client.getConnectionManager().shutdown();
                }
            } else {
                i.key = "";
                i.value = "";
                LogUtils.info(TAG, "getItude--->not auto getItude, value is \"\"");
            }
        }
        return i;
    }

    /**
     * if the device support sensor
     *
     * @param context
     */
    public static boolean hasSensor(Context context) {
        // Reports only whether the sensor service could be obtained, not whether any particular
        // sensor is present.
        SensorManager sensor = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensor != null)
            return true;
        else
            return false;
    }

    /**
     * get device manufacturer
     *
     * @param context
     */
    public static String getManufacturer(Context context) {
        // Returns Build.MANUFACTURER behind the same READ_PHONE_STATE gate as the version getters,
        // so it yields "" without that permission.
        String manufacturer = "";
        if (!DeviceInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            LogUtils.error(TAG, "android.permission.READ_PHONE_STATE Permission denied!!!");
        } else {
            manufacturer = Build.MANUFACTURER;
        }
        return manufacturer;
    }

    /**
     * get device model
     *
     * @param context
     */
    public static String getModel(Context context) {
        // Returns Build.MODEL behind the same READ_PHONE_STATE gate, giving "" when it is not
        // granted.
        String model = "";
        if (!DeviceInfo.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            LogUtils.error(TAG, "android.permission.READ_PHONE_STATE Permission denied!!!");
        } else {
            model = Build.MODEL;
        }
        return model;
    }

    /**
     * get device type
     *
     * @param context
     */
    public static String getDeviceType(Context context) {
        // Defaults to "android_phone" when the DEVICE_TYPE meta-data is absent or null, when the
        // lookup throws, or when no ApplicationInfo is returned.
        String android_phone = "android_phone";
        String type = android_phone;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                type = appInfo.metaData.getString("DEVICE_TYPE");
                if (type == null) {
                    LogUtils.error(TAG, "getDeviceType---> DEFAULT_PHONE");
                    type = android_phone;
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "getDeviceType--->" + e.getMessage());
            type = android_phone;
        }
        return type;
    }

    public static String getInstallationId(Context context) {
        String sID = null;
        String INSTALLATION = "INSTALLATION";

        if (sID == null) {
            // The id lives in a file named INSTALLATION under the app's private files directory.
            // It is created on the first call and read on every call, so the value stays fixed
            // until that file is removed.
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists())
                    createInstallationFile(installation);
                sID = readFile(installation);
            } catch (Exception e) {
                // Any I/O failure while creating or reading the file is rethrown unchecked, so
                // callers get either an id or a RuntimeException, never null.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Sizes the buffer from the file length and reads it fully. The bytes are decoded with the
        // platform default charset, which keeps the ASCII UUID text unchanged.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void createInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        // A random UUID string is 36 characters, 32 hex digits and four hyphens. The stream is
        // closed in the finally block even if the write fails.
        String id = UUID.randomUUID().toString();
        try {
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    }
}

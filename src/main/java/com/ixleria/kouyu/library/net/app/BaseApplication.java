/*
 * Application subclass that, on startup, reads app and device descriptors into static fields and
 * offers them as a string map of request parameters. It also keeps the last server time, and that
 * time's offset from the device clock, in a private preferences file. onCreate sets instance and
 * every descriptor, so the statics and getDeviceParams are only filled after it has run. The three
 * time methods lazily open the same SharedPreferences object and share it.
 */
package com.ixleria.kouyu.library.net.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import app.util.DeviceInfo;
import app.util.LogUtils;

public class BaseApplication extends Application {

    public final static String TAG = "BaseApplication";
    public final static String SP_FILE_NAME = "net_lib_server_time";
    public final static String KEY_SERVER_TIME = "server_time";
    /**
     * Holds the server time minus the local clock at the moment of saving, in milliseconds.
     */
    public final static String KEY_TIME_DIFFERENCE = "server_and_client_time_difference";
    //system variables
    protected static BaseApplication instance;

    //init some params
    public static String appName;
    public static String version;
    public static String protocolVersion;
    public static String imei;
    public static String macAddress;
    public static String platform;
    public static String model;
    public static String screenSize;
    public static String vendor;
    public static String channel;

    //screen height and width
    public static int screenHeight;
    public static int screenWidth;
    public static String deviceId;
    public static String HEIGHT_KEY = "height";
    public static String WIDTH_KEY = "width";

    public static boolean isDebugMode = false;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The map is keyed by the same WIDTH_KEY and HEIGHT_KEY passed in, and the next two lines
        // unbox its values, so a missing key would throw a NullPointerException.
        HashMap<String, Integer> deviceScreenSize = DeviceInfo.getScreenSizeMap(instance, WIDTH_KEY, HEIGHT_KEY);
        screenHeight = deviceScreenSize.get(HEIGHT_KEY);
        screenWidth = deviceScreenSize.get(WIDTH_KEY);

        appName = DeviceInfo.getAppName(instance);
        LogUtils.debug(TAG, "AppName : " + appName);
        version = DeviceInfo.getAppVersion(instance);
        LogUtils.debug(TAG, "Version : " + version);
        // Concatenating with an empty string turns the returned version into text.
        protocolVersion = "" + DeviceInfo.getHttpVersion(instance);
        LogUtils.debug(TAG, "ProtocolVersion : " + protocolVersion);
        LogUtils.debug(TAG,"IMEI : "+imei);
        macAddress = DeviceInfo.getMacAddress(instance);
        LogUtils.debug(TAG, "MAC : " + macAddress);
        platform = DeviceInfo.getDeviceType(this) + "_" + DeviceInfo.getSystemVersion(this);
        LogUtils.debug(TAG, "Platform : " + platform);
        model = DeviceInfo.getManufacturer(instance) + "," + DeviceInfo.getModel(instance);
        LogUtils.debug(TAG, "Model : " + model);
        // Width comes first, for example 1080 and 1920 give "1080*1920".
        screenSize = screenWidth + "*" + screenHeight;
        LogUtils.debug(TAG, "ScreenSize : " + screenSize);
        vendor = DeviceInfo.getVendor(instance);
        LogUtils.debug(TAG, "Vendor : " + vendor);
        channel = DeviceInfo.getChannelPadded(instance);
        LogUtils.debug(TAG, "Channel : " + channel);
        deviceId = DeviceInfo.getTopPackageName(instance);
    }


    /**
     * Builds a fresh map on each call from the static fields; a field that was never assigned goes
     * in as a null value, which HashMap accepts.
     */
    protected HashMap<String, String> getDeviceParams() {
        HashMap<String, String> deviceParams = new HashMap<>();
        deviceParams.put("app_name", appName);
        deviceParams.put("version", version);
        deviceParams.put("protocol_version", protocolVersion);
        deviceParams.put("imei", imei);
        deviceParams.put("mac_address", macAddress);
        deviceParams.put("platform", platform);
        deviceParams.put("model", model);
        deviceParams.put("screensize", screenSize);
        deviceParams.put("vendor", vendor);
        deviceParams.put("channel",channel);
        return deviceParams;
    }


    /**
     * Stores the server time together with its offset from the device clock. For example, a server
     * time of 1,000,500 saved when the local clock reads 1,000,000 stores a difference of 500.
     * commit writes synchronously, so a read that follows sees the new values.
     */
    public synchronized void saveServerTime(long serverTime) {
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_SERVER_TIME, serverTime);
        editor.putLong(KEY_TIME_DIFFERENCE, serverTime - System.currentTimeMillis());
        editor.commit();
    }

    public long getTimeDifference() {
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        }

        // Defaults to 0 when no server time has ever been saved, which means no correction is
        // applied.
        long difference = sharedPreferences.getLong(KEY_TIME_DIFFERENCE, 0);
        return difference;
    }

    public long getServerTime() {
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        }

        // Returns 0 until saveServerTime has run at least once.
        long serverTime = sharedPreferences.getLong(KEY_SERVER_TIME, 0);
        return serverTime;
    }

}

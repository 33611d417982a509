/*
 * Broadcast receiver that classifies connectivity as none, Wi-Fi or mobile, stores the result in
 * the static netState for other code to read, and passes it to an optional listener.
 */
package com.ixleria.kouyu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态监听广播类
 */
public class NetStatusReceiver extends BroadcastReceiver {
    /**
     * 无网络连接
     */
    public static final int NET_TYPE_NONE = 0;
    /**
     * wifi网络
     */
    public static final int NET_TYPE_WIFI = 1;
    /**
     * 移动网络
     */
    public static final int NET_TYPE_MOBILE = 2;

    //网络状态
    public static int netState = NET_TYPE_NONE;//没有网络

    public static boolean registered = false;//是否注册了广播

    /**
     * Per receiver instance, unlike netState; set it before registering so the first broadcast is
     * delivered.
     */
    private NetStateListener netStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        // 获得网络连接服务
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, the per-type infos decide: mobile wins if it is connected or
        // connecting, then Wi-Fi, otherwise none.
        if (networkInfo == null) {
            if (mobileInfo != null) {
                if (mobileInfo.isConnected()
                        || (mobileInfo.isConnectedOrConnecting()))
                    netState = NET_TYPE_MOBILE;
                else if (wifiInfo != null) {
                    if (wifiInfo.isConnected()
                            || (wifiInfo.isConnectedOrConnecting()))
                        netState = NET_TYPE_WIFI;
                    else
                        netState = NET_TYPE_NONE;
                } else
                    netState = NET_TYPE_NONE;
            } else {
                if (wifiInfo != null) {
                    if (wifiInfo.isConnected()
                            || (wifiInfo.isConnectedOrConnecting()))
                        netState = NET_TYPE_WIFI;
                    else
                        netState = NET_TYPE_NONE;
                } else {
                    netState = NET_TYPE_NONE;
                }
            }
        } else {
            // With an active, connected network, the state is mobile only if the mobile info also
            // reports connected or connecting; any other active type is recorded as Wi-Fi.
            if (networkInfo.isConnected() || networkInfo.isConnectedOrConnecting()) {
                if (mobileInfo != null && (mobileInfo.isConnected()
                        || (mobileInfo.isConnectedOrConnecting()))) {
                    netState = NET_TYPE_MOBILE;
                } else {
                    netState = NET_TYPE_WIFI;
                }
            } else
                netState = NET_TYPE_NONE;
        }
        // Called on every broadcast after netState is updated, even when the state has not
        // changed.
        if (netStateListener != null) {
            netStateListener.getNetState(netState);
        }
    }

    public void setNetStateListener(NetStateListener listener) {
        this.netStateListener = listener;
    }

    public interface NetStateListener {
        void getNetState(int netState);
    }
}

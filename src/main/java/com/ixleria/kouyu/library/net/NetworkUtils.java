/*
 * Static helpers that query Android's ConnectivityManager and TelephonyManager about the active
 * network, plus a query-string builder. getNetworkState combines the active NetworkInfo with a
 * live connect probe from isInternetReachable and returns one of the four NET_ codes.
 * NetworkManager uses isNetworkAvailable to choose its error text. The other checks read the
 * active network once and return a boolean; getLocalIpAddress walks every interface.
 */
package com.ixleria.kouyu.library.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.log.ErrorLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.http.NameValuePair;

public class NetworkUtils {
    /**
     * Only getNetworkState returns these codes.
     */
    public static final int NET_CONNECTED = 1;

    public static final int NET_NO_INTERNET = 2;

    public static final int NET_DISCONNECTED = 3;

    public static final int NET_UNKNOWN = 4;

    /**
     * Connect timeout for the reachability probe, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;

    public NetworkUtils() {
    }

    /**
     * Goes through the application context. Returns false when there is no manager, no active
     * network, or the network is not available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (mgr == null) {
            return false;
        } else {
            NetworkInfo info = mgr.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }
    }

    /**
     * 取设备ip
     */
    public static String getLocalIpAddress() {
        // Keeps the last non-loopback address across all interfaces, so the result depends on
        // enumeration order and may be IPv4 or IPv6. Returns "" when nothing qualifies or
        // enumeration throws SocketException.
        String localip = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        localip = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ErrorLogger.log(ex);
        }
        return localip;
    }

    /**
     * 获取网络状态，检测是否能访问互联网
     */
    public static int getNetworkState(Context context) {
        // Blocking: the probe can wait up to 3 s. A connected Wi-Fi link whose probe fails gives
        // NET_NO_INTERNET. A null active network, or any exception, falls through to NET_UNKNOWN
        // rather than NET_DISCONNECTED.
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    boolean isAvailable = mNetworkInfo.isAvailable();
                    boolean isConnected = mNetworkInfo.isConnected();
                    if (isAvailable && isConnected) {
                        if (!isInternetReachable()) {
                            return NET_NO_INTERNET;
                        }
                        return NET_CONNECTED;
                    } else {
                        return NET_DISCONNECTED;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return NET_UNKNOWN;
    }

    /**
     * Success needs only connect() to finish within the timeout; no response is read. The finally
     * block disconnects on both paths.
     */
    private static boolean isInternetReachable() {
        HttpURLConnection urlc = null;
        try {
            URL url = new URL("http://www.baidu.com");
            urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(CONNECT_TIMEOUT_MS);
            urlc.connect();
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        } finally {
            if (urlc != null) {
                urlc.disconnect();
            }
        }
    }

    /**
     * True only when the active network's type is TYPE_MOBILE; no active network gives false.
     */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiNetwork(Context context) {
        ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * Compares the active network's subtype with GPRS, EDGE and CDMA; no active network gives
     * false.
     */
    public static boolean is2GNetwork(Context context) {
        ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        return info != null && (info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS ||
                                info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE ||
                                info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA);
    }


    /**
     * True when the active network is CONNECTED, or when telephony reports UMTS, whatever the
     * active network is.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager teleMgr = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if ((mgr.getActiveNetworkInfo() != null
                && mgr.getActiveNetworkInfo().getState() ==
                    NetworkInfo.State.CONNECTED) || teleMgr.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
            return true;
        }
        return false;
    }

    /**
     * Joins the pairs as given with "&". For example, [(a,1),(b,2)] gives "a=1&b=2". A null or
     * empty list gives "".
     */
    public static String toQueryString(ArrayList<NameValuePair> nameValuePairs) {
        if (nameValuePairs == null || nameValuePairs.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < nameValuePairs.size(); i++) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            NameValuePair nameValuePair = nameValuePairs.get(i);
            sb.append(nameValuePair.getName() + "=" + nameValuePair.getValue());
        }
        return sb.toString();
    }
}

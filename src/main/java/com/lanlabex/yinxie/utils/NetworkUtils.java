/*
 * Reports whether the active network is connected. It reaches the system service through the
 * Application instance, so callers pass no Context.
 */
package com.lanlabex.yinxie.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanlabex.yinxie.AppApplication;

public class NetworkUtils {

    /**
     * 当前是否有可用网络（需要 ACCESS_NETWORK_STATE 权限）
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

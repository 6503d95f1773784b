/*
 * Reads device facts: brand, model and OS release come straight from Build, and the kind of the
 * active network comes from the connectivity service.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The active network's ConnectivityManager type (1 wifi, 0 mobile), or -1 with none.
     */
    public static int getNetwordType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is up, and that case becomes -1
        // instead of a NullPointerException.
        return info == null ? -1 : info.getType();
    }
}

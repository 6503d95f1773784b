/*
 * Reads device details for reports. getDeviceParams gives the ANDROID_ID, or an empty string when
 * the context is null.
 */
package com.eltator.gamesdk.statistics.util;

import android.content.Context;
import android.provider.Settings;

public class Util {

    /**
     * The device's ANDROID_ID, "" while there is no context yet.
     */
    public static String getDeviceParams(Context context) {
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

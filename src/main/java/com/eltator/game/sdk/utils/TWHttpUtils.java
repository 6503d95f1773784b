/*
 * Provides typed readers over one untyped meta-data lookup, each with its own default value.
 */
package com.eltator.game.sdk.utils;

import android.content.Context;

import com.eltator.gamesdk.utils.FromMateDataUtils;

/**
 * Reads the manifest's meta-data. Android keeps a number-looking value as an Integer and
 * true/false as a Boolean, so each reader takes whatever type is there.
 */
public class TWHttpUtils {

    /**
     * 0 when the key is absent or not a number.
     */
    public static int getIntFromMateData(Context context, String key) {
        Object value = FromMateDataUtils.getObjectFromMateData(context, key);
        try {
            // An Integer becomes its digits through toString; text such as "12abc" fails to parse
            // and gives 0.
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "" when the key is absent.
     */
    public static String getStringFromMateData(Context context, String key) {
        Object value = FromMateDataUtils.getObjectFromMateData(context, key);
        return value == null ? "" : value.toString();
    }

    public static boolean getBooleanFromMateData(Context context, String key) {
        // Only "true", in any case, gives true; absent or other text gives false.
        return Boolean.parseBoolean(getStringFromMateData(context, key));
    }
}

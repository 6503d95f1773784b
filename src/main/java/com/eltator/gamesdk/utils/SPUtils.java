/*
 * Stores and reads values in one private preferences file, choosing the typed setter or getter
 * from the value's class. A key must be read back with a default of the same type it was stored
 * with.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved settings.
 */
public class SPUtils {

    private static final String FILE_NAME = "eltator_share_data";

    /**
     * Keeps a String, Integer, Boolean or Long; any other value as its text.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, null included, is stored as text: a Float 1.5 becomes "1.5" and null
            // becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // get right after sees it.
        editor.apply();
    }

    /**
     * The saved value, of defaultObject's type, or defaultObject when nothing is saved.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default that is neither a String nor null fails this cast. A key stored with a
        // different type than the default's makes SharedPreferences throw ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }
}

/*
 * Turns a properties file in the app's assets into a plain string map, so settings can be read
 * without Android resources.
 */
package com.eltator.game.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TWSDKTools {

    /**
     * Reads a properties file from assets. A missing or unreadable file gives an empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesFile) {
        Map<String, String> configs = new HashMap<String, String>();
        // try-with-resources closes the stream on every path.
        try (InputStream in = context.getAssets().open(assetsPropertiesFile)) {
            Properties prop = new Properties();
            prop.load(in);
            // Entries are copied only after load returns, so a file that fails partway through
            // still gives an empty map.
            for (String key : prop.stringPropertyNames()) {
                configs.put(key, prop.getProperty(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configs;
    }
}

/*
 * Error logging is gated on the game's debuggable flag, which starts false, so init must run once
 * with the Application before e writes anything.
 */
package com.eltator.gamesdk.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logs only in a debuggable build of the game.
 */
public class TwLogUtils {

    private static boolean isDebug = false;

    public static void init(Application application) {
        isDebug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e("eltator", msg);
        }
    }
}

/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("fnsdk", msg);
    }
}

/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

/** The host's splash screen: none is shown here. */
public class SsjjFNSplashManager {

    public static void showSplash(Activity activity) {
    }
}

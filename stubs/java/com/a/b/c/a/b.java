/*
 * Stand-in for a third-party channel's billing SDK, loaded by TWPluginFactory.initPlugin(2). It
 * answers unpaid (11) unless a test's own call sets paid.
 */
package com.a.b.c.a;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.plugin.IPay;

public class b implements IPay {

    public static boolean paid = false;

    public b(Activity activity) {
    }

    public void pay(TWPayParams params) {
        if (paid) {
            TWSDK.getInstance().onResult(10, "channel pay success " + params.getOrderID());
        } else {
            TWSDK.getInstance().onResult(11, "channel pay not paid " + params.getOrderID());
        }
    }
}

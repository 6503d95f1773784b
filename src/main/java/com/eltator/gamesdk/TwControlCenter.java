/*
 * Holds the SDK's shared setup and the pay entry point. inital copies the app's ids into static
 * TwBaseInfo fields, which the order sign, role-data upload and login storage read later, so it
 * must run first. pay resets the callback flag and then shows the pay dialog.
 */
package com.eltator.gamesdk;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.base.TwAppInfo;
import com.eltator.gamesdk.dialog.TwPayDialog;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.Constants;

public class TwControlCenter {

    private static TwControlCenter mInstance;

    public static TwControlCenter getInstance() {
        if (mInstance == null) {
            mInstance = new TwControlCenter();
        }
        return mInstance;
    }

    public void inital(TwAppInfo appInfo) {
        // This context is what TwLoginControl later uses to save the login, so it should outlive
        // any single activity.
        TwBaseInfo.gContext = appInfo.getCtx();
        TwBaseInfo.gAppId = appInfo.getAppId();
        TwBaseInfo.gAppKey = appInfo.getAppKey();
        TwBaseInfo.gChannelId = appInfo.getChannelId();
        TwBaseInfo.gQQAppId = appInfo.getQqAppId();
        TwBaseInfo.gWXAppId = appInfo.getWxAppId();
        TwBaseInfo.gEltatorLogo = appInfo.getEltatorLogo();
    }

    /**
     * The pay dialog of the vendor's own platform.
     */
    public void newPay(Activity activity, TWPayParams params) {
        pay(activity, params);
    }

    /**
     * The pay dialog; the game hears the result once.
     */
    public void pay(Activity activity, TWPayParams params) {
        // Cleared before each dialog so that this pay's result is reported again; leaving it set
        // from an earlier pay would hide the new result.
        Constants.ISPAYCALLBACK = false;
        TwPayDialog.newInstance(params).show(activity.getFragmentManager(), "pay");
    }
}

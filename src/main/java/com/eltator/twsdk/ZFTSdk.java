/*
 * Each create call reads the ELTATOR_CHANNELID meta-data from the given activity and logs it. It
 * also replaces the static instance, so the value from the latest call is the one kept.
 */
package com.eltator.twsdk;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.utils.TWHttpUtils;

/**
 * The SDK of a vendor channel that declares ELTATOR_CHANNELID, created at init.
 */
public class ZFTSdk {

    private static ZFTSdk instance;

    private final String channelId;

    private ZFTSdk(Activity activity) {
        this.channelId = TWHttpUtils.getStringFromMateData(activity, "ELTATOR_CHANNELID");
    }

    public static ZFTSdk create(Activity activity) {
        instance = new ZFTSdk(activity);
        Log.i("eltator", "zftsdk channel " + instance.channelId);
        return instance;
    }
}

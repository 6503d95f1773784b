/*
 * Tells the game that a channel's extra data changed, giving the platform, the JSON and a Bundle.
 */
package com.eltator.gamesdk.callbackadapter;

import android.os.Bundle;

/**
 * The game hears of a channel's extra data.
 */
public interface ExtraChangedCallBackAdapter {

    void onExtraChanged(int platform, String extraJson, Bundle extraData);
}

/*
 * Contract for a channel's billing SDK, as loaded by TWPluginFactory.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPayParams;

/**
 * A channel's billing SDK, loaded by TWPluginFactory.initPlugin(2). It reports the pay result
 * through TWSDK.onResult.
 */
public interface IPay {

    void pay(TWPayParams params);
}

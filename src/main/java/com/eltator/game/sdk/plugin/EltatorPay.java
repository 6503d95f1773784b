/*
 * Forwards pay requests to the channel's billing plugin, which is loaded once through
 * TWPluginFactory.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWPluginFactory;

/**
 * 渠道支付插件. Pay is dropped while the channel's class is absent.
 */
public class EltatorPay {

    private static EltatorPay instance;

    private IPay payPlugin;

    private EltatorPay() {
    }

    public static EltatorPay getInstance() {
        if (instance == null) {
            instance = new EltatorPay();
        }
        return instance;
    }

    public void init() {
        // init must run before pay; until it does, or when it yields null, pay does nothing.
        payPlugin = (IPay) TWPluginFactory.getInstance().initPlugin(2);
    }

    /**
     * No result is reported here; the plugin reports through TWSDK.onResult.
     */
    public void pay(TWPayParams params) {
        if (payPlugin != null) {
            payPlugin.pay(params);
        }
    }
}

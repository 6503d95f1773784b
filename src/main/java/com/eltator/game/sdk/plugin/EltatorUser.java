/*
 * Forwards login, logout, exit and game-center calls to the channel's user plugin, which is loaded
 * once through TWPluginFactory.
 */
package com.eltator.game.sdk.plugin;

import com.eltator.game.sdk.TWPluginFactory;

/**
 * 渠道用户插件. Every call is dropped while the channel's class is absent.
 */
public class EltatorUser {

    private static EltatorUser instance;

    private IUser userPlugin;

    private EltatorUser() {
    }

    public static EltatorUser getInstance() {
        if (instance == null) {
            instance = new EltatorUser();
        }
        return instance;
    }

    public void init() {
        // Constructing the plugin starts the channel's own init, as IUser describes, so this call
        // has effects beyond storing the reference.
        userPlugin = (IUser) TWPluginFactory.getInstance().initPlugin(1);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    /**
     * false while no plugin is loaded, so callers can test a feature before calling it.
     */
    public boolean isSupport(String method) {
        return userPlugin != null && userPlugin.isSupport(method);
    }

    public void startGameCenter(String channelId) {
        if (userPlugin != null) {
            userPlugin.startGameCenter(channelId);
        }
    }
}

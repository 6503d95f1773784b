/*
 * Contract for a channel's login SDK, as loaded by TWPluginFactory.
 */
package com.eltator.game.sdk.plugin;

/**
 * A channel's login SDK, loaded by TWPluginFactory.initPlugin(1). Its constructor takes the game
 * activity and starts the channel's init, which reports through TWSDK.onResult.
 */
public interface IUser {

    void login();

    void logout();

    void exit();

    /**
     * Lets callers check whether a named method is supported before calling it.
     */
    boolean isSupport(String method);

    void startGameCenter(String channelId);
}

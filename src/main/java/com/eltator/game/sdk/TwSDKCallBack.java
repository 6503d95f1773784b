/*
 * Receives results from TwAPI.initSDK onward, one method per operation. Login delivers the
 * authenticated user, exit delivers whether the game should close, and the others deliver an int
 * code.
 */
package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.model.ExtensionBean;

/**
 * The game's callbacks, given to TwAPI.initSDK.
 */
public interface TwSDKCallBack {

    void onInitResult(int code);

    void onLoginResult(TwUser user);

    void onLogoutResult(int code);

    void onPayResult(int code);

    void onExitResult(boolean isExit);

    void onExtension(ExtensionBean bean);
}

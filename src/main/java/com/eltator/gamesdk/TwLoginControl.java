/*
 * Chooses between showing the login dialog and reusing the saved login. Every accepted login then
 * goes through loginSucceed, which saves it for auto-login, parses it into the session that later
 * calls read, and sends it to the TWSDK check for its kind of login. The three public entry points
 * differ only in the login type they pass.
 */
package com.eltator.gamesdk;

import android.app.Activity;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.dialog.TwLoginDialog;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;

/**
 * 登录控制: the login dialog, or the saved login while auto-login is on, then the second
 * authentication that the kind of login asks for.
 */
public class TwLoginControl {

    public static final int LOGIN_OWN = 0;
    public static final int LOGIN_QUDAO = 1;
    public static final int LOGIN_TENCENT = 2;

    private static TwLoginControl mInstance;

    public static TwLoginControl getInstance() {
        if (mInstance == null) {
            mInstance = new TwLoginControl();
        }
        return mInstance;
    }

    public void login(Activity activity, String choiceType) {
        startLogin(activity, LOGIN_OWN);
    }

    public void twTencentLogin(Activity activity, String choiceType) {
        startLogin(activity, LOGIN_TENCENT);
    }

    public void qudao_login(Activity activity, String channelId) {
        startLogin(activity, LOGIN_QUDAO);
    }

    private void startLogin(Activity activity, int loginType) {
        String saved = (String) SPUtils.get(activity, "autologin", "");
        // Auto-login needs both the flag and a non-empty saved answer. The SPUtils defaults keep
        // each value's type, so the casts hold on first run too.
        if ((Boolean) SPUtils.get(activity, "isautologin", false) && !saved.isEmpty()) {
            loginSucceed(saved, loginType);
        } else {
            // The dialog gets the login type so that its own success leads back to loginSucceed
            // with the same type.
            TwLoginDialog.newInstance(loginType).show(activity.getFragmentManager(), "login");
        }
    }

    /**
     * Keeps the login answer for auto-login and the session, then authenticates it.
     */
    public void loginSucceed(String json, int loginType) {
        // Storing the answer and turning on the flag here means the next startLogin skips the
        // dialog.
        SPUtils.put(TwBaseInfo.gContext, "autologin", json);
        SPUtils.put(TwBaseInfo.gContext, "isautologin", true);
        // The payment real-name check and its request read the session parsed here, so pay must
        // come after a login.
        TwBaseInfo.gSessionObj = JsonUtils.fromJson(json, LoginReturn.class);
        if (loginType == LOGIN_QUDAO) {
            // A channel login goes to its own check; the other two differ only in the channel
            // value they pass.
            TWSDK.getInstance().onLoginResultQudao(json, true);
        } else if (loginType == LOGIN_TENCENT) {
            TWSDK.getInstance().onLoginResult(json, TwBaseInfo.gTencentMtype);
        } else {
            TWSDK.getInstance().onLoginResult(json, TwBaseInfo.gChannelId);
        }
    }
}

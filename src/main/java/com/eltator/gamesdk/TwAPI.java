/*
 * Gives the game its entry points, kept as a lazily created singleton. Most calls, including the
 * lifecycle ones, pass straight to TwConnectSDK, so the game must forward each activity callback
 * for the SDK to follow its state. Two calls work directly. The exit-with-listener call shows its
 * own dialog. Role data is posted straight to the server using the ids that TwControlCenter.inital
 * put into TwBaseInfo, so those must be set first.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.fragmentdialog.TwExitDiglogFragment;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/**
 * 游戏调用入口
 */
public class TwAPI {

    private static TwAPI mInstance;

    public static TwAPI getInstance() {
        if (mInstance == null) {
            mInstance = new TwAPI();
        }
        return mInstance;
    }

    /**
     * The callback given here receives every later result, so this must be called before login,
     * pay or exit.
     */
    public void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack callBack) {
        TwConnectSDK.getInstance().initSDK(activity, savedInstanceState, callBack);
    }

    public void login(Activity activity) {
        TwConnectSDK.getInstance().sdkLogin(activity);
    }

    public void logout(Activity activity) {
        TwConnectSDK.getInstance().sdkLogout(activity);
    }

    public void pay(Activity activity, TWPayParams params) {
        TwConnectSDK.getInstance().sdkPay(activity, params);
    }

    public void exit(Activity activity) {
        TwConnectSDK.getInstance().sdkExit(activity);
    }

    /**
     * Shows the exit dialog; its exit button tells the listener.
     */
    public void exit(Activity activity, TwExitDiglogFragment.TwExitListener listener) {
        // A new dialog per call, shown under the tag "exit"; nothing stops two from being shown at
        // once.
        TwExitDiglogFragment fragment = new TwExitDiglogFragment();
        fragment.setExitListener(listener);
        fragment.show(activity.getFragmentManager(), "exit");
    }

    /**
     * Sends the role data with the game, channel and user to the server.
     */
    public void submitExtendData(Activity activity, TWUserExtraData data) {
        // Fire-and-forget: the answer reaches an empty onNext, so the game is not told whether the
        // upload worked. uid is empty before login and otherwise the logged-in user's numeric id.
        TwHttpUtils.getInstance().post().url(BaseService.SDK_UP_DATA)
                .addDo("roledata")
                .addParams("appid", TwBaseInfo.gAppId)
                .addParams("channel", TwBaseInfo.gChannelId)
                .addParams("uid", TWSDK.getInstance().getUser() != null ? TWSDK.getInstance().getUser().getUserID() + "" : "")
                .addParams("datatype", data.getDataType() + "")
                .addParams("serverid", data.getServerID())
                .addParams("servername", data.getServerName())
                .addParams("roleid", data.getRoleID())
                .addParams("rolename", data.getRoleName())
                .addParams("rolelevel", data.getRoleLevel())
                .addParams("moneynum", data.getMoneyNum())
                .addParams("rolecreatetime", data.getRoleCreateTime() + "")
                .addParams("guildid", data.getGuildId())
                .addParams("guildname", data.getGuildName())
                .addParams("guildlevel", data.getGuildLevel())
                .addParams("guildleader", data.getGuildLeader())
                .build()
                .execute(new CallBackAdapter<Object>(Object.class) {
                    @Override
                    protected void onNext(Object result) {
                    }
                });
    }

    /**
     * @param orientation 0 横屏, 1 竖屏
     */
    public void setScreenOrientation(int orientation) {
        // 0 selects landscape and every other value, not only 1, selects portrait; the value is
        // kept in TwBaseInfo for the SDK's screens.
        TwBaseInfo.screenOrientation = orientation == 0 ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Carries results from activities the SDK started, such as the pay app, back into the SDK;
        // without it a pay left for another app never finishes.
        TwConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRestart() {
        TwConnectSDK.getInstance().onRestart();
    }

    public void onStart() {
        TwConnectSDK.getInstance().onStart();
    }

    public void onResume() {
        TwConnectSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        TwConnectSDK.getInstance().onNewIntent(intent);
    }

    public void onPause() {
        TwConnectSDK.getInstance().onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        TwConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onStop() {
        TwConnectSDK.getInstance().onStop();
    }

    public void onDestroy() {
        TwConnectSDK.getInstance().onDestroy();
    }
}

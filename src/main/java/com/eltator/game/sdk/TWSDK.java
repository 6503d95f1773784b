/*
 * Holds the SDK's singleton state and routes events between the game, plugins and server.
 * onAppAttachBaseContext loads developer params and manifest meta-data through TWPluginFactory,
 * and init stores the game Activity and starts the user and pay plugins. Each Activity lifecycle
 * call is forwarded to every registered TWActivityCallback. A channel login result is signed,
 * posted to the token endpoint, and on success onAuthResult stores the returned user and notifies
 * the token callback and every TWSDKListener. getSDKParams is null until onAppAttachBaseContext
 * runs, and getContext is null until init runs.
 */
package com.eltator.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.verify.GetTokenResult;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.callbackadapter.ExtraChangedCallBackAdapter;
import com.eltator.gamesdk.floatView.TwFloatView;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TWSDK {

    private final static String DEFAULT_PKG_NAME = "com.a.b.c.a";

    // 基础回调初始化部分
    private Activity context;
    /**
     * Set only in onAuthResult from a returned user; stays null until a token request succeeds
     * with one.
     */
    private String sdkUserID = null;
    private TwUser user = null;
    /**
     * Bound to the main Looper, so work posted through runOnMainThread runs on the UI thread from
     * whatever thread calls it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Notified in registration order by onResult and onAuthResult.
     */
    private List<TWSDKListener> listeners = new ArrayList<TWSDKListener>();
    private List<TWActivityCallback> activityCallbacks = new ArrayList<TWActivityCallback>(1);

    private Bundle metaData;
    public TWSDKParams developInfo;

    private static TWSDK instance;

    private TWSDK() {
    }

    public static TWSDK getInstance() {
        if (instance == null) {
            instance = new TWSDK();
        }

        return instance;
    }

    public TWSDKParams getSDKParams() {
        return developInfo;
    }

    public void setSDKListener(TWSDKListener listener) {
        // Null and already-registered listeners are skipped, so a listener added twice is still
        // called once per event.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    public void setActivityCallback(TWActivityCallback callback) {
        // Same rule as listeners: a callback added twice receives each lifecycle event once.
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    public Application application;

    public Application getApplication() {
        return application;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public TwUser getUser() {
        return user;
    }

    public void setUserNull() {
        user = null;
    }

    public void onAppCreate(Application application) {
        this.application = application;
    }

    public void onAppAttachBaseContext(Application app, Context base) {
        // Runs at attach time, so params and meta-data are read before any Activity exists.
        developInfo = TWPluginFactory.getInstance().getSDKParams(base);
        metaData = TWPluginFactory.getInstance().getMetaData(base);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void init(Activity context) {
        this.context = context;

        // The user plugin starts before the pay plugin; if the user plugin throws, the exception
        // is printed and the pay plugin is not initialised.
        try {
            EltatorUser.getInstance().init();
            EltatorPay.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // The handler is created with the instance and not reassigned in this class, so posting to
        // it is the branch taken.
        if (mainThreadHandler != null)
            mainThreadHandler.post(runnable);
        else if (context != null)
            context.runOnUiThread(runnable);
    }

    public Activity getContext() {
        return context;
    }

    public void onResult(int code, String msg) {
        for (TWSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void onLoginResultQudao(String extension, boolean isAllowCallbackToCp) {
        // Passes an empty channel, which onLoginResult replaces with the default channel ID.
        onLoginResult(extension, "", isAllowCallbackToCp);
    }

    public void onLoginResult(String extension, String mtype) {
        // Results from this overload always reach the game.
        onLoginResult(extension, mtype, true);

    }

    /***
     * 执行回调到Cp游戏
     *
     * @param extension               登录返回信息
     * @param mtype                   渠道
     * @param isAllowCallbackToCp     是否回调到Cp
     */
    public void onLoginResult(String extension, String mtype, boolean isAllowCallbackToCp) {
        if (TWConstants.ISUPDATA_ACCOUNT) {
            TWConstants.ISUPDATA_ACCOUNT = false;
        }

        // A null or empty channel becomes TwBaseInfo.gChannelId. The same resolved value is
        // signed, sent, and later compared with the Tencent channel.
        if (TextUtils.isEmpty(mtype)) {
            mtype = TwBaseInfo.gChannelId;
        }

        // 腾讯掌控渠道
        final String mTencentControlChannel = mtype;

        // 请求签名
        StringBuilder builder = new StringBuilder();
        // The sign input has no separators between pairs and ends with the app key: app ID 100,
        // channel 5, extension abc and key k give "appID=100channelID=5extension=abck". The server
        // must build the identical string, so the order and format cannot change on one side only.
        builder.append("appID=").append(TwBaseInfo.gAppId)
                .append("channelID=").append(mtype)
                .append("extension=").append(extension)
                .append(TwBaseInfo.gAppKey);
        // The MD5 hex digest is lower-cased before being sent as the sign parameter.
        String sign = TWEncryptUtils.md5(builder.toString()).toLowerCase();

        // The progress dialog is shown only when the result will reach the game.
        // TwBaseInfo.gContext must be an Activity, or the cast throws before the request is sent.
        TwHttpUtils.getInstance().postURL_GETTOKEN().
                addParams("appID", TwBaseInfo.gAppId + "").
                addParams("channelID", mtype).
                addParams("extension", extension).
                addParams("sign", sign).
                isShowprogressDia(isAllowCallbackToCp, (Activity) TwBaseInfo.gContext,
                        "正在登录服务器").
                build().execute(new Callback<GetTokenResult>(GetTokenResult.class) {
            @Override
            protected void onError(int code, String msg) {
                // Dismisses the loading dialog, shows the auth error, then forwards the code and
                // message to the login listener if one is set.
                TwLoadingDialog.cancelDialogForLoading();
                //显示错误信息
                TwConnectSDK.getInstance().showErrorAuthResult(code, msg);
                if (TWSDK.this.loginForResultListern != null) {
                    TWSDK.this.loginForResultListern.onError(code, msg);
                }
            }

            @Override
            protected void onNext(GetTokenResult data) {
                // The login listener sees the raw token result before onAuthResult updates the
                // stored user.
                if (TWSDK.this.loginForResultListern != null) {
                    TWSDK.this.loginForResultListern.onSucceed(data);
                }

                Log.e("eltator", "二次认证成功");
                // Passes the channel captured before the request, so the Tencent check uses the
                // same value that was signed.
                onAuthResult(data.getData(), mTencentControlChannel, isAllowCallbackToCp);
            }

            @Override
            public void onErrorData(int errorCode, String errorMsg, String err_url, String err_Parameters) {
                super.onErrorData(errorCode, errorMsg, err_url, err_Parameters);
                // Sends the failing URL and parameters to the server alongside the error message.
                SystemService.getInstance().upInfoToServer("onLoginResult", errorMsg + "&url=" + err_url + err_Parameters);
            }

            @Override
            public void onErrorReportCode(int dataCode, String dataMsg) {
                super.onErrorReportCode(dataCode, dataMsg);

                // Shows the server's data code and message to the player as a toast.
                ToastUtils.toastShow(TwBaseInfo.gContext, "code=" + dataCode + ";" + dataMsg);
            }
        });
    }

    public void onWXQQLoginResult(String json, String channelId) {
        // Shows the loading dialog before the request is sent; onAuthResult or onError cancels it.
        TwLoadingDialog.showDialogForLoading((Activity) TwBaseInfo.gContext,
                TwBaseInfo.gContext.getString(TwUtils.addRInfo("string", "eltator_serverentering")), true);
        onLoginResult(json, channelId);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This method and every lifecycle forwarder below it call each registered callback in the
        // order it was added.
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                // The arrays are handed to each callback in turn, in the form the method received
                // them.
                callback.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks != null) {
            for (TWActivityCallback callback : activityCallbacks) {
                callback.onWindowFocusChanged(hasFocus);
            }
        }
    }

    // extra变化通知
    private ExtraChangedCallBackAdapter extraChangedCallBackAdapter;

    /**
     * Only one adapter is kept, so setting another replaces it.
     */
    public void setExtraChangedCallBack(ExtraChangedCallBackAdapter callBackAdapter) {
        this.extraChangedCallBackAdapter = callBackAdapter;
    }

    public void extraChanged(int platform, String extraJson, Bundle extraData) {
        // Does nothing while no adapter is set.
        if (null != this.extraChangedCallBackAdapter) {
            this.extraChangedCallBackAdapter.onExtraChanged(platform, extraJson, extraData);
        }
    }


    private void onAuthResult(TwUser user, String mTencentControlChannel, boolean isAllowCallbackToCp) {
        // Cancels the loading dialog whether or not a user came back.
        TwLoadingDialog.cancelDialogForLoading();
        // A null user leaves sdkUserID and any earlier user unchanged. The announcement, token
        // callback and listeners still run, and the token callback is told false.
        if (user != null) {
            sdkUserID = user.getSdkUserID();
            this.user = user;
            this.user.setSuc(true);
        }

        // 用于触发公告
        TwConnectSDK.getInstance().startAnnouncementDia();

        // The callback fires once per token result.
        if (getToketResultCallBack != null) {
            // isSuccess is true exactly when this result carried a user.
            getToketResultCallBack.getTokenResult(user != null);
        }

        for (TWSDKListener listener : listeners) {
            // Listeners may receive a null user and must handle it.
            listener.onAuthResult(user, isAllowCallbackToCp);
        }

        // The session parse and float view run only when a token callback is registered, a user is
        // stored, and this result itself carried a user on the Tencent channel. The extra user
        // check matters because getUser() can still hold a user from an earlier login.
        if (getToketResultCallBack != null && TWSDK.getInstance().getUser() != null) {
            if (user != null && mTencentControlChannel.equals(TwBaseInfo.gTencentMtype)) {
                // 【腾讯掌控登录】
                try {
                    // Parses the stored user's extension JSON into the session object; a parse
                    // failure is only logged, and the float view still starts.
                    TwBaseInfo.gSessionObj = JsonUtils.fromJson(TWSDK.getInstance().getUser().getExtension(), LoginReturn.class);
                } catch (Exception e) {
                    Log.e("eltator", "类转换异常");
                    e.printStackTrace();
                }

                TwFloatView.getInstance().startFloatView((Activity) TwBaseInfo.gContext);
            }
        }
    }

    //登陆结果回调结构
    public interface GetToketResultCallBack {
        /**
         * Receives true only when a token result carried a user.
         */
        void getTokenResult(boolean isSuccess);
    }

    private GetToketResultCallBack getToketResultCallBack;

    public void setGetToketResultCallBack(GetToketResultCallBack getToketResultCallBack) {
        // Holds one callback; a later call replaces the earlier one.
        this.getToketResultCallBack = getToketResultCallBack;
    }

    private LoginForResultListern loginForResultListern;

    public void setLoginForResultListern(LoginForResultListern loginForResultListern) {
        // Holds one listener; a later call replaces it, and login errors and successes go only to
        // the current one.
        this.loginForResultListern = loginForResultListern;
    }

    public void setShowDialogForLoginResultError(boolean isShow) {
        // Passes the flag to TwConnectSDK, which shows errors on failed token requests.
        TwConnectSDK.getInstance().setShowDialogForLoginResultError(isShow);
    }
}

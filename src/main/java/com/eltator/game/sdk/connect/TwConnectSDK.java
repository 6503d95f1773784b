/*
 * Singleton bridge between the game and the SDK. It handles init, login, payment, logout, exit and
 * the activity lifecycle. Each request goes either to the in-house control classes
 * (TwControlCenter, TwLoginControl, TwAPI) or to the plugin classes (EltatorUser, EltatorPay),
 * chosen by the channel id and by a platform flag fetched from the server. initSDK must run first:
 * it stores the game's TwSDKCallBack, registers mSDKListener with TWSDK and starts the flag
 * request that sdkLogin waits on. Payment is a chain: sdkPay guards against duplicates, getOrder
 * fetches an order, setOrderInfo fills in its id, and doPay asks the server which pay path to use.
 * Results come back as integer codes through TWSDK.onResult into mSDKListener, which maps them
 * onto the game's callback methods.
 */
package com.eltator.game.sdk.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKListener;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.order.GetOrderResult;
import com.eltator.game.sdk.order.TWOrder;
import com.eltator.game.sdk.order.TWOrderUtils;
import com.eltator.game.sdk.plugin.EltatorPay;
import com.eltator.game.sdk.plugin.EltatorUser;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.TwLoginControl;
import com.eltator.gamesdk.base.TwAppInfo;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.callback.LoginForResultListern;
import com.eltator.gamesdk.dialog.TwAuthenticationNoticeDialog;
import com.eltator.gamesdk.dialog.TwCommomDialog;
import com.eltator.gamesdk.dialog.TwNoticeBeforeLoginDialog;
import com.eltator.gamesdk.floatView.TwFloatView;
import com.eltator.gamesdk.floatView.TwFloatViewOntouch;
import com.eltator.gamesdk.fragmentdialog.TwExitDiglogFragment;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.ChackAccountUpgradeBean;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.ShowPopImgData;
import com.eltator.gamesdk.net.model.WxPlatform;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.FileManagerUtils;
import com.eltator.gamesdk.utils.FromMateDataUtils;
import com.eltator.gamesdk.utils.IsFastClickUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.SystemUtil;
import com.eltator.gamesdk.utils.EltatorManage;
import com.eltator.gamesdk.utils.TwLogUtils;
import com.eltator.gamesdk.versionupdates.VersionUpdateManager;
import com.eltator.gamesdk.widget.LiveChatView;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.eltator.logreport.LogReportUtils;
import com.eltator.mobile.eventbus.PayResultEvent;
import org.greenrobot.eventbus.EventBus;
import com.eltator.twsdk.ZFTSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @describe: 联接
 */


public class TwConnectSDK {
    /**
     * Created by getInstance on its first call and returned to every later caller.
     */
    private static TwConnectSDK mInstance;
    /**
     * Parameters of the latest pay request. sdkPay stores the game's object, and doPay stores it
     * again after setOrderInfo has written the server's order id and extension into it.
     */
    private TWPayParams mPayParams;
    private final String TAG = getClass().toString();
    /**
     * Price ceiling checked in doPay after the order already exists. A price above 10000 ends with
     * a toast instead of a payment.
     */
    private final int mMaxPrice = 10000;
    /**
     * Game callback stored by initSDK. mSDKListener calls it without a null check, so initSDK must
     * run before any result code arrives. Being static, it is shared by every instance.
     */
    private static TwSDKCallBack mSDKCallBack;
    /**
     * Activity from initSDK. Pay results are posted to its UI thread, and showErrorAuthResult uses
     * it for its toast and dialog.
     */
    private Activity mAcivity;
    /**
     * Server flag values: "0" sends logout and exit to the plugin on non-Eltator channels, and "1"
     * selects the in-house login and pay paths.
     */
    private final String THIRDPLATFORM = "0";
    private final String TWPLATFORM = "1";
    /**
     * Platform flag from the server. It stays empty until getLoginType succeeds, and sdkLogin
     * treats an empty flag as still initializing.
     */
    private String mLoginPlatformFlag = "";
    /**
     * True while an order request is in flight. sdkPay rejects new requests until an order
     * callback, or setOrderInfo with a null order, clears it.
     */
    private boolean isGetOreder = false;
    public LiveChatView liveChatView;
    private LoginForResultListern loginForResultListern;
    /**
     * When false, showErrorAuthResult only toasts and skips the error dialog. Changed through
     * setShowDialogForLoginResultError.
     */
    private boolean isShowDialogForLoginResultError = true;

    /**
     * Login the type of whether the trigger, the default is not triggered
     */
    private boolean clickFromLogin = false;

    /**
     * @return The PayParams
     */
    public TWPayParams getPayParams() {
        return mPayParams;
    }

    /**
     * @return The instance
     */
    public static TwConnectSDK getInstance() {
        // The instance is built on the first call only; later calls reuse the same object.
        if (mInstance == null)
            mInstance = new TwConnectSDK();
        return mInstance;
    }

    /**
     * Public, so extra instances can be made; each one still shares the static mSDKCallBack.
     */
    public TwConnectSDK() {
    }

    /**
     * @param code
     * @return The is AgentSDK pay callback
     */
    private boolean isEltatorPayCallBack(int code) {
        // True only for pay result codes (10 success, 11 fail, 33 cancel) on a Eltator channel once
        // a pay result has already been delivered. Other codes and non-Eltator channels always
        // pass.
        return isEltator() && (code == 10 ||
                code == 33 ||
                code == 11) && Constants.ISPAYCALLBACK;
    }

    /**
     * Init sdk
     *
     * @param activity
     * @param savedInstanceState
     * @param listener           The result listener
     *                           activity,savedInstanceState,listener//初始化参数
     */
    public void initSDK(final Activity activity, Bundle savedInstanceState, TwSDKCallBack listener) {
        /*Check that the app id and app key are configured*/
        mAcivity = activity;
        // Both values come from manifest meta-data. A zero id or an empty key counts as
        // unconfigured.
        int appid = TWHttpUtils.getIntFromMateData(activity, "ELTATOR_GAME_ID");
        String appkey = TWHttpUtils.getStringFromMateData(activity, "ELTATOR_APP_KEY");
        if (appid == 0 || TextUtils.isEmpty(appkey)) {
            // The dialog only offers to finish the activity. There is no return after show(), so
            // the rest of initialization still runs.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("ERROR : 参数不全");
            builder.setMessage("appid : " + appid + "\n" + "appkey : " + appkey);
            builder.setCancelable(false);
            builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    activity.finish();
                }
            });
            builder.show();
        } else {
            Log.i("eltator", "appid : " + appid);
        }

        // setAppInfo hands the channel and keys to TwControlCenter before any isEltator check
        // below.
        TwLogUtils.init(activity.getApplication());
        setAppInfo(activity);
        mSDKCallBack = listener;
        // From here on, every TWSDK.onResult call, including the codes this class raises itself,
        // is translated by mSDKListener for the game.
        TWSDK.getInstance().setSDKListener(mSDKListener);
        // Eltator channels start ZFTSdk only when ELTATOR_CHANNELID meta-data is present. Other
        // channels initialize through TWSDK.init instead.
        if (isEltator()) {
            if (FromMateDataUtils.getObjectFromMateData(activity, "ELTATOR_CHANNELID") != null) {
                Log.i("eltator", "init zftsdk");
                ZFTSdk.create(activity);
            } else {
                Log.i("eltator", "ELTATOR_CHANNELID is null");
            }
        } else {
            Log.e("eltator", "init thrid");
            TWSDK.getInstance().init(activity);
        }

        // Reset so that the flag request started next does not trigger a login by itself. Only an
        // sdkLogin made while the flag is empty sets it.
        clickFromLogin = false;
        getLoginType(activity);
        LogReportUtils.getDefault().initLogReport(activity, savedInstanceState);
        VersionUpdateManager.getDefault().checkVersion(activity);
        // initWebview creates the LiveChatView only when none exists. onDestroy nulls it, so a
        // later initSDK builds a fresh one.
        initWebview();
    }

    private void initWebview(){
        if(null ==liveChatView){
            // Built on the global TwBaseInfo.gContext rather than on the activity passed to
            // initSDK.
            liveChatView = new LiveChatView(TwBaseInfo.gContext);
        }
    }

    /**
     * chack Account Upgrade
     */
    protected void chackAccountUpgrade() {

        // uid stays empty when there is no user or the id is 0, and the request is still sent.
        String uid = "";
        if (TWSDK.getInstance().getUser() != null && TWSDK.getInstance().getUser().getUserID() != 0) {
            uid = TWSDK.getInstance().getUser().getUserID() + "";
        }
        // Asks the server whether the logged-in account has an upgrade and stores the answer. The
        // token is sent as phpsessid, or as an empty string when there is none.
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("accountUp")
                .addParams("type", "1")
                .addParams("phpsessid",TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken()) ? TWSDK.getInstance().getUser().getToken():"")
                .addParams("uid", uid)
                .build()
                .execute(new Callback<ChackAccountUpgradeBean>(ChackAccountUpgradeBean.class) {

                    @Override
                    protected void onNext(ChackAccountUpgradeBean t) {
                        // Each successful response overwrites the flag with the returned state.
                        TwBaseInfo.isHaveAccountUpgrade = t.getState();
                    }

                    // Failures are ignored, so TwBaseInfo.isHaveAccountUpgrade keeps its previous
                    // value.
                    @Override
                    protected void onError(int ret, String msg) {
                    }
                });
    }


    /**
     * Fetches the announcement for this device and user name. getLoginType calls it after each
     * successful flag fetch, so a retried fetch can show the notice again.
     */
    public void startAnnouncementDia() {
        String uname ="";
        if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getUsername())) {
            uname = TWSDK.getInstance().getUser().getUsername();
        }
        TwHttpUtils.getInstance()
                .postDATAS_URL()
                .addDo("news")
                .addParams("device_id", Util.getDeviceParams(TWSDK.getInstance().getContext()))
                .addParams("uname", uname)
                .build()
                .execute(new CallBackAdapter<ShowPopImgData>(ShowPopImgData.class) {
                             @Override
                             protected void onNext(ShowPopImgData results) {
                                 Log.e("eltator", "公告结果已获取");
                                 if (results.getShow() == 1) {
                                     //1为显示
                                     TwNoticeBeforeLoginDialog twNoticeDialog = new TwNoticeBeforeLoginDialog();
                                     // Casts the global context to Activity, so gContext must be
                                     // an Activity when this callback runs.
                                     twNoticeDialog.show(((Activity) TwBaseInfo.gContext).getFragmentManager(), results.getUrl());
                                 } else {
                                     Log.e("eltator", "no news");
                                 }
                             }

                             @Override
                             protected void onError(int ret, String msg) {
                                 Log.e("eltator", "no news");
                             }
                         }
                );
    }


    /**
     * Set the initialization parameters
     *
     * @param activity
     */
    private void setAppInfo(Activity activity) {
        // Copies manifest meta-data into a TwAppInfo for TwControlCenter. The game id is turned
        // into a string, so an unconfigured id goes in as "0".
        TwAppInfo appInfo = new TwAppInfo();
        appInfo.setCtx(activity);
        appInfo.setAppId(TWHttpUtils.getIntFromMateData(activity, "ELTATOR_GAME_ID") + "");
        appInfo.setAppKey(TWHttpUtils.getStringFromMateData(activity, "ELTATOR_APP_KEY"));
        // A missing or zero ELTATOR_CHANNELID becomes "67". That is a Eltator channel for
        // isEltator(), and sdkLogin sends it straight to channel login.
        appInfo.setChannelId(((TWHttpUtils.getIntFromMateData(activity, "ELTATOR_CHANNELID") == 0) ? 67 : TWHttpUtils.getIntFromMateData(activity, "ELTATOR_CHANNELID")) + "");
        appInfo.setQqAppId(TWHttpUtils.getStringFromMateData(activity, "ELTATOR_QQAPPID"));
        appInfo.setWxAppId(TWHttpUtils.getStringFromMateData(activity, "ELTATOR_WXAPPID"));
        appInfo.setEltatorLogo(TWHttpUtils.getStringFromMateData(activity, "ELTATOR_LOGO"));
        TwControlCenter.getInstance().inital(appInfo);
        EltatorManage.getInstance().activateGame(activity);
    }

    /**
     * get Login Type
     */
    private void getLoginType(final Activity activity) {
        // Fetches the platform flag for the current channel. On success it stores the flag, shows
        // the announcement, may report init success, and resumes a pending login.
        TwHttpUtils.getInstance().post()
                .url("https://api.vendor-sdk.example/state.php")
                .addDo("login")
                .addParams("json", "1")
                .addParams("platform",TwBaseInfo.gChannelId)
                .build()
                .execute(new CallBackAdapter<WxPlatform>(WxPlatform.class) {
                    @Override
                    protected void onNext(WxPlatform result) {
                        mLoginPlatformFlag = result.getPlatform();
                        startAnnouncementDia();
                        Log.i("eltator", "mLoginPlatformFlag is " + mLoginPlatformFlag);
                        // Init success is reported only for platform "1" or a Eltator channel.
                        // Other channels rely on their own init in initSDK to report.
                        if (mLoginPlatformFlag.equals(TWPLATFORM ) || isEltator()) {
                            // Code 1 reaches mSDKListener and becomes onInitResult(1). This runs
                            // on every successful fetch, so a retry started from sdkLogin reports
                            // init success again.
                            TWSDK.getInstance().onResult(1, "init success");
                            Log.i("eltator", "mLoginPlatformFlag is " + "TW_PLATFORM");
                        }
                        // Only a login requested while the flag was missing, with a non-empty flag
                        // now, continues into sdkLogin.
                        if (clickFromLogin && !TextUtils.isEmpty(mLoginPlatformFlag)) {
                            sdkLogin(activity);
                        }
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        // On failure the flag stays empty, so the next sdkLogin shows the
                        // initializing toast and fetches again.
                        ToastUtils.toastShow(activity, msg);

                    }
                });
    }


    /**
     * Login
     *
     * @param activity
     */
    public void sdkLogin(final Activity activity) {
        // A repeated tap that IsFastClickUtils flags within the 300 window is only logged.
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e("eltator", "多次点击，返回...................");
        } else {
            // Without a flag no route can be chosen. The failure is reported to the server, the
            // login is marked pending and the flag is fetched again; getLoginType's success
            // handler then calls sdkLogin.
            if (TextUtils.isEmpty(mLoginPlatformFlag)) {
                ToastUtils.toastShow(activity, "正在初始化，请稍后");
                SystemService.getInstance().upInfoToServerThread(TAG, "getlogin type fail");
                clickFromLogin = true;
                getLoginType(activity);
            } else {
                Log.i("eltator","TwBaseInfo.gEltatorLogo:" + TwBaseInfo.gEltatorLogo);
                // Channel "67" takes channel login before any flag or logo check below.
                if (TwBaseInfo.gChannelId.equals("67")) {
                    qudaoLogin(activity);
                } else {
                    // Eltator channel: tencent login if ELTATOR_ISTENCENT is set, otherwise channel
                    // login when the logo flag is "1", otherwise own login. Non-Eltator with flag
                    // not "1": plugin login. Non-Eltator with flag "1": channel login.
                    if (isEltator() || !mLoginPlatformFlag.equals(TWPLATFORM)) {
                        // Example traces: channel "68" with ELTATOR_ISTENCENT unset and
                        // gEltatorLogo "0" goes to eltatorLogin with "1". Channel "5" with flag
                        // "0" goes to EltatorUser.login. Channel "5" with flag "1" goes to
                        // qudaoLogin.
                        if (isEltator()) {
                            Log.i("eltator", "is tencent : " + TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_ISTENCENT"));
                            if (TWHttpUtils.getBooleanFromMateData(activity, "ELTATOR_ISTENCENT")) {
                                twTencentLogin(activity, "1");
                            } else {
                                if (TwBaseInfo.gEltatorLogo.equals("1")) {
                                    qudaoLogin(activity);
                                } else {
                                    eltatorLogin(activity, "1");
                                }
                            }
                        } else {
                            EltatorUser.getInstance().login();
                        }
                    } else {
                        qudaoLogin(activity);
                    }
                }


            }

        }
    }

    /**
     * Wan login
     *
     * @param activity
     */
    private void eltatorLogin(final Activity activity, String choiceType) {
        TwLoginControl.getInstance().login(activity, choiceType);
    }

    /**
     * Tencent platform login
     *
     * @param activity
     */
    private void twTencentLogin(final Activity activity, String choiceType) {
        TwLoginControl.getInstance().twTencentLogin(activity, choiceType);
    }

    /**
     * Channel login
     *
     * @param activity
     */
    private void qudaoLogin(final Activity activity) {
        // Passes the channel id as read when the call is made.
        TwLoginControl.getInstance().qudao_login(activity,TwBaseInfo.gChannelId);
    }

    /**
     * All SDK Payionts, first of all to obtain the order, then pay registration
     *
     * @param activity
     * @param params
     */
    public void sdkPay(final Activity activity, final TWPayParams params) {
        // Requires a user with a non-empty token; otherwise only a toast is shown and the game
        // gets no pay callback. A null params is ignored without any message.
        if (null != TWSDK.getInstance().getUser() && !TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken())) {
            if (params != null) {
                if (IsFastClickUtils.isFastClick(300)) {
                    Log.e("eltator", "多次点击，返回...................");
                } else {
                    // Only one order request runs at a time. The flag is set here and cleared by
                    // both order callbacks, or by setOrderInfo when the order is null.
                    if (!isGetOreder) {
                        mPayParams = params;
                        isGetOreder = true;
                        /*Get order*/
                        getOrder(activity, params);
                    } else {
                        ToastUtils.toastShow(activity, "订单获取中，请勿重复下单");
                    }
                }

            }
        } else {
            ToastUtils.toastShow(activity, "用户未登录");
        }

    }

    /**
     * The extra
     *  @param requestCode
     * @param responseCode
     * @param data
     */
    public void extraChanged(int requestCode, String responseCode, Bundle data) {
        // Forwarded straight to TWSDK; no state of this class changes.
        TWSDK.getInstance().extraChanged(requestCode, responseCode, data);
    }

    /**
     * Game listener for real-name results. Until setAuthenticationCallBack is called it is null,
     * and setAuthenticationSucc then drops the result.
     */
    private AuthenticationCallBack authenticationCallBack;

    /**
     * @param authenticationCallBack
     * @describe Setting the authentication callback, the authentication results are returned to the form of the injected interface
     */
    public void setAuthenticationCallBack(AuthenticationCallBack authenticationCallBack) {
        this.authenticationCallBack = authenticationCallBack;
    }

    /**
     * @param code
     * @param msg
     * @describe The authentication results are returned to the game method
     */
    public void setAuthenticationSucc(int code, String msg) {
        if (authenticationCallBack != null) {
            authenticationCallBack.realNameAuthenticatSucc(code, msg);
        }
    }


    /**
     * @param activity
     * @param payParams
     * @describe Get order
     */
    public void getOrder(final Activity activity, final TWPayParams payParams) {
        try {
            // The sign is computed from the current user and params before the request is built. A
            // missing user sends userID as an empty string.
            String sign = TWOrderUtils.generateSign(activity, TWSDK.getInstance().getUser(), payParams);
            TwHttpUtils.getInstance().postURL_ORDER_URL()
                    .addParams("userID", TWSDK.getInstance().getUser() != null ? TWSDK.getInstance().getUser().getUserID() + "" : "")
                    .addParams("payInfo", payParams.getPayInfo())
                    .addParams("productID", payParams.getProductId())
                    .addParams("productName", payParams.getProductName())
                    .addParams("productDesc", payParams.getProductDesc())
                    .addParams("money", (payParams.getPrice() * 100.0F) + "")
                    .addParams("roleID", payParams.getRoleId() + "")
                    .addParams("roleLevel", payParams.getRoleLevel() + "")
                    .addParams("sdkversion", TwBaseInfo.gVersion)
                    .addParams("roleName", payParams.getRoleName())
                    .addParams("serverID", payParams.getServerId())
                    .addParams("serverName", payParams.getServerName())
                    .addParams("extension", URLEncoder.encode(payParams.getExtension() == null ? "" : payParams.getExtension(), "utf-8"))
                    .addParams("devicebrand", SystemUtil.getDeviceBrand())
                    .addParams("model", SystemUtil.getSystemModel())
                    .addParams("mnos", SystemUtil.getNetwordType(TwBaseInfo.gContext) + "")
                    .addParams("systemversion", SystemUtil.getSystemVersion())
                    .addParams("ratio", TWHttpUtils.getIntFromMateData(activity, "ELTATOR_RATIO") + "")
                    .addParams("sign", sign)
                    .build()
                    .execute(new Callback<GetOrderResult>(GetOrderResult.class) {

                        @Override
                        protected void onError(int ret, String msg) {
                            // Clears the in-flight flag so the player can retry, then reports the
                            // failure with the server message.
                            isGetOreder = false;
                            ToastUtils.toastShow(activity, "下单失败，请重试");
                            LogReportUtils.getDefault().doPayErrorReport("下单失败", "", msg);
                        }

                        @Override
                        protected void onNext(GetOrderResult t) {
                            // The flag is cleared before the hand-off, so a new sdkPay is accepted
                            // once the order data arrives, even while doPay is still running.
                            isGetOreder = false;
                            setOrderInfo(activity, payParams, t.getData());

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("eltator", "getOrder::" + e.getMessage());
        }
    }

    /**
     * @param activity
     * @param params
     * @param order
     * @describe : After order is completed, the registration payment and payment related information
     */
    public void setOrderInfo(final Activity activity, final TWPayParams params, final TWOrder order) {
        // The server's order id and extension replace the game's values in the same params object
        // before payment. A null order ends the chain.
        if (order != null) {
            params.setOrderID(order.getOrderID());
            params.setExtension(order.getExtension());
            // doPay is posted to the UI thread because it shows a loading dialog and toasts.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doPay(activity, params);
                }
            });

        } else {
            isGetOreder = false;
        }

    }

    /**
     * @param activity
     * @param params
     */
    private void doPay(final Activity activity, final TWPayParams params) {
        // getPayParams now returns the params that carry the order id.
        mPayParams = params;
        TwLoadingDialog.showDialogForLoading(activity, "下单成功，正在启动支付", true);
        // Asks the server which pay platform applies to this user and channel. It reads the
        // username from getUser(), which sdkPay has already checked for null.
        TwHttpUtils.getInstance().post()
                .url("https://api.vendor-sdk.example/state.php")
                .addDo("pay")
                .addParams("json", "1")
                .addParams("uname", TWSDK.getInstance().getUser().getUsername())
                .addParams("platform",TwBaseInfo.gChannelId)
                .build()
                .execute(new CallBackAdapter<WxPlatform>(WxPlatform.class) {
                    @Override
                    protected void onNext(WxPlatform result) {
                        Log.i("eltator", "result: " + result.getPlatform());
                        // The ceiling is checked only here, after the order exists. A price of
                        // 10001 creates an order and then ends with the too-large toast.
                        if (params.getPrice() > mMaxPrice) {
                            ToastUtils.toastShow(activity, "充值金额过大，请重新选择");
                        } else {
                            // A Eltator channel or platform "1" goes through eltatorPay (real-name
                            // check first). Everything else goes to the plugin pay.
                            if (isEltator() || result.getPlatform().equals(TWPLATFORM)) {
                                // Example: channel "5" with server platform "1" goes to eltatorPay
                                // and then newPay. Channel "1" with platform "0" goes to
                                // eltatorPay and then the older pay.
                                eltatorPay(activity, result, params);
                            } else {
                                // The plugin pay receives the params with the order id but not the
                                // server result.
                                EltatorPay.getInstance().pay(params);
                            }
                        }
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(activity, msg);
                    }


                    @Override
                    public void onErrorData(int ret, String msg, String url, String mParameters) {
                        // Reports the URL and parameters of the failed pay-platform request.
                        LogReportUtils.getDefault().doPayErrorReport(msg, url, mParameters);
                    }
                });
    }

    /**
     * Payment starts only when checkAuthenticationBeforePay returns false. When it returns true,
     * this method starts no payment and raises no pay code.
     */
    private void eltatorPay(Activity activity, WxPlatform result, TWPayParams params) {
      /*支付前检查实名认证，未被拦截时才发起支付*/
        if (!TwAuthenticationNoticeDialog.checkAuthenticationBeforePay(activity)) {
            // Platform "1" uses newPay. A Eltator channel whose platform is anything else uses the
            // older pay.
            if (result.getPlatform().equals(TWPLATFORM)) {
              /*The advance pay platform*/
                TwControlCenter.getInstance().newPay(activity, params);
            } else {
              /*Third-party platform ahead*/
                TwControlCenter.getInstance().pay(activity, params);
            }
        }
    }


    /**
     * Open gamecenter
     */
    public void startGameCenter() {
        Log.i("eltator", "startGameCenter");
        // Only non-Eltator channels open a game center, through the plugin and with the channel
        // id.
        if (!isEltator()) {
            EltatorUser.getInstance().startGameCenter(TwBaseInfo.gChannelId);
        }
    }

    /**
     * Exit
     *
     * @param activity
     */
    public void sdkExit(Activity activity) {
        Log.i("eltator", "exit");
        // isSupportExit is always false on Eltator channels, so the first term is just isEltator().
        // An empty flag (not loaded yet) is not "0", so it is also handled here rather than by the
        // plugin.
        if ((isEltator() && !isSupportExit()) || (!mLoginPlatformFlag.equals(THIRDPLATFORM))) {
            Log.i("eltator", "onResultExit");
            // With ELTATOR_SHOW_EXIT_DIALOG set, code 34 is raised only after the exit dialog
            // reports success; otherwise it is raised at once. Either way mSDKListener turns 34
            // into onExitResult(true).
            if (TWHttpUtils.getBooleanFromMateData(activity,"ELTATOR_SHOW_EXIT_DIALOG")){
                TwAPI.getInstance().exit(activity,new TwExitDiglogFragment.TwExitListener() {
                    @Override
                    public void exitSuccess(int resultCode) {
                        TWSDK.getInstance().onResult(34, "exit success");
                    }
                });
            }else {
                TWSDK.getInstance().onResult(34, "exit success");
            }
        } else {
            Log.i("eltator", "isSupportExit");
            // Reached only by a non-Eltator channel whose flag is exactly "0".
            EltatorUser.getInstance().exit();
        }

    }

    /**
     * Logout
     *
     * @param activity
     */
    public void sdkLogout(Activity activity) {
        Log.i("eltator", "logout");
        // Same split as sdkExit. Only a non-Eltator channel whose platform flag is exactly "0" uses
        // the plugin logout.
        if ((isEltator())||!mLoginPlatformFlag.equals(THIRDPLATFORM)) {
            Log.i("eltator", "logout game inner");
            // A loading dialog is shown during the logout request. Only the success path is
            // handled here.
            TwLoadingDialog.showDialogForLoading(activity, "正在注销", true);
            TwHttpUtils.getInstance().postBASE_URL()
                    .addDo("unlogin")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onNext(LoginReturn results) {
                            // Code 8 makes mSDKListener clear the preference, float view and user.
                            // The setUserInfoNull call after it blanks the same fields again.
                            TWSDK.getInstance().onResult(8, "logout success");
                            setUserInfoNull();

                        }

                    });
        } else {
            EltatorUser.getInstance().logout();
        }

    }

    private boolean isSupportExit() {
        // Plugin exit support is only asked for on non-Eltator channels. On Eltator channels this is
        // always false.
        return !isEltator() ? EltatorUser.getInstance().isSupport("exit") : false;
    }

    /**
     * Blanks the current user in place instead of replacing it. TWSDK.getUser() stays non-null,
     * but its empty token makes sdkPay answer that the user is not logged in.
     */
    private void setUserInfoNull() {
        if (TWSDK.getInstance().getUser() != null) {
            TWSDK.getInstance().getUser().setExtension("");
            TWSDK.getInstance().getUser().setSdkUserID("");
            TWSDK.getInstance().getUser().setSdkUserName("");
            TWSDK.getInstance().getUser().setToken("");
            TWSDK.getInstance().getUser().setUserID(0);
            TWSDK.getInstance().getUser().setUsername("");
            TWSDK.getInstance().getUser().setSuc(false);
        }
    }

    /**
     * SDK is the result of the return
     */
    private TWSDKListener mSDKListener = new TWSDKListener() {
        @Override
        public void onResult(int code, String message) {
            Log.i("eltator", "code : " + code + "," + "message : " + message);
            /*Monitoring of the third-party pay callback*/
            if (isEltatorPayCallBack(code)) {
                Log.e("eltator", "pay not callback,return");
                return;
            }

            // Codes handled: 1 and 2 init; 8 logout; 36 extension message; 10, 11 and 33 pay
            // success, fail and cancel; 34 exit; 37 logout callback. Any other code is ignored.
            switch (code) {
                case 1:
                case 2:
                    /*Init result*/
                    mSDKCallBack.onInitResult(code);
                    break;
                case 8:
                    /*Set automatic login is false*/
                    if (TwBaseInfo.gContext != null) {
                        // Stores isautologin=false before the float view and the user are torn
                        // down.
                        SPUtils.put(TwBaseInfo.gContext, "isautologin", false);
                    }
                    /*Close the suspended window*/
                    TwFloatView.getInstance().onDestroyFloatView();
                    setUserInfoNull();
                    mSDKCallBack.onLogoutResult(code);
                    if(liveChatView !=null) {
                        liveChatView.onDestroy();
                    }
                    break;
                case 36:
                    // Code 36 sends the message to the game together with the current channel id,
                    // wrapped in an ExtensionBean.
                    mSDKCallBack.onExtension(new ExtensionBean(TwBaseInfo.gChannelId, message));
                    break;
                case 10:
                case 11:
                case 33:
                    // Sets the global flag that isEltatorPayCallBack reads. While it stays true,
                    // later 10, 11 or 33 codes on Eltator channels are dropped at the top of
                    // onResult.
                    Constants.ISPAYCALLBACK = true;
                    try {
                        // The game's pay callback runs on the UI thread of the activity stored by
                        // initSDK.
                        mAcivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSDKCallBack.onPayResult(code);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 34:
                    try {
                        // Exceptions from the game's exit handler or the exit report are logged
                        // and swallowed.
                        mSDKCallBack.onExitResult(true);
                        LogReportUtils.getDefault().onExitResult();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("eltator", "退出异常");
                    }
                    break;
                case 37:
                    // Unlike code 8, code 37 reaches the game's logout callback without clearing
                    // the user, preferences or float view.
                    mSDKCallBack.onLogoutResult(code);
                    break;

                default:
                    break;

            }
        }

        @Override
        public void onAuthResult(TwUser authResult, boolean isAllowCallbackToCp) {
            // A null result is only reported to the server and the game gets no login callback. A
            // valid one reaches the game only when allowed, and the account upgrade check runs
            // only on Eltator channels.
            if (authResult != null) {
                if (isAllowCallbackToCp) {
                    mSDKCallBack.onLoginResult(authResult);
                }
                if (isEltator()) {
                    chackAccountUpgrade();
                }
            } else {
                SystemService.getInstance().upErrorToServerThread(TAG, "onAuthResult(final TWUToken authResult) get Token fail !");
            }
        }
    };


    /**
     * Distinguish whether it is the Eltator channel
     *
     * @return
     */
    public boolean isEltator() {
        // Channels "1", "67" and "68" count as Eltator. A null or empty channel id is never Eltator,
        // so every Eltator-only branch is skipped before the channel id is set.
        return !TextUtils.isEmpty(TwBaseInfo.gChannelId) &&
                (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("67") || TwBaseInfo.gChannelId.equals("68"));
    }


    /**
     * Pay sdk result return
     *
     * @param extras
     */
    private void payActivityResult(int requestCode, int resultCode, Intent extras) {
        Log.e("eltator", "requestCode : " + requestCode);
        Log.e("eltator", "resultCode : " + resultCode);
        // Acts only while TWPAYDIALOGSHOWING is set and the channel is "1" or "68", so channel
        // "67" results are skipped here.
        if (Constants.TWPAYDIALOGSHOWING && (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("68"))) {
            if (extras == null) {
                Log.i("eltator", "data == null");
            } else {
                String message = "";
                int wPayResult = 10033;
                // The result string is read from the resultCode extra, falling back to pay_result
                // when that is empty.
                String respCode = extras.getStringExtra("resultCode");
                Log.i("eltator", "requestCode : " + requestCode);
                Log.i("eltator", "resultCode : " + resultCode);
                Log.i("eltator", "respCode : " + respCode);
                if (TextUtils.isEmpty(respCode)) {
                    respCode = extras.getStringExtra("pay_result");
                }
                // Example: "SUCCESS" gives code 10; "cancel", a missing value or exactly "NOTPAY"
                // gives 33; "fail" gives 11. Any other string, such as "notpay" or "error", raises
                // no code and posts the initial wPayResult with an empty message.
                if ((!TextUtils.isEmpty(respCode)) && (respCode.equalsIgnoreCase("success"))) {
                    message = "支付成功";
                    wPayResult = 10;
                    TWSDK.getInstance().onResult(wPayResult, "pay success");
                } else if (((!TextUtils.isEmpty(respCode)) && (respCode.equalsIgnoreCase("cancel")))
                        || ((TextUtils.isEmpty(respCode)) || (respCode.equals("NOTPAY")))) {
                    TWSDK.getInstance().onResult(33, "pay cancel");
                    wPayResult = 33;
                    message = "支付取消";
                } else if ((!TextUtils.isEmpty(respCode)) && (respCode.equalsIgnoreCase("fail"))) {
                    TWSDK.getInstance().onResult(11, "pay fail");
                    message = "支付失败";
                    wPayResult = 11;
                }
                // The event also reaches any EventBus subscribers. It is posted even when no
                // branch above matched.
                EventBus.getDefault().post(new PayResultEvent(wPayResult, message));
            }
        }
    }


    /**
     * Activity lifecycle
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        TWSDK.getInstance().onCreate(savedInstanceState);
    }


    /**
     * Activity lifecycle
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pay result is parsed before TWSDK receives the same activity result.
        payActivityResult(requestCode, resultCode, data);
        TWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Activity lifecycle
     */
    public void onStart() {
        TWSDK.getInstance().onStart();
    }

    /**
     * Activity lifecycle
     */
    public void onPause() {
        TWSDK.getInstance().onPause();

        // Each lifecycle method here forwards to TWSDK first, and most then send the matching
        // LogReportUtils report.
        LogReportUtils.getDefault().onPauseReport();
    }


    /**
     * Activity lifecycle
     */
    public void onResume() {
        TWSDK.getInstance().onResume();

        LogReportUtils.getDefault().onResumeReport();
    }


    /**
     * Activity lifecycle
     */

    public void onNewIntent(Intent newIntent) {
        TWSDK.getInstance().onNewIntent(newIntent);
        LogReportUtils.getDefault().onNewIntentReport(newIntent);
    }


    /**
     * Activity lifecycle
     */
    public void onStop() {
        TWSDK.getInstance().onStop();
        LogReportUtils.getDefault().onStopReport();
    }


    /**
     * Activity lifecycle
     */
    public void onDestroy() {
        TWSDK.getInstance().onDestroy();

        LogReportUtils.getDefault().onDestroyReport();
        // Destroying and nulling the chat view lets initWebview build a new one on the next
        // initSDK.
        if(liveChatView !=null) {
            liveChatView.onDestroy();
        }
        liveChatView = null;
    }

    /**
     * Activity lifecycle
     */
    public void onRestart() {
        TWSDK.getInstance().onRestart();
        LogReportUtils.getDefault().onRestartReport();
    }

    /**
     * Activity lifecycle
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TWSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Activity lifecycle
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // TWSDK receives the new configuration before the float view is moved and the change is
        // reported.
        TWSDK.getInstance().onConfigurationChanged(newConfig);
        // The float view exists only on Eltator channels, so only they reposition it.
        if (isEltator()) {
            TwFloatViewOntouch.getInstance().floatViewToGo();
        }
        LogReportUtils.getDefault().onConfigurationChangedReport(newConfig);

    }

    /**
     * Activity lifecycle
     */
    public void onSaveInstanceState(Bundle outState) {

        TWSDK.getInstance().onSaveInstanceState(outState);

        LogReportUtils.getDefault().onSaveInstanceStateReport(outState);
    }

    /**
     * Activity lifecycle
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        TWSDK.getInstance().onWindowFocusChanged(hasFocus);
    }


    /**
     * Destroys the float view and toasts the message on every call. The dialog, which shows the
     * code ret, follows only when enabled and when the shared TwCommomDialog is not added, visible
     * or being removed.
     */
    public void showErrorAuthResult(int ret, final String msg) {

        TwFloatView.getInstance().onDestroyFloatView();
        ToastUtils.toastShow(mAcivity, msg);

        if (!isShowDialogForLoginResultError) {
            return;
        }

        /* 对话框已显示时不再重复弹出*/
        if (!(TwCommomDialog.getDefault().isAdded()) && !(TwCommomDialog.getDefault().isVisible())
                && !(TwCommomDialog.getDefault().isRemoving())
                ) {

            // Shows a single button and is set non-cancelable. ret is embedded in the text as the
            // login error code.
            TwCommomDialog.getDefault().setContent("亲爱的玩家，您好！登录异常[" + ret + "]，请尽快联系客服协助解决。")
                    .setShowOneBtn(true)
                    .setDiaCancelable(false)
                    .setClickTitleListern(new View.OnClickListener() {
                        // Hidden title gesture. Taps less than 600 ms apart count up: the fourth
                        // warns, and the sixth deletes the local agent and site ids and dismisses
                        // the dialog. A gap of 600 ms or more resets the count to 0 without
                        // counting that tap, so the next tap starts again at 1.
                        public long startClickTime = 0;
                        int n = 0;

                        @Override
                        public void onClick(View v) {
                            long nextClickTime = System.currentTimeMillis();
                            if (startClickTime <= 0) {
                                startClickTime = System.currentTimeMillis();
                                n++;
                            } else if (nextClickTime - startClickTime < 600) {
                                startClickTime = System.currentTimeMillis();
                                n++;
                                if (n == 6) {
                                    FileManagerUtils.delLocalAgentId(mAcivity);
                                    FileManagerUtils.delLocalSiteId(mAcivity);
                                    Toast.makeText(mAcivity, "您已删除本地广告位和渠道位", Toast.LENGTH_SHORT).show();
                                    TwCommomDialog.getDefault().dismiss();
                                } else if (n == 4) {
                                    Toast.makeText(mAcivity, "您即将删除本地广告位和渠道位", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                startClickTime = 0;
                                n = 0;
                            }
                        }
                    }).show(mAcivity.getFragmentManager(), "onAuthResult");
        }
    }


    /**
     * Disables or enables only the dialog; showErrorAuthResult still destroys the float view and
     * shows the toast.
     */
    public void setShowDialogForLoginResultError(boolean showDialogForLoginResultError) {
        isShowDialogForLoginResultError = showDialogForLoginResultError;
    }


}

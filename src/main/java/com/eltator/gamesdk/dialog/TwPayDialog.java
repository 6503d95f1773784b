/*
 * Runs one payment. newInstance holds the game's TWPayParams, and the pay button asks the pay
 * server for a tn and starts the PAY_ACTION activity for a result on the game's activity.
 * PAY_RESULT, handed to TWSDK in onCreate, turns that result into a success, fail or cancel call
 * to TWSDK.onResult. The static payingDialog links that static callback to the dialog waiting for
 * an answer; it is set when the pay app starts and cleared by every path that closes the dialog. A
 * PayResultEvent on EventBus closes the dialog without calling onResult.
 */
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltator.game.sdk.TWActivityCallback;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付: the product and price, a pay button that starts the pay app for a result on the game's
 * activity, and a close button that cancels. The dialog closes on the PayResultEvent that
 * TwConnectSDK posts; where none is posted it reports the pay app's answer itself.
 */
public class TwPayDialog extends DialogFragment {

    /**
     * Intent action the pay app must answer; its result comes back under REQUEST_PAY.
     */
    public static final String PAY_ACTION = "com.eltator.pay.action.PAY";
    /**
     * Checked in PAY_RESULT, so results of other requests on the same activity are ignored.
     */
    public static final int REQUEST_PAY = 10001;

    /**
     * The dialog whose pay app has not answered yet.
     */
    private static TwPayDialog payingDialog;

    /**
     * Held in a field rather than in the arguments Bundle, so only an instance made by newInstance
     * has it.
     */
    private TWPayParams params;

    public static TwPayDialog newInstance(TWPayParams params) {
        TwPayDialog dialog = new TwPayDialog();
        dialog.params = params;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.TWPAYDIALOGSHOWING = true;
        EventBus.getDefault().register(this);
        // Hands PAY_RESULT to TWSDK so the pay app's result, which is delivered to the game's
        // activity, can reach this class.
        TWSDK.getInstance().setActivityCallback(PAY_RESULT);
    }

    @Override
    public void onDestroy() {
        Constants.TWPAYDIALOGSHOWING = false;
        // Matches the register in onCreate; EventBus keeps a reference to a registered subscriber
        // until it is unregistered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo("layout", "eltator_dialog_pay"), container, false);
        ((TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_pay_product"))).setText(params.getProductName());
        ((TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_pay_price"))).setText(params.getPrice() + "元");
        view.findViewById(TwUtils.addRInfo("id", "eltator_btn_confirm_pay")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPay();
            }
        });
        view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismissing, so a late answer from the pay app finds no waiting
                // dialog and PAY_RESULT drops it.
                payingDialog = null;
                dismiss();
                // Closing counts as a cancel and is reported with the same code and message
                // PAY_RESULT uses for an unknown answer.
                TWSDK.getInstance().onResult(33, "pay cancel");
            }
        });
        return view;
    }

    /**
     * Asks the pay server for the payment's tn while a loading dialog shows on the activity; money
     * is params.getPrice() multiplied by 100 and sent as text. The pay app starts only on success,
     * and an error shows the message and leaves the dialog open for another try.
     */
    private void requestPay() {
        TwHttpUtils.getInstance().postBASE_PAY_URL()
                .addParams("appid", TwBaseInfo.gAppId)
                .addParams("orderID", params.getOrderID())
                .addParams("money", params.getPrice() * 100 + "")
                .addParams("uname", TWSDK.getInstance().getUser().getUsername())
                .isShowprogressDia(true, getActivity(), "正在启动支付")
                .build()
                .execute(new Callback<PayInfo>(PayInfo.class) {
                    @Override
                    protected void onNext(PayInfo info) {
                        // Set before the pay app starts so PAY_RESULT can find this dialog when
                        // the result returns.
                        payingDialog = TwPayDialog.this;
                        // Started from the activity rather than the fragment, so the result is
                        // delivered to the activity's onActivityResult.
                        getActivity().startActivityForResult(new Intent(PAY_ACTION).putExtra("tn", info.tn), REQUEST_PAY);
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(TwBaseInfo.gContext, msg);
                    }
                });
    }

    /**
     * Without a thread mode this runs on the posting thread. Closing with state loss allowed lets
     * it work even after the activity has saved its state, and no onResult is sent from here.
     */
    @Subscribe
    public void onPayResultEvent(PayResultEvent event) {
        payingDialog = null;
        dismissAllowingStateLoss();
    }

    /**
     * BASE_PAY_URL 的返回: the payment the pay app is started with.
     */
    static class PayInfo {
        /**
         * Filled by Gson from the answer's tn field and passed to the pay app as the extra "tn".
         */
        String tn;
    }

    /**
     * Static, so it belongs to no single dialog and reaches one only through payingDialog.
     */
    private static final TWActivityCallback PAY_RESULT = new TWActivityCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A different request code, or no dialog waiting because cancel or PayResultEvent
            // already closed it, means the result is not for this payment.
            if (payingDialog == null || requestCode != REQUEST_PAY) {
                return;
            }
            // Missing data gives a null code, which falls through to cancel below.
            String respCode = data == null ? null : data.getStringExtra("resultCode");
            // The dialog is closed and cleared before reporting, so a second result for the same
            // request is ignored.
            payingDialog.dismissAllowingStateLoss();
            payingDialog = null;
            // Matching ignores case, so "SUCCESS" counts as success. Anything other than success
            // or fail, null included, is reported as cancel.
            if ("success".equalsIgnoreCase(respCode)) {
                TWSDK.getInstance().onResult(10, "pay success");
            } else if ("fail".equalsIgnoreCase(respCode)) {
                TWSDK.getInstance().onResult(11, "pay fail");
            } else {
                TWSDK.getInstance().onResult(33, "pay cancel");
            }
        }

        // The remaining activity callbacks are not needed for paying and do nothing.
        public void onBackPressed() {
        }

        public void onCreate(Bundle savedInstanceState) {
        }

        public void onStart() {
        }

        public void onPause() {
        }

        public void onResume() {
        }

        public void onNewIntent(Intent newIntent) {
        }

        public void onStop() {
        }

        public void onDestroy() {
        }

        public void onConfigurationChanged(Configuration newConfig) {
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }

        public void onSaveInstanceState(Bundle outState) {
        }

        public void onRestart() {
        }

        public void onWindowFocusChanged(boolean hasFocus) {
        }
    };
}

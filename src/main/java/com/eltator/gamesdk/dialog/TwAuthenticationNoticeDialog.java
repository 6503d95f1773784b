/*
 * Stops pay until the logged-in account has passed the real-name check, and collects the name and
 * id number in a dialog. A successful request marks the current session as passed, so the next
 * check before pay returns false without showing the dialog, and TwConnectSDK is told. On failure
 * the dialog stays open so the user can try again.
 */
package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 实名认证: the notice that pay waits for the check, with the name and id number to send.
 */
public class TwAuthenticationNoticeDialog extends DialogFragment {

    /**
     * True when the logged-in account has not passed the real-name check: the dialog then shows
     * and pay waits.
     */
    public static boolean checkAuthenticationBeforePay(Activity activity) {
        // Reads the session set at login; only the value 1 counts as passed, and any other value
        // shows the dialog.
        if (TwBaseInfo.gSessionObj.getAuthentication() == 1) {
            return false;
        }
        new TwAuthenticationNoticeDialog().show(activity.getFragmentManager(), "authentication");
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and views are found by resource name through TwUtils.addRInfo, so the names
        // must match the app's resources.
        View view = inflater.inflate(TwUtils.addRInfo("layout", "eltator_dialog_authentication"), container, false);
        final EditText name = view.findViewById(TwUtils.addRInfo("id", "eltator_et_authentication"));
        final EditText idCard = view.findViewById(TwUtils.addRInfo("id", "eltator_et_input_id"));
        view.findViewById(TwUtils.addRInfo("id", "eltator_btn_authenticate")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authenticate(name.getText().toString().trim(), idCard.getText().toString().trim());
            }
        });
        return view;
    }

    private void authenticate(String name, String idCard) {
        // Both fields are trimmed before this check, so input of only spaces also stops here,
        // before any request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.toastShow(getActivity(), "姓名或身份证号不能为空");
            return;
        }
        // The request carries the session id from login, which ties the check to this account.
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("authentication")
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("realname", name)
                .addParams("idcard", idCard)
                .build()
                .execute(new Callback<Object>(Object.class) {
                    @Override
                    protected void onNext(Object result) {
                        // Set before dismissing so that a pay started right after sees the passed
                        // state.
                        TwBaseInfo.gSessionObj.setAuthentication(1);
                        dismiss();
                        TwConnectSDK.getInstance().setAuthenticationSucc(1, "实名认证成功");
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        // Uses the stored application context for the toast rather than the
                        // dialog's activity, and the dialog stays open for another try.
                        ToastUtils.toastShow(TwBaseInfo.gContext, msg);
                    }
                });
    }
}

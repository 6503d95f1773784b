/*
 * Shows an account and password form, and the login button posts both to the login action. The
 * login type comes in through the arguments Bundle set by newInstance, so it survives the fragment
 * being recreated. A successful answer closes the dialog and hands the answer, turned back into
 * JSON, with that type to TwLoginControl. A failed answer only shows the server's message as a
 * toast.
 */
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltator.gamesdk.TwLoginControl;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 账号登录: a wrong account keeps the dialog open with the server's message.
 */
public class TwLoginDialog extends DialogFragment {

    /**
     * Use this rather than the constructor, because onNext reads loginType from getArguments(),
     * which is null without it.
     */
    public static TwLoginDialog newInstance(int loginType) {
        TwLoginDialog dialog = new TwLoginDialog();
        Bundle args = new Bundle();
        args.putInt("loginType", loginType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo("layout", "eltator_login"), container, false);
        final EditText account = view.findViewById(TwUtils.addRInfo("id", "eltator_login_account"));
        final EditText password = view.findViewById(TwUtils.addRInfo("id", "eltator_login_password"));
        view.findViewById(TwUtils.addRInfo("id", "eltator_btn_login_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed; spaces in the password are sent as typed.
                login(account.getText().toString().trim(), password.getText().toString());
            }
        });
        return view;
    }

    private void login(String account, String password) {
        // Empty fields stop here with a toast and send no request.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.toastShow(getActivity(), "账号或密码不能为空");
            return;
        }
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("login")
                .addParams("uname", account)
                .addParams("pwd", password)
                .isShowprogressDia(true, getActivity(), "正在登录")
                .build()
                .execute(new Callback<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn result) {
                        // The dialog closes only on success; onError leaves the form open for
                        // another try.
                        dismiss();
                        // The answer was parsed into LoginReturn by Callback and is serialized
                        // again, so only the fields LoginReturn declares reach TwLoginControl.
                        TwLoginControl.getInstance().loginSucceed(JsonUtils.toJson(result), getArguments().getInt("loginType"));
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        // TwBaseInfo.gContext is used instead of getActivity(), so the toast does
                        // not depend on this fragment still being attached.
                        ToastUtils.toastShow(TwBaseInfo.gContext, msg);
                    }
                });
    }
}

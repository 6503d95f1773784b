/*
 * Freezes a built form into a url, an encoded body string and an optional loading dialog, then
 * sends it with OkHttpManger. execute ties the callback to this request first, shows the loading
 * dialog, and closes it before either callback method runs. syncWithOkhttp sends the same body
 * without a dialog or callback.
 */
package com.eltator.gamesdk.net.http;

import android.app.Activity;

import com.eltator.gamesdk.okhttp3.EltatorCallBack;
import com.eltator.gamesdk.okhttp3.OkHttpManger;
import com.eltator.gamesdk.widget.TwLoadingDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Response;

/**
 * One form request, sent through OkHttpManger.
 */
public class TwHttpRequest {

    private final String url;
    /**
     * Stored already encoded, so getParams returns the same string that is sent and that Callback
     * logs on failure.
     */
    private final String params;
    private final Activity progressActivity;
    private final String progressText;

    public TwHttpRequest(String url, Map<String, String> params, Activity progressActivity, String progressText) {
        this.url = url;
        this.params = encode(params);
        this.progressActivity = progressActivity;
        this.progressText = progressText;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are URL-encoded as UTF-8 and joined with &. do=login and uname
                // "a b" give "do=login&uname=a+b", and a null value gives "key=" with nothing
                // after it.
                builder.append(builder.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "utf-8"))
                        .append('=').append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    /**
     * The answer or the failure reaches the callback on the main thread, after any loading
     * dialog has closed.
     */
    public void execute(final CommomCallBack callBack) {
        // Set before sending so Callback.onFailure can read the url and parameters.
        callBack.request = this;
        if (progressActivity != null) {
            // Shown before the request starts and closed again in the response and failure paths
            // below.
            TwLoadingDialog.showDialogForLoading(progressActivity, progressText, true);
        }
        OkHttpManger.getInstance().postAsynBackString(url, OkHttpManger.PostMethod, params, new EltatorCallBack() {
            @Override
            public void onResponse(String response) {
                TwLoadingDialog.cancelDialogForLoading();
                callBack.onSucceed(response, url, TwHttpRequest.this);
            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(Exception e, int code) {
                TwLoadingDialog.cancelDialogForLoading();
                callBack.onFailure(code, e.getMessage());
            }
        });
    }

    /**
     * Blocks until the answer arrives; the caller closes the response.
     */
    public Response syncWithOkhttp() throws IOException {
        // Sends the same url and encoded fields but shows no loading dialog and calls no callback.
        return OkHttpManger.getInstance().excute(url, OkHttpManger.PostMethod, params);
    }
}

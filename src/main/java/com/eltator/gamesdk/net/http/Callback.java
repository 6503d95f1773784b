/*
 * Turns a raw answer into T with Gson and routes it to onNext or to the error methods. The request
 * field, set by TwHttpRequest.execute, supplies the url and parameters that onErrorData logs.
 */
package com.eltator.gamesdk.net.http;

import android.util.Log;

import com.eltator.gamesdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * An answer parsed into T. A transport failure calls onErrorData then onError; an answer whose
 * ret is not 1 calls onErrorReportCode then onError; any other answer reaches onNext.
 */
public abstract class Callback<T> extends CommomCallBack {

    private final Class<T> clazz;

    public Callback(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected abstract void onNext(T t);

    protected abstract void onError(int ret, String msg);

    public void onErrorData(int errorCode, String errorMsg, String err_url, String err_Parameters) {
        Log.e("eltator", "request fail " + errorCode + ": " + errorMsg + " url=" + err_url);
    }

    public void onErrorReportCode(int dataCode, String dataMsg) {
        Log.e("eltator", "ret=" + dataCode + ": " + dataMsg);
    }

    @Override
    public void onSucceed(String result, String requestUrl, TwHttpRequest twHttpRequest) {
        T bean;
        try {
            JSONObject json = new JSONObject(result);
            // A missing ret reads as 0, so an answer with no ret field counts as an error.
            int ret = json.optInt("ret");
            if (ret != 1) {
                onErrorReportCode(ret, json.optString("msg"));
                onError(ret, json.optString("msg"));
                return;
            }
            // The whole answer, ret and msg included, is parsed into T; fields that T does not
            // declare are dropped.
            bean = JsonUtils.fromJson(result, clazz);
        } catch (Exception e) {
            // Bad JSON or a parse failure becomes error 301 through onFailure, so subclasses see
            // it the same way as a transport failure.
            onFailure(301, e.getMessage());
            return;
        }
        // Outside the try, so an exception thrown by a subclass's onNext is not turned into error
        // 301.
        onNext(bean);
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // request is set in TwHttpRequest.execute, so this needs the callback to have gone through
        // execute.
        onErrorData(errorCode, message, request.getUrl(), request.getParams());
        onError(errorCode, message);
    }
}

/*
 * Lets callers write only onNext. Errors are still logged by Callback's onErrorData and
 * onErrorReportCode, but onError does nothing.
 */
package com.eltator.gamesdk.net.http;

/**
 * A Callback whose errors may be left unhandled.
 */
public abstract class CallBackAdapter<T> extends Callback<T> {

    public CallBackAdapter(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected void onError(int ret, String msg) {
    }
}

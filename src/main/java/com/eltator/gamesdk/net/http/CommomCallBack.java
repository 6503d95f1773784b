/*
 * Base of every response callback. TwHttpRequest.execute stores itself in request, then calls
 * onSucceed with the answer text or onFailure with a code and message.
 */
package com.eltator.gamesdk.net.http;

/**
 * The raw answer of a request, or its transport failure.
 */
public abstract class CommomCallBack {

    /**
     * The request this callback was given to.
     */
    protected TwHttpRequest request;

    public abstract void onSucceed(String result, String requestUrl, TwHttpRequest twHttpRequest);

    public abstract void onFailure(int errorCode, String message);
}

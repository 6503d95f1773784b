/*
 * Collects a url, form fields and an optional loading-dialog setting, and build() hands them to a
 * TwHttpRequest. That request encodes the fields in the order they were first added.
 */
package com.eltator.gamesdk.net.http;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects a request's form fields. A field added twice keeps its last value.
 */
public class PostFormBuilder {

    protected String url;
    /**
     * LinkedHashMap keeps first-insertion order, and put on an existing key keeps its place but
     * replaces the value. addParams("do","a") then ("do","b") therefore sends do=b once.
     */
    protected Map<String, String> params = new LinkedHashMap<String, String>();
    protected Activity progressActivity;
    protected String progressText;

    public PostFormBuilder() {
    }

    public PostFormBuilder(String url) {
        this.url = url;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addDo(String doValue) {
        return addParams("do", doValue);
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Shows the loading dialog with this text on the activity until the answer arrives.
     */
    public PostFormBuilder isShowprogressDia(boolean isShow, Activity activity, String text) {
        // With isShow false the activity is dropped, so no loading dialog appears even though the
        // text is kept.
        progressActivity = isShow ? activity : null;
        progressText = text;
        return this;
    }

    public TwHttpRequest build() {
        return new TwHttpRequest(url, params, progressActivity, progressText);
    }
}

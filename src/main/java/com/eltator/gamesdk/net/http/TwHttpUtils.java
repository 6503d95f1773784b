/*
 * Hands out request builders for the SDK's HTTP calls through one lazily created shared instance.
 * get and post return fresh builders with no URL set, while each postXXX variant returns a POST
 * builder preset to one fixed endpoint from BaseService. Callers chain parameters onto the
 * returned builder, then build and run it.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.service.BaseService;

/**
 * 管理请求全局数据
 */
public class TwHttpUtils {

    public static TwHttpUtils mInstance;
    public static final int BASEURLYPE = 1;
    public static final int BASE_PAY_URLTYPE = 2;
    public static final int DATAS_URLTYPE= 3;

    /**
     * Creates the instance on the first call, taking the class lock only while mInstance is still
     * null; mInstance is public, so outside code can also set it.
     */
    public static TwHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (TwHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new TwHttpUtils();
                }
            }
        }
        return mInstance;
    }

    public GetBuilder get() {
        return new GetBuilder();
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public PostFormBuilder postURL_GETTOKEN() {
        return new PostFormBuilder(BaseService.URL_GETTOKEN);
    }

    public PostFormBuilder postURL_ORDER_URL() {
        return new PostFormBuilder(BaseService.ORDER_URL);
    }

    public PostFormBuilder postBASE_URL() {
        return new PostFormBuilder(BaseService.BASE_URL);
    }

    public PostFormBuilder postBASE_PAY_URL() {
        return new PostFormBuilder(BaseService.BASE_PAY_URL);
    }

    public PostFormBuilder postDATAS_URL(){
        return new PostFormBuilder(BaseService.DATAS_URL);
    }
}

/*
 * Holds the server endpoint addresses as string constants, most built by joining a path onto one
 * of a few host prefixes. Request code such as TwHttpUtils and SystemService reads these to pick
 * where a request goes. SystemService extends this class, but every constant is static and can be
 * reached through the class name.
 */
package com.eltator.gamesdk.net.service;

/**
 * 统一处理Server URL
 */
public class BaseService {

    private static final String BASESERVICEURL = "https://api.vendor.example";
    private static final String API_SDK_ELTATOR = "https://api.vendor.example";

    private static final String BASE_GDTAPI_URL = "http://ads.vendor.example";
    public static final String BASETANWANPAY = "https://pay.vendor.example";

    public static final String BASE_URL =  BASESERVICEURL + "/passport.php";
    public static final String DATAS_URL = "https://www.vendor.example/api/mobile/sdk_passport.php";
    public static final String BASE_PAY_URL = "https://pay.vendor.example/api/sdk_v4/index.php";
    public static final String GETUSERINFO = BASESERVICEURL + "/user/getUserInfo/";
    public static final String ORDER_URL = BASETANWANPAY + "/pay/getOrderID/";
    public static final String UPDATE_YRL = BASESERVICEURL + "/update.php";
    public static final String GAMEACTIVITY = "http://promo.partner.example/index.html";
    /**
     * Protected rather than public, so only subclasses and classes in this package, such as
     * SystemService's log upload, can read it.
     */
    protected static final String LOG_URL = BASESERVICEURL + "/log/sdklog.php";
    public static final String BASE_PLATFORMSTATE= BASESERVICEURL + "/state.php";//获取平台状态
    public static final String PAY_WFT_WAY = BASESERVICEURL + "/p_change.php";
    /**今日头条*/
    public static final String SY_TOUTIAO_GET_ORDER = BASE_GDTAPI_URL + "/api/sy_toutiao_get_order.php";
    public static final String SDK_UP_DATA = BASE_GDTAPI_URL + "/api/sdk_up_data.php";
    public static final String URL_GETTOKEN = BASESERVICEURL + "/user/getToken/";
    public static final String SDKERRORLOG_URL =BASESERVICEURL+"/log/sdkErrorLog.php";
}

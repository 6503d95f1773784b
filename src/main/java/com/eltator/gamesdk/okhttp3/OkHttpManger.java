/*
 * Wraps one OkHttpClient that has 10-second timeouts, a connection pool and a preset header set,
 * and sends form requests through it. postAsynBackString queues a request and hands the outcome to
 * an OkHttp Callback such as EltatorCallBack, while excute blocks and returns the Response. Both
 * choose POST or GET from methodType in the same way and take the parameters as one already
 * encoded string.
 */
package com.eltator.gamesdk.okhttp3;

import android.os.Build;
import android.webkit.WebSettings;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Okhttp管理类
 */

public class OkHttpManger {


    private static volatile OkHttpManger Instance;
    private String url = "";
    private String encode = "utf8";
    private RequestBody requestBody;

    public static int PostMethod = 1;
    public static int GetMethod = 2;
    /**
     * These are in milliseconds, so 10000 means 10 s. Only the constructor reads them, so changing
     * them later leaves the client as it was.
     */
    private int readTimeout = 10000; //读写超时
    private int connectTimeout = 10000;//连接超时
    private int writeTimeout = 10000;

    private Headers.Builder headers;
    /**
     * This field is static, so each new OkHttpManger, including one made outside getInstance,
     * replaces the client that every instance uses.
     */
    private static OkHttpClient okHttpClient;


    public static OkHttpManger getInstance() {
        if (Instance == null) {
            synchronized (OkHttpManger.class) {
                if (Instance == null) {
                    Instance = new OkHttpManger();
                }
            }
        }
        return Instance;
    }


    /**
     * ConnectionPool(10, 10, SECONDS) keeps at most 10 idle connections, each for up to 10
     * seconds, and redirects are followed.
     */
    public OkHttpManger() {
        //初始化OkHttpClient并设置读写超时
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS)).followRedirects(true);
        okHttpClient = okBuilder.build();

        headers = new Headers.Builder()
                .add("Accept-Charset", encode)
                .add("Accept-Encoding", encode)
                .add("Accept", encode)
                .add("Content-Type", encode)
                .add("Cache-Control", "no-cache")
                .add("Pragma", "no-cache");
        // WebSettings.getDefaultUserAgent exists only from API 17 on, so older devices get the
        // fixed string instead; both end with the JXTW marker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            headers.add("User-Agent", WebSettings.getDefaultUserAgent(TwBaseInfo.gContext) + "; JXTW");
        } else {
            headers.add("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
        }
    }

    /**
     * @param url        请求URL
     * @param methodType 请求方式 1 post  2  get
     * @param ass        请求参数
     * @param callback   成功回调
     * @return 不需要
     */
    public String postAsynBackString(String url, int methodType, String ass, Callback callback){

        // Any methodType other than 1 selects GET, which carries the fields in the URL.
        String method;
        if (PostMethod == methodType) {
            method = "POST";
        } else {
            method = "GET";
        }
        // For GET the parameters follow a '?', so url /log.php with ass a=1&b=2 gives
        // /log.php?a=1&b=2; a url that already has a query would get a second '?'.
        Request.Builder requestBuild = new Request.Builder().url(method.equals("GET") ? url + "?" + ass : url);
        //添加头信息.
        requestBuild.headers(headers.build());
        // A POST carries the form-encoded text of ass, as given, as its body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), ass);
        // The body is attached only for POST; a GET keeps OkHttp's default method and carries its
        // data in the URL alone.
        if (requestBody != null && method.equals("POST")) {
            requestBuild.method(method, requestBody);
        }

        Request request = requestBuild.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        // The result arrives only through callback on an OkHttp thread, and the return value is
        // always null.
        return null;
    }

    /**
     * @param url        请求URL
     * @param methodType 请求方式 1 post  2  get
     * @param parameter  请求参数
     * @return 返回response
     * @throws IOException
     */
    public Response excute(String url, int methodType, String parameter) throws IOException {

        String method;
        if (PostMethod == methodType) {
            method = "POST";
        } else {
            method = "GET";
        }
        Request.Builder requestBuild = new Request.Builder().url(method.equals("GET") ? url + "?" + parameter : url);
        //添加头信息.
        requestBuild.headers(headers.build());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), parameter);
        if (requestBody != null && method.equals("POST")) {
            requestBuild.method(method, requestBody);
        }

        Request request = requestBuild.build();
        Call call = okHttpClient.newCall(request);
        // Runs the call on the calling thread and returns the raw Response, which the caller must
        // close; network errors surface as IOException.
        return call.execute();
    }

}

/*
 * Sends SDK log and error reports to the server. The four up*ToServer methods all call upInfoData,
 * which starts an asynchronous form POST to LOG_URL with the message plus package, version,
 * channel and device details, and swallows any exception. syncUpErrorToServer instead blocks on a
 * POST to SDKERRORLOG_URL and returns the HTTP status code. upInfoData reads TwBaseInfo.gContext,
 * so if that is still null the exception is caught and nothing is sent.
 */
package com.eltator.gamesdk.net.service;

import okhttp3.Response;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwLogUtils;

/**
 * 客户端系列请求
 */
public class SystemService extends BaseService {

    private static SystemService mInstance;

    public static SystemService getInstance() {
        if (mInstance == null) {
            synchronized (SystemService.class) {
                if (mInstance == null) {
                    mInstance = new SystemService();
                }
            }
        }
        return mInstance;
    }

    private static final String UPLOAD_KEY = "<upload-key>";

    public void zhtUpdate(String agentId, String siteId, String gameId){

    }

    /**
     * Despite the Thread and Error names, all four of these methods make the same upInfoData call,
     * so errors also go out with loglevel info and none of them starts a thread itself.
     */
    public void upInfoToServerThread(String clsName, String msg) {
        this.upInfoData(clsName,msg);
    }

    public void upErrorToServerThread(String clsName, String msg) {
        this.upInfoData(clsName,msg);
    }

    public void upInfoToServer(String clsName, String msg) {
        this.upInfoData(clsName,msg);
    }

    public void upErrorToServer(String clsName, String msg) {
        this.upInfoData(clsName,msg);
    }
    /**
     * Blocks the calling thread until the server answers or the request fails.
     */
    public int syncUpErrorToServer(String clsName,String msg){
       return syncErrorUpInfoData(clsName,msg);
    }


    // 上传日志数据
    public void upInfoData(String className, final String msg) {

        try {
            //Json 中带","无法接受前端不解析
            String log = msg.replace(",","-");
            // Returns without waiting for the reply; the callback only logs what the server
            // answers, and failures reach an empty handler.
            TwHttpUtils.getInstance().post().url(BaseService.LOG_URL)
                    .addParams("packagename", TwBaseInfo.gContext.getPackageName())
                    .addParams("log", log)
                    .addParams("loglevel", "info")
                    .addParams("class", className)
                    .addParams("placeid", CommonFunctionUtils.getSiteId(TwBaseInfo.gContext))
                    .addParams("versionname", CommonFunctionUtils.getVersion(TwBaseInfo.gContext))
                    .addParams("versioncode", CommonFunctionUtils.getVersionCode(TwBaseInfo.gContext)+ "")
                    .addParams("agentid", CommonFunctionUtils.getAgentId(TwBaseInfo.gContext))
                    .addParams("androidversion", android.os.Build.VERSION.RELEASE)
                    .addParams("phonebrand", android.os.Build.BRAND)
                    .addParams("phonemodel",android.os.Build.MODEL)
                    .build().execute(new CommomCallBack() {
                @Override
                public void onSucceed(String result,String requestUrl, TwHttpRequest twHttpRequest) {
                    TwLogUtils.e(result);

                }
                @Override
                public void onFailure(int errorCode, String message) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int syncErrorUpInfoData(String className, final String msg) {

        // Stays -1 when the request throws or yields no response, so callers can tell that case
        // apart from any real HTTP status.
        int codeResponse = -1;
        try {
            // 日志上传
            Response response=TwHttpUtils.getInstance().post().url(BaseService.SDKERRORLOG_URL)
                    .addParams("msg", msg)
                    .addParams("type", "3")
                    .addParams("error_time", String.valueOf(System.currentTimeMillis()))

                    .build().syncWithOkhttp();
            if(response!=null){
                codeResponse=response.code();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
         return codeResponse;
    }
}

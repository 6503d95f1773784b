package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.WxPlatform;
import com.eltator.gamesdk.net.service.SystemService;

import org.junit.Test;

import java.util.Map;

import stubs.VendorServer;

public class RequestTest extends GameTestBase {

    @Test
    public void anUploadArrivesWithItsFields() {
        initAndWait();
        server.clearReceived();
        SystemService.getInstance().upErrorToServerThread("Cls", "a,b");
        await(() -> !server.received("/log/sdklog.php").isEmpty());
        Map<String, String> log = server.received("/log/sdklog.php").get(0);
        assertEquals("a-b info Cls com.eltator.mobile.ssxx site9 agent7 1.0 1", String.join(" ", log.get("log"),
                log.get("loglevel"), log.get("class"), log.get("packagename"), log.get("placeid"),
                log.get("agentid"), log.get("versionname"), log.get("versioncode")));
    }

    @Test
    public void theSynchronousUploadAnswersTheStatusOrMinusOne() throws Exception {
        initAndWait();
        assertEquals(200, SystemService.getInstance().syncUpErrorToServer("Cls", "boom"));
        assertEquals("boom", server.received("/log/sdkErrorLog.php").get(0).get("msg"));
        server.stop();
        try {
            assertEquals(-1, SystemService.getInstance().syncUpErrorToServer("Cls", "boom"));
        } finally {
            VendorServer.start();
        }
    }

    private void request(String url, String platform) {
        int before = events.size();
        TwHttpUtils.getInstance().post().url(url).addDo("login").addParams("platform", platform).build()
                .execute(new Callback<WxPlatform>(WxPlatform.class) {
                    protected void onNext(WxPlatform result) {
                        events.add("next " + result.getPlatform());
                    }

                    protected void onError(int ret, String msg) {
                        events.add("error " + ret + " " + msg);
                    }

                    public void onErrorData(int errorCode, String errorMsg, String url, String params) {
                        events.add("data " + errorCode + " " + url + " " + params);
                    }

                    public void onErrorReportCode(int dataCode, String dataMsg) {
                        events.add("report " + dataCode);
                    }
                });
        await(() -> events.subList(before, events.size()).stream().anyMatch(e -> e.startsWith("next") || e.startsWith("error")));
    }

    @Test
    public void eachOutcomeOfAnAnswerReachesItsCallbacks() {
        initAndWait();
        request("https://api.vendor-sdk.example/state.php", "67");
        request("https://api.vendor-sdk.example/state.php", "300");
        request("https://api.vendor.example/missing.php", "");
        assertEquals("[init, next 1, report 0, error 0 渠道未开通: 300, "
                + "data 404 https://api.vendor.example/missing.php do=login&platform=, error 404 null]", events.toString());
    }
}

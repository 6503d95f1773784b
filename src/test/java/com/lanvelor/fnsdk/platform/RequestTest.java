/*
 * Drives the SDK's network layer against the VendorServer stub after initAndWait(). It covers a
 * log upload, the synchronous error upload with the server up and down, OkHttpManger GET calls,
 * and TwHttpUtils posts whose answers reach Callback methods. Each test records outcomes in
 * events, or reads the forms VendorServer kept for each path, and waits for the asynchronous part
 * before asserting. The expected lists begin with the "init" entry that initAndWait() leaves in
 * events.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.WxPlatform;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.okhttp3.EltatorCallBack;
import com.eltator.gamesdk.okhttp3.OkHttpManger;

import org.junit.Test;

import java.util.Map;

import okhttp3.Response;
import stubs.VendorServer;

public class RequestTest extends GameTestBase {

    @Test
    public void anUploadArrivesWithItsFields() {
        initAndWait();
        server.clearReceived();
        SystemService.getInstance().upErrorToServerThread("Cls", "a,b");
        // init's own upload can still arrive after the clear: read the one sent here
        await(() -> server.received("/log/sdklog.php").stream().anyMatch(f -> "Cls".equals(f.get("class"))));
        Map<String, String> log = server.received("/log/sdklog.php").stream()
                .filter(f -> "Cls".equals(f.get("class"))).findFirst().get();
        // The assertion expects the commas of "a,b" to arrive as dashes, with the other fields
        // joined in this fixed order.
        assertEquals("a-b info Cls com.eltator.mobile.ssxx site9 agent7 1.0 1", String.join(" ", log.get("log"),
                log.get("loglevel"), log.get("class"), log.get("packagename"), log.get("placeid"),
                log.get("agentid"), log.get("versionname"), log.get("versioncode")));
    }

    @Test
    public void theSynchronousUploadAnswersTheStatusOrMinusOne() throws Exception {
        initAndWait();
        // 200 is the HTTP status of the server's answer, not its ret field.
        assertEquals(200, SystemService.getInstance().syncUpErrorToServer("Cls", "boom"));
        assertEquals("boom", server.received("/log/sdkErrorLog.php").get(0).get("msg"));
        // With the server stopped, the call must answer -1. The finally restarts the same
        // VendorServer, whose recorded data stays, so later tests find it listening.
        server.stop();
        try {
            assertEquals(-1, SystemService.getInstance().syncUpErrorToServer("Cls", "boom"));
        } finally {
            VendorServer.start();
        }
    }

    @Test
    public void aGetRequestCarriesItsFieldsInTheUrl() throws Exception {
        initAndWait();
        String url = "https://api.vendor-sdk.example/state.php";
        try (Response response = OkHttpManger.getInstance().excute(url, OkHttpManger.GetMethod, "do=login&platform=67")) {
            // Platform ids 67 and 68 are expected to get different answers, so each check proves
            // that its own query string reached /state.php.
            assertTrue(response.body().string().contains("\"platform\":\"1\""));
        }
        OkHttpManger.getInstance().postAsynBackString(url, OkHttpManger.GetMethod, "do=login&platform=68", new EltatorCallBack() {
            public void onResponse(String response) {
                events.add(response);
            }

            public void onFail(Exception e) {
            }

            public void onFail(Exception e, int code) {
                events.add("fail " + code);
            }
        });
        // Two entries means the init entry plus this reply, so events.get(1) is the asynchronous
        // answer.
        await(() -> events.size() == 2);
        assertTrue(events.get(1).contains("\"platform\":\"0\""));
    }

    private void request(String url, String platform) {
        // Only entries added after before belong to this request, because events still holds those
        // of earlier calls.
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
        // The wait ends at the first next or error entry, since every outcome yields one; later
        // entries such as report 0 are checked only by the final list.
        await(() -> events.subList(before, events.size()).stream().anyMatch(e -> e.startsWith("next") || e.startsWith("error")));
    }

    @Test
    public void eachOutcomeOfAnAnswerReachesItsCallbacks() {
        initAndWait();
        request("https://api.vendor-sdk.example/state.php", "67");
        request("https://api.vendor-sdk.example/state.php", "300");
        request("https://api.vendor.example/missing.php", "");
        // Traced: 67 gives next 1 then report 0. For 300 /state.php answers ret 0 with its
        // message, which reaches onError. missing.php has no handler, so the 404 reaches
        // onErrorData with the url and form, then onError with a null message.
        assertEquals("[init, next 1, report 0, error 0 渠道未开通: 300, "
                + "data 404 https://api.vendor.example/missing.php do=login&platform=, error 404 null]", events.toString());
    }
}

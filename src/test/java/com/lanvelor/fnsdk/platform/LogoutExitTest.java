/*
 * Covers logout, exit with and without the exit dialog, and a third-party channel's logout, exit
 * and game center. It also covers role data uploads and lifecycle forwarding to a registered
 * TWActivityCallback. logged looks for an exact value in the log field of forms posted to the log
 * endpoint. roleData keeps only the roledata uploads from the shared data endpoint.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.game.sdk.TWActivityCallback;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.utils.SPUtils;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class LogoutExitTest extends GameTestBase {

    private boolean logged(String log) {
        return server.received("/log/sdklog.php").stream().anyMatch(f -> log.equals(f.get("log")));
    }

    /** The role data received, without an activation that init may still be sending. */
    private List<Map<String, String>> roleData() {
        return server.received("/api/sdk_up_data.php").stream().filter(f -> "roledata".equals(f.get("do")))
                .collect(Collectors.toList());
    }

    @Test
    public void logoutClearsTheUserAndTurnsAutoLoginOff() {
        initAndWait();
        login("alice", "alice123");
        awaitEvent("login 10001 alice");
        adapter.logout(activity);
        awaitEvent("logout");
        // Logout empties the token and turns isautologin off, so a pay right after it is refused
        // as not logged in.
        assertEquals("", TWSDK.getInstance().getUser().getToken());
        assertFalse((Boolean) SPUtils.get(activity, "isautologin", true));
        // tap also waits out the double-tap guard left by the earlier login tap.
        tap(() -> TwConnectSDK.getInstance().sdkPay(activity, new com.eltator.game.sdk.TWPayParams()));
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitWithoutTheDialogReportsRightAway() {
        initAndWait();
        server.clearReceived();
        adapter.exit(() -> events.add("exitCompleted"));
        // Without the exit dialog, the completion runs synchronously inside exit, before any
        // waiting.
        assertTrue(events.contains("exitCompleted"));
        await(() -> logged("exit"));
        // Exit also uploads a datatype 5 record alongside the exit log.
        await(() -> server.received("/api/sdk_up_data.php").stream().anyMatch(f -> "5".equals(f.get("datatype"))));
    }

    @Test
    public void exitWithTheDialogReportsOnItsExitButton() {
        // Set before init so that exit shows the SDK's own dialog; the report then waits for that
        // dialog's exit button.
        meta("ELTATOR_SHOW_EXIT_DIALOG", true);
        initAndWait();
        server.clearReceived();
        adapter.exit(() -> events.add("exitCompleted"));
        view(dialog("exit"), "eltator_exit_sure").performClick();
        await(() -> logged("exit"));
    }

    @Test
    public void aThirdPartyChannelLogsOutAndExitsThroughItsPlugin() {
        initOnAThirdPartyChannel();
        adapter.logout(activity);
        awaitEvent("logout");
        server.clearReceived();
        adapter.exit(() -> events.add("exitCompleted"));
        await(() -> logged("exit"));

        TwConnectSDK.getInstance().startGameCenter();
        // The game center address carries the channel id 100 as its query parameter.
        assertEquals("https://gamecenter.channel.example/?channel=100",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void roleDataReachesTheServerWithItsDataType() {
        initAndWait();
        login("alice", "alice123");
        awaitEvent("login 10001 alice");
        // Cleared after login, so only the four role uploads are counted.
        server.clearReceived();
        adapter.logSelectServer("1", "hero", "s5");
        adapter.logCreateRole("r1", "hero", "s5", "五区");
        adapter.logEnterGame("r1", "hero", "3", "s5", "五区");
        adapter.logRoleLevel("4", "s5");
        await(() -> roleData().size() == 4);
        List<Map<String, String>> data = roleData();
        // Uploads may land in any order, so the datatypes are sorted before joining; the four
        // calls yield 1, 2, 3 and 4, and enter game is 3.
        assertEquals("1234", data.stream().map(f -> f.get("datatype")).sorted().collect(Collectors.joining()));
        Map<String, String> enter = data.stream().filter(f -> "3".equals(f.get("datatype"))).findFirst().get();
        // The enter-game form carries the app and channel ids from the manifest, the logged-in uid
        // 10001 and the role fields exactly as passed.
        assertEquals("1001 67 10001 r1 hero 3 s5 五区", String.join(" ", enter.get("appid"), enter.get("channel"),
                enter.get("uid"), enter.get("roleid"), enter.get("rolename"), enter.get("rolelevel"),
                enter.get("serverid"), enter.get("servername")));
        // The level also reaches the FN log manager, together with the uid and the server.
        assertTrue(SsjjFNLogManager.getInstance().logs.contains("roleLevel 10001 s5 4"));
    }

    @Test
    public void aRegisteredActivityCallbackHearsTheLifecycle() {
        initAndWait();
        TWSDK.getInstance().setActivityCallback(new TWActivityCallback() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                events.add("result " + requestCode);
            }

            public void onBackPressed() {
            }

            public void onCreate(Bundle savedInstanceState) {
            }

            public void onStart() {
                events.add("start");
            }

            public void onPause() {
                events.add("pause");
            }

            public void onResume() {
                events.add("resume");
            }

            public void onNewIntent(Intent newIntent) {
                events.add("newIntent");
            }

            public void onStop() {
                events.add("stop");
            }

            public void onDestroy() {
                events.add("destroy");
            }

            public void onConfigurationChanged(Configuration newConfig) {
            }

            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            }

            public void onSaveInstanceState(Bundle outState) {
                events.add("save");
            }

            public void onRestart() {
                events.add("restart");
            }

            public void onWindowFocusChanged(boolean hasFocus) {
            }
        });
        server.clearReceived();
        // The calls run in a game's order and the callback list mirrors it; onActivityResult
        // reaches the callback with its request code 7.
        adapter.onStart();
        adapter.onRestart();
        adapter.onResume();
        adapter.onNewIntent(new Intent());
        adapter.onPause();
        adapter.onSaveInstanceState(new Bundle());
        adapter.onStop();
        adapter.onActivityResult(7, 0, null);
        adapter.onDestroy();
        assertEquals("[init, start, restart, resume, newIntent, pause, save, stop, result 7, destroy]", events.toString());
        // onDestroy leaves no chat view behind.
        assertNull(TwConnectSDK.getInstance().liveChatView);
        // Pause, destroy and restart also reach the log endpoint, as the strings LogReportUtils
        // sends.
        await(() -> logged("onPause") && logged("onDestroy") && logged("onRestart"));
    }
}

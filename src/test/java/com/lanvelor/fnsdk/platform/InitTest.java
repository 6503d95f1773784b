/*
 * Checks init against the VendorServer in five cases: the startup config, the default channel's
 * activation and update offer, a third-party channel's plugin, a missing app key and an
 * unreachable server. Alerts appear only after network replies, so they are polled with await and
 * found by title among Robolectric's shown dialogs.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;

import com.eltator.game.sdk.TWPluginFactory;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;

import org.junit.Test;

import stubs.VendorServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends GameTestBase {

    private AlertDialog alert(String title) {
        // String.valueOf turns a null title into "null", which simply fails to match.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).findFirst().orElse(null);
    }

    private AlertDialog awaitAlert(String title) {
        await(() -> alert(title) != null);
        return alert(title);
    }

    @Test
    public void theAppStartReadsTheDeveloperConfigAndMetaData() {
        // These hold right after setup, before any init: the application and the SDK params are
        // read at app start, and the game id 1001 comes from the manifest meta-data.
        assertSame(RuntimeEnvironment.getApplication(), TWSDK.getInstance().getApplication());
        assertEquals("4.0.3", TWSDK.getInstance().getSDKParams().getString("sdk_version"));
        assertEquals(1001, TWPluginFactory.getInstance().getMetaData(activity).getInt("ELTATOR_GAME_ID"));
    }

    @Test
    public void initOnTheDefaultChannelActivatesOnceAndOffersTheUpdate() {
        initAndWait();
        // Default channel 67 and app id 1001 come from the unaltered manifest.
        assertEquals("67 1001 key-1001-test", TwBaseInfo.gChannelId + " " + TwBaseInfo.gAppId + " " + TwBaseInfo.gAppKey);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, TwBaseInfo.screenOrientation);
        AlertDialog update = awaitAlert("发现新版本");
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's startActivity be recorded before the next started activity is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("https://www.vendor.example/download/1001.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // Both the activate upload and the isactivated flag must be in place before the second
        // init, which is then expected to send nothing.
        await(() -> server.received("/api/sdk_up_data.php").stream().anyMatch(f -> "activate".equals(f.get("do")))
                && (Boolean) SPUtils.get(activity, "isactivated", false));
        server.clearReceived();
        init();
        // Two events mean the second init has answered as well; only then does the absence of
        // uploads prove anything.
        await(() -> events.size() == 2);
        assertTrue(server.received("/api/sdk_up_data.php").isEmpty());
    }

    @Test
    public void initOnAThirdPartyChannelIsReportedByItsPlugin() {
        initOnAThirdPartyChannel();
        await(() -> server.received("/log/sdklog.php").stream().anyMatch(f -> f.get("log").contains("is sdkpay")));
        assertEquals("[init]", events.toString());
    }

    @Test
    public void initWithoutTheAppKeyOffersOnlyToQuit() {
        // An empty app key is enough to trip the missing-parameter check.
        meta("ELTATOR_APP_KEY", "");
        init();
        AlertDialog error = awaitAlert("ERROR : 参数不全");
        // The neutral button finishes the activity, and await sees that through isFinishing.
        error.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        await(activity::isFinishing);
    }

    @Test
    public void aFailingLoginTypeIsToastedAndNoInitIsReported() throws Exception {
        server.stop();
        try {
            init();
            // With the server down, the connection error text is toasted and neither init callback
            // fires.
            await(() -> ShadowToast.showedToast("Failed to connect to api.vendor-sdk.example/127.0.0.1:443"));
            assertTrue(events.isEmpty());
        } finally {
            VendorServer.start();
        }
    }
}

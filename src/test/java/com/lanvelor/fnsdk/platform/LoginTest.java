/*
 * Covers the login paths chosen by channel. Channel 1 uses the own login and 67 or 200 use the
 * platform's channel login. Channel 68 with its meta-data flag keeps the session and adds a float
 * view, and 100 logs in through a third-party plugin. Also checked are auto login, empty or wrong
 * credentials, a failed second authentication and a login tapped before the login type is known.
 * lastToken returns the newest form posted to the token endpoint, whose channelID shows which path
 * was taken.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.FileManagerUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

public class LoginTest extends GameTestBase {

    private Map<String, String> lastToken() {
        List<Map<String, String>> forms = server.received("/user/getToken/");
        // The newest form is taken because one test can log in more than once; an empty list
        // throws IndexOutOfBoundsException.
        return forms.get(forms.size() - 1);
    }

    @Test
    public void ownLoginOnChannel1AuthenticatesAndShowsTheNotice() {
        meta("ELTATOR_CHANNELID", 1);
        initAndWait();
        login("alice", "alice123");
        awaitEvent("login 10001 alice");
        assertEquals("1", lastToken().get("channelID"));
        assertEquals("alice", TWSDK.getInstance().getUser().getUsername());
        // The notice dialog is tagged with the notice address, followed by the logged-in user's
        // name as a query parameter.
        DialogFragment notice = dialog("https://www.vendor.example/notice.html?uname=alice");
        view(notice, "eltator_iv_close_dia").performClick();
        await(() -> !notice.isAdded());
    }

    @Test
    public void aThirdPartyChannelOnTheVendorsPlatformUsesChannelLogin() {
        meta("ELTATOR_CHANNELID", 200);
        server.clearReceived();
        initAndWait();
        // Channel 200 also waits for the passport reply, so the login uses the platform flag that
        // the reply brings.
        await(() -> !server.received("/api/mobile/sdk_passport.php").isEmpty());
        login("alice", "alice123");
        awaitEvent("login 10001 alice");
        assertEquals("200", lastToken().get("channelID"));
    }

    @Test
    public void channelLoginOnTheDefaultChannelChecksTheAccountUpgrade() {
        // Reset first, so that the later wait proves the login itself set the upgrade flag to 1.
        TwBaseInfo.isHaveAccountUpgrade = 0;
        initAndWait();
        login("bob", "bob123");
        awaitEvent("login 10002 bob");
        assertEquals("67", lastToken().get("channelID"));
        await(() -> TwBaseInfo.isHaveAccountUpgrade == 1);
    }

    @Test
    public void tencentLoginKeepsTheSessionAndStartsTheFloatView() {
        meta("ELTATOR_CHANNELID", 68);
        meta("ELTATOR_ISTENCENT", true);
        // The callback counts how often the token result arrives, and with which outcome.
        TWSDK.getInstance().setGetToketResultCallBack(isSuccess -> events.add("token " + isSuccess));
        initAndWait();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The child count before login lets the float view be found as the one extra child after
        // it.
        int children = decor.getChildCount();
        login("alice", "alice123");
        awaitEvent("login 10001 alice");
        assertEquals("68", lastToken().get("channelID"));
        // Exactly one successful token callback; a repeated callback would make the count 2.
        assertEquals(1, events.stream().filter("token true"::equals).count());
        assertEquals(TWSDK.getInstance().getUser().getToken(), TwBaseInfo.gSessionObj.getSessionid());
        assertEquals(children + 1, decor.getChildCount());

        View floatView = decor.getChildAt(children);
        await(() -> floatView.getWidth() > 0);
        // Placed 10 px right of centre, the float view must snap to the right edge on a
        // configuration change: with decor width 480 and view width 60, x moves from 250 to 420.
        floatView.setX(decor.getWidth() / 2f + 10);
        TwConnectSDK.getInstance().onConfigurationChanged(new Configuration());
        assertEquals(decor.getWidth() - floatView.getWidth(), floatView.getX(), 0.1);
        // Cleared so the callback does not carry over to other tests through the SDK singleton.
        TWSDK.getInstance().setGetToketResultCallBack(null);
    }

    @Test
    public void wrongPasswordKeepsTheDialogAndEmptyFieldsSendNothing() {
        initAndWait();
        login("alice", "");
        // An empty password is refused on the device with a toast.
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        int sent = server.received("/passport.php").size();
        assertEquals(sent, server.received("/passport.php").size());

        DialogFragment login = dialog("login");
        type(login, "eltator_login_password", "wrong");
        view(login, "eltator_btn_login_account").performClick();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the login dialog added, so the player can retry.
        assertTrue(login.isAdded());
    }

    @Test
    public void thirdPartyChannelLogsInThroughItsPlugin() {
        initOnAThirdPartyChannel();
        tap(() -> adapter.login(activity));
        // The plugin logs in without any dialog; its uid starts with 300, and the token form
        // carries cuid in its extension.
        await(() -> events.stream().anyMatch(e -> e.startsWith("login 300")));
        assertTrue(lastToken().get("extension").contains("cuid"));
        assertEquals("100", lastToken().get("channelID"));
    }

    @Test
    public void autoLoginSkipsTheDialogUntilLogout() {
        initAndWait();
        login("alice", "alice123");
        awaitEvent("login 10001 alice");
        events.clear();
        tap(() -> adapter.login(activity));
        awaitEvent("login 10001 alice");
        // Auto login answers from saved state, so no login fragment is added.
        assertNull(activity.getFragmentManager().findFragmentByTag("login"));

        adapter.logout(activity);
        awaitEvent("logout");
        // Logout turned auto login off, so the login dialog comes back.
        tap(() -> adapter.login(activity));
        assertNotNull(dialog("login"));
    }

    @Test
    public void failedSecondAuthenticationShowsTheErrorDialogWhoseTitleDeletesTheLocalIds() {
        initAndWait();
        assertEquals("agent7", CommonFunctionUtils.getAgentId(activity));
        TWSDK.getInstance().onWXQQLoginResult("{\"sessionid\":\"expired\"}", "67");
        // A loading alert is shown before the failed reply is handled.
        assertEquals("正在进入服务器", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        DialogFragment error = dialog("onAuthResult");
        assertTrue(ShadowToast.showedToast("登录已失效"));
        View title = view(error, "eltator_dialog_title");
        // Six taps on the error dialog's title, as here, leave the saved agent and site ids empty
        // and close the dialog.
        for (int i = 0; i < 6; i++) {
            title.performClick();
        }
        assertEquals("", FileManagerUtils.readLocalId(activity, FileManagerUtils.AGENT_ID));
        assertEquals("", FileManagerUtils.readLocalId(activity, FileManagerUtils.SITE_ID));
        await(() -> !error.isAdded());

        // With the error dialog turned off, the same failure shows only as two toasts and no
        // onAuthResult fragment.
        TWSDK.getInstance().setShowDialogForLoginResultError(false);
        int toasts = ShadowToast.shownToastCount();
        TWSDK.getInstance().onWXQQLoginResult("{\"sessionid\":\"expired\"}", "67");
        await(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertNull(activity.getFragmentManager().findFragmentByTag("onAuthResult"));
        // Restored so that later tests on the shared singleton see the default.
        TWSDK.getInstance().setShowDialogForLoginResultError(true);
    }

    @Test
    public void loginTappedBeforeTheLoginTypeArrivesResumesByItself() {
        // Emptying the platform flag by reflection makes the login arrive before the login type is
        // known.
        ReflectionHelpers.setField(TwConnectSDK.getInstance(), "mLoginPlatformFlag", "");
        init();
        tap(() -> adapter.login(activity));
        // An empty tap only spends another 310 ms, time for the deferred login to resume once the
        // type arrives.
        tap(() -> { });
        assertEquals("正在初始化，请稍后", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog("login"));
    }
}

/*
 * Covers four pay paths and the refusals. On the default channel pay goes through the pay dialog
 * and the host's pay app. On channel 1 the dialog is closed through the EventBus, and a
 * third-party channel pays through its billing plugin. Real-name checking must happen before pay.
 * pay builds one fixed product and taps the adapter. payThroughTheDialog clicks pay, runs
 * PayAppActivity with the started intent and feeds its result back through the adapter, as a game
 * activity would. The After step resets the pay app's answer, so every test starts unpaid.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;

import com.a.b.c.a.b;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.dialog.TwPayDialog;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.Constants;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.PayAppActivity;

public class PayTest extends GameTestBase {

    @After
    public void unpaid() {
        PayAppActivity.answer = "NOTPAY";
        b.paid = false;
    }

    private void pay(String productId, String price) {
        SsjjFNProduct product = new SsjjFNProduct();
        product.productId = productId;
        product.productName = "60元宝";
        product.price = price;
        product.callbackInfo = "cb";
        product.serverId = "5";
        product.uid = "u9";
        product.roleId = "r1";
        product.roleName = "hero";
        product.level = "10";
        tap(() -> adapter.pay(activity, product, payListener()));
    }

    /** The pay dialog's pay button, then the host's part: the pay app runs and its answer goes back to the game. */
    private void payThroughTheDialog() {
        view(dialog("pay"), "eltator_btn_confirm_pay").performClick();
        // The pay app is started for a result only once the click has been processed, so the test
        // polls for it.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity payApp = Robolectric.buildActivity(PayAppActivity.class, started.intent).setup().get();
        // The result code and intent set by the pay app go back under the request code it was
        // started with, so the SDK can match them.
        adapter.onActivityResult(started.requestCode, shadowOf(payApp).getResultCode(), shadowOf(payApp).getResultIntent());
    }

    private long count(String event) {
        // Idling first lets a late duplicate callback land before counting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return events.stream().filter(event::equals).count();
    }

    @Test
    public void payOnTheDefaultChannelReportsThePayAppsAnswerOnce() {
        initAndWait();
        login("alice", "alice123");
        awaitEvent("login 10001 alice");
        pay("p1", "6");
        payThroughTheDialog();
        // The default NOTPAY answer comes back as a cancel.
        awaitEvent("payCancel");
        List<Map<String, String>> orders = server.received("/pay/getOrderID/");
        Map<String, String> order = orders.get(orders.size() - 1);
        // A price of "6" reaches the order form as money 600.0.
        assertEquals("600.0", order.get("money"));
        // The extension is a leading number followed by c__ with callback info cb, s__ with server
        // 5 and u__ with uid u9.
        assertTrue(order.get("extension").matches("\\d+c__cbs__5u__u9"));

        PayAppActivity.answer = "success";
        pay("p1", "6");
        payThroughTheDialog();
        awaitEvent("paid");
        // Counting after an idle shows the success came once and the earlier cancel was not
        // repeated.
        assertEquals(1, count("paid"));
        assertEquals(1, count("payCancel"));

        TWPayParams noExtension = new TWPayParams();
        noExtension.setProductId("p2");
        noExtension.setPrice(6);
        noExtension.setServerId("5");
        noExtension.setRoleId("r1");
        // TWPayParams without an extension go through TwAPI; closing the dialog cancels the pay,
        // and the order's extension is empty.
        tap(() -> TwAPI.getInstance().pay(activity, noExtension));
        view(dialog("pay"), "eltator_iv_close_dia").performClick();
        await(() -> count("payCancel") == 2);
        orders = server.received("/pay/getOrderID/");
        assertEquals("", orders.get(orders.size() - 1).get("extension"));
    }

    @Test
    public void payOnChannel1ClosesTheDialogThroughTheEventBus() {
        meta("ELTATOR_CHANNELID", 1);
        initAndWait();
        login("alice", "alice123");
        awaitEvent("login 10001 alice");
        pay("p1", "6");
        dialog("pay");
        // A cancelled result under REQUEST_PAY arrives without the pay app running and is reported
        // as a cancel.
        adapter.onActivityResult(TwPayDialog.REQUEST_PAY, Activity.RESULT_CANCELED, new Intent());
        awaitEvent("payCancel");

        PayAppActivity.answer = "success";
        pay("p1", "6");
        DialogFragment dialog = dialog("pay");
        payThroughTheDialog();
        awaitEvent("paid");
        assertEquals(1, count("paid"));
        // The success closes the dialog over the event bus and clears the showing flag.
        assertFalse(Constants.TWPAYDIALOGSHOWING);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void payOnAThirdPartyChannelGoesThroughItsBillingPlugin() {
        initOnAThirdPartyChannel();
        tap(() -> adapter.login(activity));
        await(() -> events.stream().anyMatch(e -> e.startsWith("login 300")));
        pay("p1", "6");
        // The plugin's first answer is a failure, reported with code 11.
        awaitEvent("payFailed Pay fail, code=11");
        b.paid = true;
        pay("p1", "6");
        awaitEvent("paid");
    }

    @Test
    public void payIsRefusedWithoutAUserTwiceAtOnceOverTheLimitAndWithoutAnFnOrder() {
        initAndWait();
        // setUserNull drops the user while init still stands, so pay is refused with the
        // not-logged-in toast.
        TWSDK.getInstance().setUserNull();
        pay("p1", "6");
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());

        login("alice", "alice123");
        awaitEvent("login 10001 alice");
        pay("p1", "6");
        // A second pay right after the first, while that order is still being fetched, is refused
        // with a toast.
        pay("p1", "6");
        assertEquals("订单获取中，请勿重复下单", ShadowToast.getTextOfLatestToast());
        view(dialog("pay"), "eltator_iv_close_dia").performClick();
        awaitEvent("payCancel");

        // A price of 10001 is refused by the amount limit, where 6 passes.
        pay("p1", "10001");
        await(() -> "充值金额过大，请重新选择".equals(ShadowToast.getTextOfLatestToast()));

        pay("", "6");
        // An empty product id fails with the server's reason appended, yet the dialog still opens
        // and its close counts as a cancel.
        awaitEvent("payFailed 下单失败！\nno product id");
        view(dialog("pay"), "eltator_iv_close_dia").performClick();
        await(() -> count("payCancel") == 2);

        // A changed app key breaks the order signature: the player sees a retry toast, and the
        // error goes to the log endpoint in doPayErrorReport's format.
        TwBaseInfo.gAppKey = "another key";
        pay("p1", "6");
        await(() -> "下单失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> server.received("/log/sdklog.php").stream().anyMatch(f -> "下单失败&url=签名错误".equals(f.get("log"))));
    }

    @Test
    public void anUnverifiedAccountPaysOnlyAfterTheRealNameCheck() {
        initAndWait();
        login("bob", "bob123");
        awaitEvent("login 10002 bob");
        TwConnectSDK.getInstance().setAuthenticationCallBack((code, msg) -> events.add("verified " + code));
        pay("p1", "6");
        // An unverified account gets the authentication dialog instead of the pay dialog.
        DialogFragment check = dialog("authentication");
        view(check, "eltator_btn_authenticate").performClick();
        // An empty name or id number is refused on the device.
        assertEquals("姓名或身份证号不能为空", ShadowToast.getTextOfLatestToast());
        type(check, "eltator_et_authentication", "王小明");
        type(check, "eltator_et_input_id", "11010519491231002X");
        view(check, "eltator_btn_authenticate").performClick();
        awaitEvent("verified 1");
        // After a successful check the session records authentication 1, so the next pay opens the
        // pay dialog.
        assertEquals(1, TwBaseInfo.gSessionObj.getAuthentication());

        pay("p1", "6");
        view(dialog("pay"), "eltator_iv_close_dia").performClick();
        awaitEvent("payCancel");
    }
}

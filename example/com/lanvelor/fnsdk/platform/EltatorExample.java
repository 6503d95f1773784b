/*
 * Runs the game end to end under Robolectric: init, login, a role-data upload, a pay that the pay
 * app answers with a cancel, then logout and exit. Each step waits until the listeners report its
 * event and then prints it. The steps run strictly in this order, and each one starts only after
 * the previous result has arrived.
 */
package com.lanvelor.fnsdk.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubs.PayAppActivity;

/**
 * The hosts' part, once through: Robolectric runs the game app, the FN SDK stand-in loads
 * FNAdapterEltaTor, the stand-in vendor server answers. Prints each result that reaches the FN
 * listeners. Run it alone: mvn -q test -Dtest=EltatorExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class EltatorExample extends GameTestBase {

    /**
     * Blocks until the event string reaches the listeners, so a printed line always means that
     * result really came back.
     */
    private void print(String event) {
        awaitEvent(event);
        System.out.println(event);
    }

    @Test
    public void run() {
        init();
        print("init");

        login("alice", "alice123");
        print("login 10001 alice");

        adapter.logEnterGame("r1", "hero", "3", "s5", "五区");
        // Role data goes out asynchronously, so this waits until the server has logged a request
        // with do=roledata before reading its fields.
        await(() -> server.received("/api/sdk_up_data.php").stream().anyMatch(f -> "roledata".equals(f.get("do"))));
        server.received("/api/sdk_up_data.php").stream().filter(f -> "roledata".equals(f.get("do")))
                .forEach(f -> System.out.println("role data " + f.get("datatype") + " " + f.get("rolename") + " " + f.get("servername")));

        SsjjFNProduct product = new SsjjFNProduct();
        product.productId = "p1";
        product.productName = "60元宝";
        product.price = "6";
        product.serverId = "s5";
        tap(() -> adapter.pay(activity, product, payListener()));
        view(dialog("pay"), "eltator_btn_confirm_pay").performClick();
        // Confirming the pay dialog makes the SDK start the pay app for a result; this waits for
        // that start.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Builds the pay app from the started intent, then passes its result code and data back
        // through onActivityResult as Android would, which produces the payCancel event.
        Activity payApp = Robolectric.buildActivity(PayAppActivity.class, started.intent).setup().get();
        adapter.onActivityResult(started.requestCode, shadowOf(payApp).getResultCode(), shadowOf(payApp).getResultIntent());
        print("payCancel");

        adapter.logout(activity);
        print("logout");

        // The exit callback records "exit" itself, and print waits for it.
        adapter.exit(() -> events.add("exit"));
        print("exit");
    }
}

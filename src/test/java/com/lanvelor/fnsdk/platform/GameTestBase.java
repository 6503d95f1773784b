/*
 * Base for the platform tests. Before each test it starts the VendorServer, builds a Robolectric
 * activity and wires an FNAdapterEltaTor whose listeners append short strings to events. Tests
 * then drive the adapter as a game would and wait with await on events, server.received forms,
 * toasts or dialog fragments. await idles the main looper between checks so that posted callbacks
 * run. meta edits the package meta-data before init, so one test can pose as another channel or
 * build.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eltator.gamesdk.utils.TwUtils;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.VendorServer;

/**
 * The game's side: an activity that loads FNAdapterEltaTor as the FN SDK does, and listeners that
 * note each result, against the stand-in vendor server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected VendorServer server;
    protected Activity activity;
    protected FNAdapterEltaTor adapter;
    /**
     * Copy-on-write, so listeners firing on any thread can append while await iterates the list on
     * the test thread.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startGame() throws Exception {
        server = VendorServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new FNAdapterEltaTor();
        adapter.setUserListener(new SsjjFNUserListener() {
            public void onLoginSucceed(SsjjFNUser user) {
                // Login events carry the uid and then the name, so tests wait on strings such as
                // login 10001 followed by the account name.
                events.add("login " + user.uid + " " + user.name);
            }

            public void onLoginFailed(String msg) {
                events.add("loginFailed " + msg);
            }

            public void onLogout() {
                events.add("logout");
            }

            public void onLogoutException(String msg) {
                events.add("logoutException " + msg);
            }
        });
    }

    /** Changes the game's manifest meta-data, as another build of the game would declare it. */
    protected void meta(String key, Object value) {
        // Writes into the shadow package manager's own PackageInfo, where the SDK reads its
        // application meta-data. The call therefore has to come before the SDK reads the key,
        // normally before init.
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData;
        // The boxed type picks the put call: an Integer channel id stays an int for getInt, a
        // Boolean stays a boolean, and anything else, null included, goes to putString.
        if (value instanceof Integer) {
            metaData.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            metaData.putBoolean(key, (Boolean) value);
        } else {
            metaData.putString(key, (String) value);
        }
    }

    /** Init through the adapter, waiting for its answer. */
    protected void initAndWait() {
        init();
        awaitEvent("init");
    }

    /** Init on channel 100, a third party's, until the platform flag ("0") has come back. */
    protected void initOnAThirdPartyChannel() {
        meta("ELTATOR_CHANNELID", 100);
        // Clearing first means the later wait sees this init's passport request rather than an
        // earlier one.
        server.clearReceived();
        initAndWait();
        // Init can report success before the platform flag arrives, so waiting for the passport
        // request keeps a later login from racing it.
        await(() -> !server.received("/api/mobile/sdk_passport.php").isEmpty());
    }

    /** A tap of the player's, after the SDK's 300 ms guard against double taps. */
    protected static void tap(Runnable action) {
        try {
            // 310 ms clears the 300 ms guard with 10 ms to spare, whatever the previous tap was.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        action.run();
    }

    /** Logs in through the adapter, typing into the login dialog. */
    protected void login(String account, String password) {
        tap(() -> adapter.login(activity));
        // dialog waits until the login fragment exists and has its view, so the typing below never
        // meets a null view.
        DialogFragment login = dialog("login");
        type(login, "eltator_login_account", account);
        type(login, "eltator_login_password", password);
        view(login, "eltator_btn_login_account").performClick();
    }

    protected void init() {
        adapter.init(activity, new SsjjFNInitListener() {
            public void onSucceed() {
                events.add("init");
            }

            public void onFailed(String msg) {
                events.add("initFailed " + msg);
            }
        });
    }

    protected SsjjFNPayListener payListener() {
        return new SsjjFNPayListener() {
            public void onSucceed() {
                events.add("paid");
            }

            public void onCancel() {
                events.add("payCancel");
            }

            public void onFailed(String msg) {
                events.add("payFailed " + msg);
            }
        };
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void await(BooleanSupplier condition) {
        // A wall-clock deadline, so a condition that never holds ends in a failure instead of a
        // hang.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Idling first runs any main-looper work posted by network callbacks before the check;
            // the 20 ms sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected void awaitEvent(String event) {
        await(() -> events.contains(event));
    }

    /** The dialog fragment shown with this tag, once its view is there. */
    protected DialogFragment dialog(String tag) {
        await(() -> {
            // Fragment commits are asynchronous, so pending transactions run before each lookup,
            // or a just-shown dialog would not be found.
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected static View view(DialogFragment dialog, String id) {
        // Ids are resolved by name through TwUtils, so TwBaseInfo.gContext must already be set, as
        // it is after init.
        return dialog.getView().findViewById(TwUtils.addRInfo("id", id));
    }

    protected static void type(DialogFragment dialog, String id, String text) {
        ((EditText) view(dialog, id)).setText(text);
    }
}

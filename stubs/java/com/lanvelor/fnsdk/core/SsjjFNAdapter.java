/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/** The base class of a channel plug-in; the host forwards the game's calls and lifecycle to it. */
public abstract class SsjjFNAdapter {

    public abstract void init(Activity activity, SsjjFNInitListener listener);

    public abstract void setUserListener(SsjjFNUserListener listener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void switchUser(Activity activity);

    public abstract void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    public abstract boolean isSurportFunc(String func);

    public abstract void logLoginFinish(String userId);

    public abstract void logSelectServer(String roleLevel, String roleName, String serverId);

    public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

    public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    /** True when func is one of funcs. */
    protected boolean isIn(String func, String... funcs) {
        for (String f : funcs) {
            if (f.equals(func)) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}

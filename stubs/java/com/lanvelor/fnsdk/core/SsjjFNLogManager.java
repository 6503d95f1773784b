/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.util.ArrayList;
import java.util.List;

/** The host's event log and order ids; logs keeps each event for the host's reports. */
public class SsjjFNLogManager {

    private static final SsjjFNLogManager INSTANCE = new SsjjFNLogManager();

    public final List<String> logs = new ArrayList<String>();
    private int orderSequence = 1000;

    public static SsjjFNLogManager getInstance() {
        return INSTANCE;
    }

    public void logAppOpen(Activity activity) {
        logs.add("appOpen " + activity.getPackageName());
    }

    public void logBeforeLogin() {
        logs.add("beforeLogin");
    }

    public void logLoginFinish(String uid) {
        logs.add("loginFinish " + uid);
    }

    public void logSelectServer(String roleLevel, String uid, String roleName, String serverId) {
        logs.add("selectServer " + uid + " " + serverId + " " + roleName + " " + roleLevel);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        logs.add("createRole " + uid + " " + serverId + " " + roleName);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        logs.add("roleLevel " + uid + " " + serverId + " " + roleLevel);
    }

    /**
     * A new order id "<sequence>_<game id>"; a product without an id is refused through the
     * listener, and "" returned.
     */
    public synchronized String getOrderId(SsjjFNProduct product, String ext, SsjjFNOrderListener listener) {
        if (product == null || TextUtils.isEmpty(product.productId)) {
            listener.onException(new SsjjFNException("no product id"));
            return "";
        }
        String orderId = (++orderSequence) + "_" + FNConfig.fn_gameId;
        logs.add("order " + orderId + " " + product.productId + " " + ext);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        listener.onCompleted(bundle);
        return orderId;
    }
}

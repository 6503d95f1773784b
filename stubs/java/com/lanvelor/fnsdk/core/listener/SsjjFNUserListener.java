/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {

    void onLoginSucceed(SsjjFNUser user);

    void onLoginFailed(String msg);

    void onLogout();

    void onLogoutException(String msg);
}

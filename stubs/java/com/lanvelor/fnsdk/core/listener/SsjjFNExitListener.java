/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.core.listener;

public interface SsjjFNExitListener {

    void onCompleted();
}

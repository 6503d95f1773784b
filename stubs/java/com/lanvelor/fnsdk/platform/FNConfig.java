/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.platform;

/** The host's ids of the game and of the channel that is loaded. */
public class FNConfig {
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}

/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.core.entity;

/** What the game buys. */
public class SsjjFNProduct {
    public String productId;
    public String productName;
    public String productDesc;
    public String price;
    public String callbackInfo;
    public String serverId;
    public String uid;
    public String roleId;
    public String roleName;
    public String level;
}

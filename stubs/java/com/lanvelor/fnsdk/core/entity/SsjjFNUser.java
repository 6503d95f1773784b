/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}

/*
 * Stand-in for the FN aggregator SDK, the host that loads FNAdapterEltaTor as a channel plug-in.
 */
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {

    public SsjjFNException(String message) {
        super(message);
    }
}

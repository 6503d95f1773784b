/*
 * An immutable pair of an outcome code and its message, built once and read through the final
 * fields.
 */
package com.eltator.mobile.eventbus;

/**
 * A pay result, posted on the EventBus: 10 success, 11 fail, 33 cancel.
 */
public class PayResultEvent {

    public final int code;
    public final String message;

    public PayResultEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

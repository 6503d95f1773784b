/*
 * Holds the server-issued order id and its extension string for one purchase.
 */
package com.eltator.game.sdk.order;

public class TWOrder {

    private String orderID;
    private String extension;

    public String getOrderID() {
        return orderID;
    }

    public String getExtension() {
        return extension;
    }
}

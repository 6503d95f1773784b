/*
 * Holds the order answer's data object, the TWOrder that the pay step reads.
 */
package com.eltator.game.sdk.order;

/**
 * pay/getOrderID/ 的返回
 */
public class GetOrderResult {

    private TWOrder data;

    public TWOrder getData() {
        return data;
    }
}

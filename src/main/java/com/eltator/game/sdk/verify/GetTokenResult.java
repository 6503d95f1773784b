/*
 * Holds the token answer's data object, the authenticated TwUser.
 */
package com.eltator.game.sdk.verify;

/**
 * user/getToken/ 的返回
 */
public class GetTokenResult {

    private TwUser data;

    public TwUser getData() {
        return data;
    }
}

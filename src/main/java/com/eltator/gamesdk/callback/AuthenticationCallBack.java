/*
 * Tells the game that the real-name check passed.
 */
package com.eltator.gamesdk.callback;

/**
 * The game hears of a passed real-name check.
 */
public interface AuthenticationCallBack {

    void realNameAuthenticatSucc(int code, String msg);
}

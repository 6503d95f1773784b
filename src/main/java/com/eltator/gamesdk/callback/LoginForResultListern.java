/*
 * Receives the token request's outcome, either the parsed answer or an error code with a message.
 */
package com.eltator.gamesdk.callback;

import com.eltator.game.sdk.verify.GetTokenResult;

/**
 * The second authentication's answer, before the SDK handles it.
 */
public interface LoginForResultListern {

    void onSucceed(GetTokenResult result);

    void onError(int code, String msg);
}

/*
 * Receives every SDK result as a numbered code, with the authenticated user reported separately.
 */
package com.eltator.game.sdk;

import com.eltator.game.sdk.verify.TwUser;

public interface TWSDKListener {

    /**
     * Codes: 1/2 init, 8 and 37 logout, 36 extension, 10/11/33 pay success/fail/cancel, 34 exit.
     */
    void onResult(int code, String msg);

    /**
     * isAllowCallbackToCp says whether this user may be passed on to the game.
     */
    void onAuthResult(TwUser authResult, boolean isAllowCallbackToCp);
}

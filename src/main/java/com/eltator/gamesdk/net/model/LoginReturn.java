/*
 * Gson fills these fields from the login answer, and TwLoginDialog turns the object back into
 * JSON, so only these fields are passed on.
 */
package com.eltator.gamesdk.net.model;

/**
 * passport.php do=login 的返回, kept as TwBaseInfo.gSessionObj
 */
public class LoginReturn {

    private long uid;
    private String uname;
    private String sessionid;
    /**
     * 1 once the account has passed the real-name check.
     */
    private int authentication;

    public String getSessionid() {
        return sessionid;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }
}

/*
 * Holds the account as the server returns it, with the SDK-side ids next to the channel-side ones.
 */
package com.eltator.game.sdk.verify;

/**
 * The user that the second authentication answers.
 */
public class TwUser {

    /**
     * Callers turn this into text with + "", for example 10001 becomes "10001" in the order sign.
     */
    private long userID;
    private String username;
    private String token;
    private String extension;
    private String sdkUserID;
    private String sdkUsername;
    private boolean suc;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUserName(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    /**
     * Write-only here; nothing shown reads it back.
     */
    public void setSuc(boolean suc) {
        this.suc = suc;
    }
}

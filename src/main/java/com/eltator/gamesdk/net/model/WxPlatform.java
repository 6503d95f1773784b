/*
 * Gson fills platform, kept as text, from the answer.
 */
package com.eltator.gamesdk.net.model;

/**
 * state.php 的返回: "1" the vendor's own platform, "0" a third-party platform
 */
public class WxPlatform {

    private String platform;

    public String getPlatform() {
        return platform;
    }
}

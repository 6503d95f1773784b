/*
 * Gson fills show and url from the notice answer.
 */
package com.eltator.gamesdk.net.model;

/**
 * 公告: show 1 shows the page at url
 */
public class ShowPopImgData {

    private int show;
    private String url;

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }
}

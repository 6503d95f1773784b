/*
 * Pairs a channel id with its message; both are fixed when the object is built.
 */
package com.eltator.gamesdk.net.model;

/**
 * An extension message from a channel, handed to the game.
 */
public class ExtensionBean {

    private final String channelId;
    private final String message;

    public ExtensionBean(String channelId, String message) {
        this.channelId = channelId;
        this.message = message;
    }
}

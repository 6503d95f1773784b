/*
 * Holds the state number that Gson fills from an answer's JSON.
 */
package com.eltator.gamesdk.net.model;

public class ChackAccountUpgradeBean {

    private int state;

    public int getState() {
        return state;
    }
}

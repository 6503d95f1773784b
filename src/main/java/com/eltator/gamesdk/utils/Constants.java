/*
 * Global flags shared across the SDK as plain static fields, read and written with no locking.
 */
package com.eltator.gamesdk.utils;

public class Constants {

    /**
     * Set once a pay result has reached the game; a new pay clears it.
     */
    public static boolean ISPAYCALLBACK = false;

    /**
     * True while the pay dialog shows.
     */
    public static boolean TWPAYDIALOGSHOWING = false;
}

package com.eltator.game.sdk;

/**
 * 全局开关
 */
public class TWConstants {

    /**
     * Set while an account upgrade is in progress; the next login result clears it.
     */
    public static boolean ISUPDATA_ACCOUNT = false;
}

/*
 * Debounces clicks with one shared timestamp that starts at 0, so the first call passes. With
 * millis 500, calls at 1000 and 1600 pass, while one at 1300 is fast and leaves the timestamp at
 * 1000.
 */
package com.eltator.gamesdk.utils;

public class IsFastClickUtils {

    private static long lastClickTime;

    /**
     * True when the last call that was let through came less than millis ago.
     */
    public static synchronized boolean isFastClick(int millis) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < millis) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

/*
 * Resource ids are looked up by name at runtime through the SDK's shared context, so
 * TwBaseInfo.gContext must be set before any call.
 */
package com.eltator.gamesdk.utils;

import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TwUtils {

    /**
     * The id of the resource of this type and name in the game's package, 0 when there is none.
     */
    public static int addRInfo(String type, String name) {
        return TwBaseInfo.gContext.getResources().getIdentifier(name, type, TwBaseInfo.gContext.getPackageName());
    }
}

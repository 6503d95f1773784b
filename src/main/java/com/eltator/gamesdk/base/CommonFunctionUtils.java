/*
 * Looks up the install's site and agent ids and the app's version. An id is read from a local file
 * first, and only when that is empty is it taken from the manifest meta-data and written back, so
 * the first value stays fixed for that install.
 */
package com.eltator.gamesdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.FileManagerUtils;

public class CommonFunctionUtils {

    /**
     * 广告位: the local one, else the manifest's ELTATOR_SITE_ID, which is then kept locally.
     */
    public static String getSiteId(Context context) {
        return getLocalId(context, FileManagerUtils.SITE_ID, "ELTATOR_SITE_ID");
    }

    /**
     * 渠道位: the local one, else the manifest's ELTATOR_AGENT_ID, which is then kept locally.
     */
    public static String getAgentId(Context context) {
        return getLocalId(context, FileManagerUtils.AGENT_ID, "ELTATOR_AGENT_ID");
    }

    private static String getLocalId(Context context, String file, String metaKey) {
        String id = FileManagerUtils.readLocalId(context, file);
        // An empty result from the manifest is also written; since it is still empty, the next
        // call reads the manifest again.
        if (id.isEmpty()) {
            id = TWHttpUtils.getStringFromMateData(context, metaKey);
            FileManagerUtils.saveLocalId(context, file, id);
        }
        return id;
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package info cannot be found, callers get "" for the version name and 0 for
            // the version code.
            return null;
        }
    }
}

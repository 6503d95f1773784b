/*
 * Asks the update endpoint for the newest version of this app and channel, sending the app id, the
 * channel id and the installed version code. CallBackAdapter parses the reply into UpdateInfo
 * before onNext runs. When the reply's code is higher than the installed one, a dialog offers the
 * update, and its button opens the returned download address in a viewer. The lazily created
 * singleton holds no state of its own.
 */
package com.eltator.gamesdk.versionupdates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/**
 * 版本更新: offers the game's newest version when it is newer than the installed one.
 */
public class VersionUpdateManager {

    private static VersionUpdateManager mDefault;

    public static VersionUpdateManager getDefault() {
        if (mDefault == null) {
            mDefault = new VersionUpdateManager();
        }
        return mDefault;
    }

    public void checkVersion(final Activity activity) {
        TwHttpUtils.getInstance().post().url(BaseService.UPDATE_YRL)
                .addParams("appid", TwBaseInfo.gAppId)
                .addParams("channel", TwBaseInfo.gChannelId)
                .addParams("versioncode", CommonFunctionUtils.getVersionCode(activity) + "")
                .build()
                .execute(new CallBackAdapter<UpdateInfo>(UpdateInfo.class) {
                    @Override
                    protected void onNext(final UpdateInfo info) {
                        // Only a strictly greater code prompts: with installed 12, a server answer
                        // of 12 shows nothing, while 13 shows the dialog.
                        if (info.version > CommonFunctionUtils.getVersionCode(activity)) {
                            new AlertDialog.Builder(activity)
                                    .setTitle("发现新版本")
                                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ACTION_VIEW on the parsed address lets the system
                                            // choose the app that opens it. The builder sets no
                                            // negative button, so the dialog is left only by this
                                            // button, back or an outside touch.
                                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
                                        }
                                    }).show();
                        }
                    }
                });
    }

    /**
     * update.php 的返回
     */
    public static class UpdateInfo {
        /**
         * Package-private so the anonymous callback can read the fields that the parsing filled.
         */
        int version;
        String url;
    }
}

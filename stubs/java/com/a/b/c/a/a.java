/*
 * Stand-in for a third-party channel's login SDK, loaded by TWPluginFactory.initPlugin(1) on a
 * channel that is not the vendor's own. It reports through TWSDK as the channel's SDK would.
 */
package com.a.b.c.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.plugin.IUser;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.util.UUID;

public class a implements IUser {

    private final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
        TWSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                TWSDK.getInstance().onResult(1, "channel init success");
            }
        });
    }

    /** The channel's account is this device's; each login gets a new channel token. */
    public void login() {
        String cuid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String extension = "{\"cuid\":\"" + cuid + "\",\"ctoken\":\"" + UUID.randomUUID() + "\"}";
        TWSDK.getInstance().onLoginResult(extension, TwBaseInfo.gChannelId);
    }

    public void logout() {
        TWSDK.getInstance().onResult(8, "channel logout success");
    }

    public void exit() {
        TWSDK.getInstance().onResult(34, "channel exit");
    }

    public boolean isSupport(String method) {
        return "exit".equals(method) || "gameCenter".equals(method);
    }

    public void startGameCenter(String channelId) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://gamecenter.channel.example/?channel=" + channelId)));
    }
}

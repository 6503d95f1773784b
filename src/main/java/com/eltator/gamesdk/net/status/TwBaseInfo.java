/*
 * Holds process-wide SDK state in mutable static fields: app keys, the Android context, channel
 * and login settings, and the current login session. Other SDK classes read and write these fields
 * directly.
 */
package com.eltator.gamesdk.net.status;

import android.content.Context;
import android.content.res.Configuration;

import com.eltator.gamesdk.net.model.LoginReturn;

/**
 * 缓存的用户信息
 */
public class TwBaseInfo {

    public static final String gVersion = "4.0.3";

    public static int screenOrientation = Configuration.ORIENTATION_PORTRAIT; // 屏幕方向 竖屏1 横屏2

    public static String gAppId = "";
    public static String gAppKey = "";
    public static String gWXAppId = "";
    public static String gQQAppId = "";

    /**
     * Must be set before SystemService.upInfoData or the OkHttpManger constructor runs, because
     * both read it.
     */
    public static Context gContext = null;


    public static String gChannelId = null;
    public static String gTencentMtype = "68";
    public static String gIMSI = null;
    public static int gTencentLoginType = 0;

    public static final int QQ = 1;
    public static final int WX = 2;

    public static int isHaveAccountUpgrade = 0;

    public static volatile LoginReturn gSessionObj = new LoginReturn();

    public static String gEltatorLogo="";


}

/*
 * Hands the process start to the TWSDK singleton. In each override the framework's own work runs
 * first and TWSDK is told afterwards. attachBaseContext is called before onCreate, so TWSDK sees
 * the base context first.
 */
package com.eltator.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The game's Application, or its base class: hands the app start to TWSDK.
 */
public class TWApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // TWSDK gets both the application and the raw base context, because getApplicationContext
        // is not usable this early.
        TWSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TWSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TWSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}

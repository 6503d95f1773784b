/*
 * Turns each lifecycle callback of the game activity into a short event string and passes it to
 * SystemService.upInfoToServerThread under the LogReportUtils tag. Pay errors go through
 * upErrorToServer instead. The lazily created singleton holds no state, so the calls may come in
 * any order; the tests find these strings in the log field that reaches the log endpoint.
 */
package com.eltator.logreport;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.eltator.gamesdk.net.service.SystemService;

/**
 * Reports the game activity's lifecycle and the pay errors to the log server.
 */
public class LogReportUtils {

    private static final String TAG = "LogReportUtils";
    private static LogReportUtils mDefault;

    public static LogReportUtils getDefault() {
        if (mDefault == null) {
            mDefault = new LogReportUtils();
        }
        return mDefault;
    }

    private void report(String event) {
        SystemService.getInstance().upInfoToServerThread(TAG, event);
    }

    public void initLogReport(Activity activity, Bundle savedInstanceState) {
        // The activity's class name tells which game activity started the SDK; the saved state is
        // not read.
        report("init " + activity.getClass().getName());
    }

    public void onPauseReport() {
        report("onPause");
    }

    public void onResumeReport() {
        report("onResume");
    }

    public void onNewIntentReport(Intent intent) {
        report("onNewIntent " + intent);
    }

    public void onStopReport() {
        report("onStop");
    }

    public void onDestroyReport() {
        report("onDestroy");
    }

    public void onRestartReport() {
        report("onRestart");
    }

    public void onConfigurationChangedReport(Configuration newConfig) {
        // Only the orientation of the new configuration is reported.
        report("onConfigurationChanged " + newConfig.orientation);
    }

    public void onSaveInstanceStateReport(Bundle outState) {
        report("onSaveInstanceState");
    }

    public void onExitResult() {
        report("exit");
    }

    public void doPayErrorReport(String msg, String url, String params) {
        // The params follow the url with no separator, so a log reads msg, then &url=, then url
        // and params run together, as in the 下单失败&url=签名错误 that PayTest waits for.
        SystemService.getInstance().upErrorToServer(TAG, msg + "&url=" + url + params);
    }
}

/*
 * At most one progress dialog lives in the static field. A show call returns early while one is
 * visible, and cancel dismisses it and clears the field, so the next show builds a fresh dialog.
 */
package com.eltator.gamesdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog: while it shows, it keeps its text.
 */
public class TwLoadingDialog {

    private static ProgressDialog mLoadingDialog;

    public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog = new ProgressDialog(activity);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the field drops the reference to the activity the dialog was built with,
            // and a second cancel does nothing.
            mLoadingDialog = null;
        }
    }
}

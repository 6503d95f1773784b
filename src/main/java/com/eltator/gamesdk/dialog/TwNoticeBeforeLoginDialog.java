/*
 * Shows a web page in a dialog with a close button. The page's URL is not an argument but the tag
 * passed to show(), read back with getTag().
 */
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltator.gamesdk.utils.TwUtils;

/**
 * 公告: shows the page whose URL is the tag it was shown with.
 */
public class TwNoticeBeforeLoginDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo("layout", "eltator_dialog_notice_beforelogin"), container, false);
        ((WebView) view.findViewById(TwUtils.addRInfo("id", "eltator_dialog_webview"))).loadUrl(getTag());
        view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}

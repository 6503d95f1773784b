/*
 * A WebView for the chat page, released through WebView.destroy in onDestroy; it must not be used
 * afterwards.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * 在线客服 page.
 */
public class LiveChatView extends WebView {

    public LiveChatView(Context context) {
        super(context);
    }

    public void onDestroy() {
        destroy();
    }
}

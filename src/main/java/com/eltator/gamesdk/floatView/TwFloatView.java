/*
 * Keeps at most one floating square on a game activity. startFloatView removes any earlier square,
 * adds a new view to the window's decor view, and tells the shared TwFloatViewOntouch which view
 * to snap to a side. onDestroyFloatView undoes both.
 */
package com.eltator.gamesdk.floatView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 悬浮窗: a small button over the game, dragged by TwFloatViewOntouch.
 */
public class TwFloatView {

    private static TwFloatView mInstance;

    private View floatView;

    public static TwFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new TwFloatView();
        }
        return mInstance;
    }

    public void startFloatView(Activity activity) {
        onDestroyFloatView();
        // Converts 48 dp to pixels and truncates; at density 2.0 the square is 96 by 96 pixels,
        // and at 1.5 it is 72.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        floatView = new View(activity);
        floatView.setBackgroundColor(0xFF1E88E5);
        floatView.setOnTouchListener(TwFloatViewOntouch.getInstance());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, new FrameLayout.LayoutParams(size, size));
        // Shared with the touch listener so floatViewToGo knows which view to move to a side.
        TwFloatViewOntouch.getInstance().floatView = floatView;
    }

    public void onDestroyFloatView() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
            TwFloatViewOntouch.getInstance().floatView = null;
        }
    }
}

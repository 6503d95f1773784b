/*
 * Moves a view with the finger and, on release, snaps the shared floatView flush to the left or
 * right edge of its parent. One instance serves every touch, so the grab offset kept on
 * ACTION_DOWN holds only for the current gesture.
 */
package com.eltator.gamesdk.floatView;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the float view; let go, it goes to the nearer side.
 */
public class TwFloatViewOntouch implements View.OnTouchListener {

    private static TwFloatViewOntouch mInstance;

    View floatView;
    private float downX;
    private float downY;

    public static TwFloatViewOntouch getInstance() {
        if (mInstance == null) {
            mInstance = new TwFloatViewOntouch();
        }
        return mInstance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Offset from the view's corner to the finger in screen coordinates. With the view
                // at x 100 and a touch at raw x 130, downX is 30, so a move to raw 200 puts the
                // view at 170 and the finger stays on the same spot.
                downX = event.getRawX() - v.getX();
                downY = event.getRawY() - v.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                v.setX(event.getRawX() - downX);
                v.setY(event.getRawY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                floatViewToGo();
                break;
            default:
                break;
        }
        // Returns true for every event, so the view keeps the whole gesture and its own
        // onTouchEvent, and with it any click, never runs.
        return true;
    }

    public void floatViewToGo() {
        // There is nothing to move before startFloatView or after onDestroyFloatView.
        if (floatView == null) {
            return;
        }
        int parentWidth = ((View) floatView.getParent()).getWidth();
        // Compares the view's center with the parent's center. In a 1080-wide parent, a 96-wide
        // view at x 400 has its center at 448, below 540, so it goes to x 0; at x 600 it goes to
        // 984.
        boolean left = floatView.getX() + floatView.getWidth() / 2f < parentWidth / 2f;
        floatView.setX(left ? 0 : parentWidth - floatView.getWidth());
    }
}

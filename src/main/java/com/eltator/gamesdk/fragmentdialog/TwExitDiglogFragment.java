/*
 * Asks the player to confirm leaving the game. Confirming closes the dialog and then calls the
 * listener given with setExitListener with the value 1, while cancelling only closes it. The
 * listener is kept in a field, not in the arguments, so it must be set before the dialog is shown.
 */
package com.eltator.gamesdk.fragmentdialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltator.gamesdk.utils.TwUtils;

/**
 * 退出游戏: the exit button tells the listener, the cancel button only closes.
 */
public class TwExitDiglogFragment extends DialogFragment {

    private TwExitListener exitListener;

    public void setExitListener(TwExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo("layout", "eltator_exit_fragment"), container, false);
        view.findViewById(TwUtils.addRInfo("id", "eltator_exit_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // setExitListener must have been called first, or this throws a
                // NullPointerException.
                exitListener.exitSuccess(1);
            }
        });
        view.findViewById(TwUtils.addRInfo("id", "eltator_exit_cencal")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Receives 1 from the exit button; the cancel button never calls it.
     */
    public interface TwExitListener {
        void exitSuccess(int resultCode);
    }
}

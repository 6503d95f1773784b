/*
 * Shows a message dialog from one shared instance. Callers chain the setters on getDefault();
 * these only store values, and onCreateView copies them into the inflated layout each time the
 * dialog is shown. Both buttons run the same close listener, and showOneBtn only hides the cancel
 * button. Because the instance is shared, a value set for one showing stays for the next until it
 * is set again.
 */
package com.eltator.gamesdk.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltator.gamesdk.utils.TwUtils;

/**
 * 通用提示框: one shared dialog with a title, a message and one or two buttons, each closing it.
 */
public class TwCommomDialog extends DialogFragment {

    /**
     * Created lazily by getDefault and never cleared, so every caller configures the same dialog.
     */
    private static TwCommomDialog mDefault;

    private String content;
    private boolean showOneBtn;
    private View.OnClickListener clickTitleListern;

    public static TwCommomDialog getDefault() {
        if (mDefault == null) {
            mDefault = new TwCommomDialog();
        }
        return mDefault;
    }

    public TwCommomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TwCommomDialog setShowOneBtn(boolean showOneBtn) {
        this.showOneBtn = showOneBtn;
        return this;
    }

    public TwCommomDialog setDiaCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public TwCommomDialog setClickTitleListern(View.OnClickListener listener) {
        this.clickTitleListern = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are looked up by name through TwUtils.addRInfo, not through R
        // constants.
        View view = inflater.inflate(TwUtils.addRInfo("layout", "eltator_dialog_commom"), container, false);
        // A null listener leaves the title with no click action.
        view.findViewById(TwUtils.addRInfo("id", "eltator_dialog_title")).setOnClickListener(clickTitleListern);
        ((TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_dialog_content"))).setText(content);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(TwUtils.addRInfo("id", "eltator_show_ensure")).setOnClickListener(close);
        View cancel = view.findViewById(TwUtils.addRInfo("id", "eltator_show_cancel"));
        cancel.setOnClickListener(close);
        // GONE rather than INVISIBLE, so the hidden cancel button also gives up its space in the
        // layout.
        cancel.setVisibility(showOneBtn ? View.GONE : View.VISIBLE);
        return view;
    }
}

/*
 * A full-screen popup that shows a given help text over the activity and dims the activity window
 * while it is up. show sets the text, centres the popup on the anchor's window and drops the
 * window alpha to 0.5. onDismiss closes the popup and puts alpha back to 1.0. It is reached from
 * the ok button and, as the registered dismiss listener, from outside taps or back.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;

public class HelpPopwindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private TextView tvHelp;

    /**
     * The context is cast to Activity in show and onDismiss to reach its window, so it must be an
     * Activity or those calls throw ClassCastException.
     */
    public HelpPopwindow(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.schulte_help_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Being focusable lets the popup take the back key, and outside touch lets a tap around
        // the content close it; both end in onDismiss through the listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);

        tvHelp = (TextView) view.findViewById(R.id.tv_help);

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
            }
        });

    }

    public void show(View view, String result) {
        tvHelp.setText(result);
        showAtLocation(view, Gravity.CENTER, 0, 0);
        //设置背景半透明
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDismiss() {
        dismiss();
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

}

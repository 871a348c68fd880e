/*
 * Shows a full-screen rule popup centered over an Activity and dims that Activity's window to half
 * alpha while it is open, restoring full alpha when it closes by the cancel icon, an outside tap
 * or back.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sd.parentsofnetwork.R;

public class StarParentRulePopwindow extends PopupWindow implements PopupWindow.OnDismissListener{

    /**
     * Must be an Activity, since show and onDismiss cast it to reach its window.
     */
    private Context context;

    public StarParentRulePopwindow(Context context){
        this.context=context;

        View view=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.clock_star_parent_rule_popwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus and outside touch let back presses and outside taps dismiss the popup, which runs
        // onDismiss through the listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);

        ImageView ivCancel=(ImageView)view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onDismiss so the window alpha is restored along with the close.
                onDismiss();
            }
        });
    }

    public void show(View v) {
        showAtLocation(v, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        // Dims the host Activity's whole window.
        lp.alpha = 0.5f;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        dismiss();
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        // Undoes the 0.5 dim set in show.
        lp.alpha = 1f;
        ((Activity)context).getWindow().setAttributes(lp);
    }
}

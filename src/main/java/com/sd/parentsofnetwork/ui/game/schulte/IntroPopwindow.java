/*
 * A full-screen popup that shows the intro image for the grid game, sized from the screen width,
 * with the activity window dimmed while it is visible. show centres it and sets the window alpha
 * to 0.5. onDismiss closes it and restores alpha 1.0; it is wired to the ok button and registered
 * as the dismiss listener for outside taps and back.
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

import com.sd.parentsofnetwork.R;

import org.xclcharts.common.DensityUtil;

public class IntroPopwindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;

    /**
     * context must be an Activity, since show and onDismiss cast it to reach the window
     * attributes.
     */
    public IntroPopwindow(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.schulte_intro_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);

        View vIntro = view.findViewById(R.id.v_intro);
        ViewGroup.LayoutParams params =  vIntro.getLayoutParams();
        // Width is the screen width less 80dp. At 1080px and 3px per dp that is 1080 - 240 =
        // 840px, and the height becomes 840 * 842 / 587 = 1204px after integer division.
        params.width = DensityUtil.getScreenWidth(context)-DensityUtil.dip2px(context, 80);
        // keep the 587:842 aspect ratio of the intro image
        params.height = (DensityUtil.getScreenWidth(context)-DensityUtil.dip2px(context, 80))*842/587;
        vIntro.setLayoutParams(params);

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
            }
        });

    }

    public void show(View view) {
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

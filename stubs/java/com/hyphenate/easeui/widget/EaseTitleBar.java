/*
 * Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): a title bar with a back area on the
 * left, the title, and an image area on the right.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {

    private final LinearLayout leftLayout;
    private final TextView titleView;
    private final LinearLayout rightLayout;
    private final ImageView rightImage;

    public EaseTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setPadding(height / 4, 0, height / 4, 0);
        leftLayout.addView(back);
        addView(leftLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER);
        rightImage = new ImageView(context);
        rightLayout.addView(rightImage, new LayoutParams(height / 2, height / 2));
        addView(rightLayout, new LayoutParams(height, height));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }
}

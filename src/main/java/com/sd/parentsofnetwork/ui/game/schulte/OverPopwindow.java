/*
 * A full-screen end-of-game popup that shows a result text and offers two image buttons, again and
 * home, which close the popup and report the choice through OnBtnClickListener. show fills in the
 * result, centres the popup and dims the activity window to alpha 0.5. onDismiss, also the
 * registered dismiss listener for outside taps and back, closes it and restores alpha 1.0. The
 * owner must call setListener before either button can be tapped, because the listener is invoked
 * without a null check.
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

public class OverPopwindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private TextView tvResult;
    private OnBtnClickListener listener;

    /**
     * context must be an Activity; show and onDismiss cast it to reach the window attributes.
     */
    public OverPopwindow(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.schulte_over_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);

        tvResult = (TextView) view.findViewById(R.id.tv_result);

        view.findViewById(R.id.iv_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed and the window brightened before the callback runs, so the
                // owner's restart or navigation starts from an undimmed screen.
                onDismiss();
                listener.OnAgainClick();
            }
        });
        view.findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
                listener.OnHomeClick();
            }
        });

    }

    public void show(View view, String result) {
        tvResult.setText(result);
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

    /**
     * Replaces the TextView that show writes the result into; the inflated tv_result is then no
     * longer updated.
     */
    public void setTvResult(TextView tvResult) {
        this.tvResult = tvResult;
    }

    public void setListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener {
        void OnAgainClick();

        void OnHomeClick();
    }
}

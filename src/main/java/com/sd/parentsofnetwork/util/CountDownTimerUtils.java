/*
 * Drives a countdown label on a TextView: while running it shows the remaining whole seconds plus
 * a suffix and blocks clicks, and when finished it restores the label text and clickability.
 * isSend picks between two looks, white text on a button drawable or gray text on a gray
 * background. The caller starts it with CountDownTimer.start().
 */
package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;

public class CountDownTimerUtils extends CountDownTimer {
    private Context context;
    private TextView mTextView;
    private String content;
    private boolean isSend;
    private String suffix;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 时间间隔
     */
    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval, String content, String viewContent, boolean isSend) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.context = context;
        // The content argument becomes the suffix shown after the seconds, and viewContent becomes
        // the text restored in onFinish.
        this.suffix = content;
        this.content = viewContent;
        this.isSend = isSend;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division truncates, so 59,400 ms left shows as 59 followed by the suffix.
        mTextView.setText(millisUntilFinished / 1000 + suffix);  //设置倒计时时间

        if (isSend) {
            // -1 is the ARGB value of opaque white, the same int as Color.WHITE.
            mTextView.setTextColor(-1);
        } else {
            mTextView.setTextColor(Color.GRAY);
        }

        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span;
        if (isSend) {
            span = new ForegroundColorSpan(Color.WHITE);
            mTextView.setBackgroundResource(R.drawable.btn_bg_cant);
        } else {
            span = new ForegroundColorSpan(Color.GRAY);
            mTextView.setBackgroundResource(R.color.gray);
        }
        /**
         * public void setSpan(Object what, int start, int end, int flags) {
         * 主要是起到一个局部文字的颜色
         * what:   颜色
         * start： 起始位置
         * end：   终点位置
         * flags： 显示方式
         */
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colors the first two characters, which are both seconds digits while ten or more seconds
        // remain, then replaces the plain text set above.
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText(content);
        mTextView.setClickable(true);

        if (isSend) {
            mTextView.setTextColor(context.getResources().getColor(R.color.white));
            mTextView.setBackgroundResource(R.drawable.btn_bg_nor);
        } else {
            // Only the text color is reset on this branch; the gray background set during ticks
            // stays.
            mTextView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }
}

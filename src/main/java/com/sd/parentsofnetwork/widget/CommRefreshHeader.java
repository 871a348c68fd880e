package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 各列表页共用的下拉刷新头：转圈 + 一行状态文字（下拉刷新 / 释放立即刷新 / 正在刷新... / 刷新完成）。
 */
public class CommRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progress;
    private final TextView title;

    public CommRefreshHeader(Context context) {
        this(context, false);
    }

    /**
     * @param lightText true 时文字用白色（刷新头放在有底色的页面里，如成长页的分类列表），否则用灰色
     */
    public CommRefreshHeader(Context context, boolean lightText) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(14);
        setPadding(0, padding, 0, padding);

        progress = new ProgressBar(context);
        int size = dp(18);
        LayoutParams progressLp = new LayoutParams(size, size);
        progressLp.rightMargin = dp(8);
        progress.setVisibility(GONE);
        addView(progress, progressLp);

        title = new TextView(context);
        title.setTextColor(lightText ? Color.WHITE : Color.GRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setText("下拉刷新");
        addView(title);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                progress.setVisibility(GONE);
                title.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                progress.setVisibility(GONE);
                title.setText("释放立即刷新");
                break;
            case Refreshing:
                progress.setVisibility(VISIBLE);
                title.setText("正在刷新...");
                break;
            case RefreshFinish:
                progress.setVisibility(GONE);
                title.setText("刷新完成");
                break;
            default:
                break;
        }
    }
}

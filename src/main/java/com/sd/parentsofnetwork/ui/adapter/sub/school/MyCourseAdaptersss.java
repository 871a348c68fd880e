/*
 * Binds course rows for BaseQuickAdapter with the schoolnew_item layout, showing theme name,
 * class, month and a status label. The divider above a row appears only for the first item when
 * the context is CourseHistoryActivity. The label shows a gift text when IsRenew is "1". Otherwise
 * its text and background follow ThemeIsXueXi: locked, check-in count, or hidden. The WeChat icon
 * follows IsWx.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ZhuTiXINXI;
import com.sd.parentsofnetwork.ui.activity.sub.school.CourseHistoryActivity;
import com.sd.parentsofnetwork.util.StringUtil;

/**
 * <h>我的课程适配器</h>
 *
 */
public class MyCourseAdaptersss extends BaseQuickAdapter<ZhuTiXINXI, BaseViewHolder> {

    /**
     * The context is kept in mContext so convert can check whether the host is
     * CourseHistoryActivity.
     */
    public MyCourseAdaptersss(Context context) {
        super(R.layout.schoolnew_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhuTiXINXI item) {
        // 课程历史页面，如果是第一条数据则显示顶部的间隔区域
        if (mContext instanceof CourseHistoryActivity && mData.indexOf(item) == 0) {
            helper.getView(R.id.v_div).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.v_div).setVisibility(View.GONE);
        }



        helper.setText(R.id.tv_title, item.getThemeName());
        helper.setText(R.id.tv_grade, item.getClassName());
        // The month gets a fixed suffix, for example "3" becomes "3月课程".
        helper.setText(R.id.tv_month,item.getMonth()+ "月课程");
        TextView tvType = helper.getView(R.id.tv_type);
        tvType.setVisibility(View.VISIBLE);
        ImageView ivWx = helper.getView(R.id.iv_wx);
        // Comparing against the literal first means a null IsWx hides the icon without an
        // exception.
        if ("1".equals(item.getIsWx())) {
            ivWx.setVisibility(View.VISIBLE);
        } else {
            ivWx.setVisibility(View.GONE);
        }

        // A renewed course always shows the gift label, and ThemeIsXueXi is not consulted.
        if ("1".equals(item.getIsRenew())) {
            tvType.setText("赠送课程");
            tvType.setBackgroundResource(R.drawable.school_orange);
        } else {
            switch (item.getThemeIsXueXi()) {
                case "-1":   //暂不可学习
                    tvType.setText("暂未解锁");
                    tvType.setBackgroundResource(R.drawable.school_gray);
                    break;
                case "0":  //打卡
                    // The label text and red background are set only when a check-in day is
                    // present. For example, "7" gives "打卡7天".
                    if (!StringUtil.isEmpty(item.getCheckInDay())) {
                        tvType.setText(String.format("打卡%1$s天", item.getCheckInDay()));
                        tvType.setBackgroundResource(R.drawable.school_red);
                    }
                    break;
                case "1":
                default:
                    // INVISIBLE keeps the label's space; each bind sets it back to VISIBLE first,
                    // so a recycled row shows the label again for later states.
                    tvType.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}

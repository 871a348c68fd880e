/*
 * Binds test-result rows. Each row shows title, score and date, plus a content line whose fixed
 * label prefix is coloured blue. dealView reuses the ViewHolder stored in a recycled view's tag
 * and then fills it from the bean at that position.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.MyTestBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * <h>我的测试</h>
 *
 */
public class MyTestAdapter extends BaseInfoAdapter {
    public MyTestAdapter(Context context, List list, int resId) {
        super(context, list, resId);
    }


    @Override
    public View dealView(Context context, List list, int resId, int position, View convertView) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resId, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The adapter uses raw types, so the list must hold MyTestBean items or this cast fails at
        // bind time.
        MyTestBean bean = (MyTestBean) getItem(position);
        vh.initData(context,bean);
        return convertView;
    }
    class ViewHolder {
        private TextView tv_mytest_title, tv_mytest_score,
                tv_mytest_data,tv_testend_content;

        private void initView(View v) {
           tv_mytest_title = (TextView) v.findViewById(R.id.tv_mytest_title);
            tv_mytest_score = (TextView) v.findViewById(R.id.tv_mytest_score);
            tv_mytest_data = (TextView) v.findViewById(R.id.tv_mytest_data);

            tv_testend_content = (TextView) v.findViewById(R.id.tv_testend_content);
        }
        private void initData(Context context, MyTestBean bean) {
            tv_mytest_title.setText(bean.getTitle());
            tv_mytest_score.setText(bean.getScore());
            tv_mytest_data.setText(bean.getData());

            // The prefix is exactly seven characters, including the colon, which matches the span
            // end below.
            String str = "理论知识评价:" + bean.getContent();
            //创建字符串构建器
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            // 0xff0000ff is opaque blue in ARGB form. The span covers indices 0 to 7, only the
            // label, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured. If the
            // prefix text changes, the end index must change with it.
            style.setSpan(new ForegroundColorSpan(0xff0000ff), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_testend_content.setText(style);
        }
    }
}

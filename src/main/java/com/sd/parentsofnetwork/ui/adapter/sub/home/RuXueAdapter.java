/*
 * Binds each ClassWanShanBean to a list row that shows only its class name. Recycled rows are
 * reused through a ViewHolder kept in the row view's tag, which caches the single TextView.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassWanShanBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 入学相关内容适配器
 */

public class RuXueAdapter extends BaseInfoAdapter<ClassWanShanBean> {
    public RuXueAdapter(Context context, List<ClassWanShanBean> list, int resource) {
        super(context, list, resource);
    }

    @Override
    public View dealView(Context context, List<ClassWanShanBean> list, int resource, int position, View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, resource, null);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item is read with getItem rather than from the list parameter. The cast assumes
        // getItem returns the ClassWanShanBean at that position.
        ClassWanShanBean classCardBean = (ClassWanShanBean) getItem(position);
        viewHolder.initData(classCardBean);
        return convertView;
    }

    /**
     * Caches the single name TextView, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView tv_name;

        /**
         * 初始化控件
         */
        public void initView(View v) {
            //初始化控件
            tv_name = (TextView) v.findViewById(R.id.tv_name);
        }

        /**
         * 从集合中填充数据
         */
        public void initData(ClassWanShanBean classBean) {
            //赋值
            tv_name.setText(classBean.getClassName());
        }
    }
}

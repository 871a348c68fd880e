/*
 * Lists class entries by name only. dealView reuses or builds a holder with one TextView and
 * writes each bean's class name into it.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassWanShanBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 学习完善信息
 */
public class XueXiWanShandapter extends BaseInfoAdapter<ClassWanShanBean> {

    public XueXiWanShandapter(Context context, List<ClassWanShanBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public View dealView(Context context, List<ClassWanShanBean> data, int layoutId, int position, View convertView) {

        ViewHolder vh = null;
        // The first use of a row inflates it and stores the holder as its tag. Later uses read the
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The item comes from getItem rather than from the data parameter.
        ClassWanShanBean bean = (ClassWanShanBean) getItem(position);
        vh.initData(bean);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;

        public void initView(View v) {
            tv_name = (TextView) v.findViewById(R.id.tv_name);
        }

        public void initData(ClassWanShanBean bean) {
            tv_name.setText(bean.getClassName());
        }
    }
}

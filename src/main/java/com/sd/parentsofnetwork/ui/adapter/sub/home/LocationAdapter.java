/*
 * Shows each StudyLocationBean as a single line of text. dealView inflates the row and stores a
 * ViewHolder in its tag when no recycled row is supplied, and otherwise reuses that tag. initData
 * then puts the item's name into tv_name.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.StudyLocationBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 中考就学指南--查询
 */
@SuppressWarnings("ALL")
public class LocationAdapter extends BaseInfoAdapter<StudyLocationBean> {

    public LocationAdapter(Context _context, List<StudyLocationBean> _info, int _resource) {
        super(_context, _info, _resource);
    }

    @Override
    public View dealView(Context context, List<StudyLocationBean> list, int resId, int position, View convertView) {
        ViewHolder holder = null;
        // Inflation and the holder lookup happen only for a new row, so a reused row must have
        // come through this branch to carry the tag that the cast expects.
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item comes from the base adapter's getItem, and its result is cast back to the bean
        // type.
        StudyLocationBean bean = (StudyLocationBean) getItem(position);
        holder.initData(bean);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;

        public void initView(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }

        public void initData(StudyLocationBean bean) {
            tv_name.setText(bean.getName());
        }
    }
}

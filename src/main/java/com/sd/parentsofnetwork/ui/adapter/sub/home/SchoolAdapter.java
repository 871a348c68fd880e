/*
 * Shows SchoolBean entries as one-line rows. dealView inflates the row and tags it with a
 * ViewHolder when no recycled row is given, and otherwise reuses the tagged holder. initData sets
 * the school name into tv_name.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.SchoolBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 中考就学指南--查询
 */
@SuppressWarnings("ALL")
public class SchoolAdapter extends BaseInfoAdapter<SchoolBean> {

    public SchoolAdapter(Context _context, List<SchoolBean> _info, int _resource) {
        super(_context, _info, _resource);
    }

    @Override
    public View dealView(Context context, List<SchoolBean> list, int resId, int position, View convertView) {
        ViewHolder holder = null;
        // Only a newly inflated row gets a holder, and later reuses read it back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SchoolBean bean = (SchoolBean) getItem(position);
        holder.initData(bean);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;

        public void initView(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }

        public void initData(SchoolBean bean) {
            // The name replaces whatever text the recycled row held before.
            tv_name.setText(bean.getName());
        }
    }
}

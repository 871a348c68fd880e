/*
 * Provides list rows for MainKeChengBean items, either by inflating the row layout resId or by
 * reusing a recycled row that is passed in.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sd.parentsofnetwork.bean.MainKeChengBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 主界面---课程
 *
 */
@SuppressWarnings("ALL")
public class KeChengAdapter extends BaseInfoAdapter<MainKeChengBean> {

    public KeChengAdapter(Context _context, List<MainKeChengBean> _info, int _resource) {
        super(_context, _info, _resource);
    }

    @Override
    public View dealView(Context context, List<MainKeChengBean> list, int resId, int position, View convertView) {
        ViewHolder vHolder;
        if (convertView == null) {
            // Inflating with a null root means the layout's root layout parameters are not
            // resolved against a parent.
            convertView = LayoutInflater.from(context).inflate(resId, null);
            vHolder = new ViewHolder(convertView);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        final MainKeChengBean bean = list.get(position);
        return convertView;
    }

    class ViewHolder {
        public ViewHolder(View view) {
        }
    }
}

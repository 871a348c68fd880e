/*
 * Lists LocationClassBean items as single text rows. dealView inflates a row and tags it with a
 * new ViewHolder when none is recycled, and otherwise takes the holder back from the tag. initData
 * writes the item's BanJiName into tv_name.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.LocationClassBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

@SuppressWarnings("ALL")
public class LocationClassAdapter extends BaseInfoAdapter<LocationClassBean> {

    public LocationClassAdapter(Context _context, List<LocationClassBean> _info, int _resource) {
        super(_context, _info, _resource);
    }

    @Override
    public View dealView(Context context, List<LocationClassBean> list, int resId, int position, View convertView) {
        ViewHolder holder = null;
        // The holder is built once per inflated row, which spares each rebind a findViewById call.
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocationClassBean bean = (LocationClassBean) getItem(position);
        holder.initData(bean);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;

        public void initView(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }

        public void initData(LocationClassBean bean) {
            // Each bind overwrites the text, so a recycled row never keeps the previous entry's
            // name.
            tv_name.setText(bean.getBanJiName());
        }
    }
}

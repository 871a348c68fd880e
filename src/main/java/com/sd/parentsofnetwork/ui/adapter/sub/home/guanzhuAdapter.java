/*
 * Binds DictionaryBean values to single-text cells through BaseInfoAdapter. Each cell is inflated
 * once and keeps its TextView in a ViewHolder stored in the tag.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * Popular search words of SearchActivity (what parents follow): one word per cell.
 */
public class guanzhuAdapter extends BaseInfoAdapter<DictionaryBean> {

    public guanzhuAdapter(Context context, List<DictionaryBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<DictionaryBean> list, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the cell's root in the XML are
            // not applied.
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            // The holder finds tv_name once; the layout given to the constructor must contain it.
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DictionaryBean bean = (DictionaryBean) getItem(position);
        // Set on every bind so a recycled cell shows the current word.
        holder.tv_name.setText(bean.getValue());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name;

        private void initView(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}

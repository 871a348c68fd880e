/*
 * Shows the value of each TargetListFilterBean as one text row. It inflates a row once and keeps
 * its TextView in a ViewHolder stored in the row's tag.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.TargetListFilterBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * Rows of the filter pop-up of the small-class list (SmallClassActivity): one filter value per
 * row, the same row as PopAdapter shows for the expert filter.
 */
public class HomeTargetAdapter extends BaseInfoAdapter<TargetListFilterBean> {

    public HomeTargetAdapter(Context context, List<TargetListFilterBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<TargetListFilterBean> list, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout given to the constructor must contain tv_adpet, which is looked up only
            // here, once per row.
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.tv_adpet = (TextView) convertView.findViewById(R.id.tv_adpet);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns Object, hence the cast.
        TargetListFilterBean bean = (TargetListFilterBean) getItem(position);
        // Set on every bind so a recycled row shows the current value.
        holder.tv_adpet.setText(bean.getValue());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_adpet;
    }
}

/*
 * Fills rows with ThemeListBean items, each showing one image loaded by Glide and the theme name.
 * The view-holder pattern reuses a recycled row by reading its cached ViewHolder from the tag
 * instead of looking its views up again.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ThemeListBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 小班课适配器
 */

public class SmallClassGvAdapter extends BaseInfoAdapter<ThemeListBean> {
    public SmallClassGvAdapter(Context context, List<ThemeListBean> lists, int resId) {
        super(context, lists, resId);
    }

    @Override
    public View dealView(Context context, List<ThemeListBean> data, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation and the findViewById lookups happen only for a new row. The holder saved
            // with setTag is what the else branch reads back, so a row must never be tagged with
            // anything else.
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ThemeListBean bean = (ThemeListBean) getItem(position);
        holder.initData(context,bean);
        return convertView;
    }
    class ViewHolder {
        private ImageView iv_flag;
        private TextView tv_detail;
        public void initView(View convertView){
            iv_flag=(ImageView)convertView.findViewById(R.id.iv_flag);
            tv_detail=(TextView)convertView.findViewById(R.id.tv_detail);
        }
        /**
         * Both views are rebound on every call, which overwrites the image and text a recycled row
         * showed for another position.
         */
        private void initData(Context context, ThemeListBean bean){
            Glide.with(context).load(bean.getImg()).into(iv_flag);
            tv_detail.setText(bean.getThemeName());
        }

    }
}

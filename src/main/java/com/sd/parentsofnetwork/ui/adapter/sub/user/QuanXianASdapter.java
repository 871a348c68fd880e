/*
 * Fills each list row with a module's picture, loaded by Glide, and its name. dealView inflates
 * the row layout once, keeps its two views in a ViewHolder stored as the view's tag, and on later
 * calls reuses that holder before binding the item at the given position.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MoKuaiData;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 权限管理的图片和文字以及信息
 */

public class QuanXianASdapter extends BaseInfoAdapter<MoKuaiData> {
    /**
     * Set to the list passed into each dealView call and read straight back, and the adapter holds
     * no other state of its own.
     */
    private List<MoKuaiData> bean;
    public QuanXianASdapter(Context context, List<MoKuaiData> list ,int resId) {
        super(context, list,resId);
    }

    @Override
    public View dealView(Context context, List<MoKuaiData> list, int resId, int position, View convertView) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView =  View.inflate(context,resId,null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bean = list;
        MoKuaiData moKuaiData =  bean.get(position);
        holder.initData(context,moKuaiData,position);
        return convertView;
    }

    public class ViewHolder {
        public ImageView studey_image;
        public TextView studey_text;
        public void initView(View view) {
            studey_image = view.findViewById(R.id.studey_image);
            studey_text = view.findViewById(R.id.studey_text);
        }

        /**
         * Glide's into replaces any earlier load on the same ImageView, so a reused row does not
         * keep the previous item's picture once the new one arrives.
         */
        private void initData(Context context, MoKuaiData bean, int position) {
            Glide.with(context).load(bean.getImg()).into(studey_image);
            studey_text.setText(bean.getName());

        }
    }
}

/*
 * Shows lecturers in the same row layout as the followed-teacher list. Each row has the lecturer's
 * name, introduction and face image, which Glide loads from the bean. Holders are kept in the row
 * tag and reused when rows recycle.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.zhibo.KeChengTeacherBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class AttentionZhiBoAdapter extends BaseInfoAdapter<KeChengTeacherBean.KeChengTeacherMsg> {

    public AttentionZhiBoAdapter(Context context, List<KeChengTeacherBean.KeChengTeacherMsg> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public View dealView(Context context, List<KeChengTeacherBean.KeChengTeacherMsg> data, int layoutId, int position, View convertView) {
        ViewHolder vh = null;
        // A row is inflated and given a holder only on first use. A recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The item comes from getItem and is cast to the lecturer type.
        KeChengTeacherBean.KeChengTeacherMsg bean = (KeChengTeacherBean.KeChengTeacherMsg) getItem(position);
        vh.initData(context, bean);
        return convertView;
    }

    class ViewHolder {
        private TextView main_findexpert_tv_name, main_findexpert_tv_detail, main_findexpert_tv_resolve;
        private ImageView main_findexpert_iv;
        private LinearLayout ll_star;
        private ImageView iv_isDB;

        public void initView(View v) {
            main_findexpert_tv_name = (TextView) v.findViewById(R.id.main_findexpert_tv_name);
            main_findexpert_tv_detail = (TextView) v.findViewById(R.id.main_findexpert_tv_detail);
            main_findexpert_tv_resolve = (TextView) v.findViewById(R.id.main_findexpert_tv_resolve);
            main_findexpert_iv = (ImageView) v.findViewById(R.id.main_findexpert_iv);
            iv_isDB = (ImageView) v.findViewById(R.id.iv_isDB);
            ll_star = (LinearLayout) v.findViewById(R.id.ll_star);
        }

        /**
         * Sets text and image from the lecturer bean on every bind, so a recycled row shows no
         * data from its previous item in these views.
         */
        private void initData(Context context, KeChengTeacherBean.KeChengTeacherMsg bean) {
            main_findexpert_tv_name.setText(bean.getLecturerName());
            main_findexpert_tv_detail.setText(bean.getLecturerIntroduce());
            // Hidden on every bind, so this icon never shows in this list.
            iv_isDB.setVisibility(View.GONE);
            Glide.with(context).load(bean.getLecturerFaceImg()).into(main_findexpert_iv);
        }
    }
}

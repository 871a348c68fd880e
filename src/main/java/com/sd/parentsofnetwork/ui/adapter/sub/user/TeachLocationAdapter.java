/*
 * Lists teaching locations, with each row showing a picture, the location name, a contact name, a
 * phone number and an address. dealView inflates the row on first use and keeps the looked-up
 * views in a ViewHolder on the view's tag. Binding then takes the item from getItem and sets every
 * field. Tapping the row's clickable layout opens TeachLocationDatelis for that location's id.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.TeachLocationBean;
import com.sd.parentsofnetwork.ui.activity.sub.user.TeachLocationDatelis;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class TeachLocationAdapter extends BaseInfoAdapter<TeachLocationBean> {
    public TeachLocationAdapter(Context context, List<TeachLocationBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<TeachLocationBean> list, int resId, int position, View convertView) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resId, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cast is needed because getItem returns Object, and the list parameter is not used
        // here.
        final TeachLocationBean bean = (TeachLocationBean) getItem(position);
        viewHolder.initData(context, bean);
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_user_teachlocation;
        private TextView tv_user_teachocation_address;
        private TextView teaher;
        private LinearLayout user_teach;
        private TextView tv_user_teachlocation_phonenumber;
        private TextView user_teachlocation_address;


        private void initView(View view) {
            iv_user_teachlocation = view.findViewById(R.id.iv_user_teachlocation);
            tv_user_teachocation_address = view.findViewById(R.id.tv_user_teachocation_address);
            teaher = view.findViewById(R.id.teaher);
            // The layout id user_teachlocation is held in user_teach, the view that receives the
            // row's click listener.
            user_teach = view.findViewById(R.id.user_teachlocation);
            tv_user_teachlocation_phonenumber = view.findViewById(R.id.tv_user_teachlocation_phonenumber);
            user_teachlocation_address = view.findViewById(R.id.user_teachlocation_address);

        }

        private void initData(Context context, final TeachLocationBean bean) {
            Glide.with(context).load(bean.getImg()).into(iv_user_teachlocation);
            tv_user_teachocation_address.setText(bean.getName());
            teaher.setText(bean.getLinkName());
            tv_user_teachlocation_phonenumber.setText(bean.getPhone());
            user_teachlocation_address.setText(bean.getAddress());
            // A new listener is set on every bind, so a reused row always opens the location it
            // currently shows rather than the one it was first built for.
            user_teach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is started from the adapter's own _context rather than the
                    // context argument, and it carries only the JiaoXueDianId extra.
                    Intent in = new Intent();
                    in.setClass(_context, TeachLocationDatelis.class);
                    in.putExtra("JiaoXueDianId", bean.getJiaoXueDianId());
                    _context.startActivity(in);
                }
            });
        }
    }
}

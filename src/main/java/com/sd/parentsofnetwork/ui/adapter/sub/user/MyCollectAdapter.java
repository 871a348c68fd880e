/*
 * Fills list rows for collected items. dealView inflates a row once and keeps its ViewHolder in
 * the view tag. On each bind, ViewHolder.initData loads the image with Glide and writes the title,
 * type, date, like count and comment count. Rows get no click or button handling here, and
 * setActiv only stores an XyDtFragment reference.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MyCollectBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.ui.fragment.sub.XyDtFragment;

import java.util.List;

/**
 * 我的收藏香游点滴adapter
 */

public class MyCollectAdapter extends BaseInfoAdapter<MyCollectBean> {
    Context context;
    List<MyCollectBean> mr;
    XyDtFragment xyDtFragment;

    public MyCollectAdapter(Context context, List<MyCollectBean> objects, int resource) {
        super(context, objects, resource);
    }

    @Override
    public View dealView(Context context, List<MyCollectBean> objects, int resource, int position, View convertView) {
        // Reuses the ViewHolder stored in a recycled row's tag, so the views are looked up only
        // when a row is first inflated.
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resource, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // getItem returns Object from the base adapter, so the item is cast back to the bean type.
        MyCollectBean bean = (MyCollectBean) getItem(position);
        vh.initData(context, bean);
        return convertView;
    }

    public void setActiv(XyDtFragment weiFuKuan) {
        xyDtFragment = weiFuKuan;
    }

    private class ViewHolder {
        private ImageView iv_user_head;
        private ImageButton ib_user_mycollection_prise, ib_user_mycollection_comment;
        private TextView tv_user_mycollection_title, tv_user_from, tv_user_mycollection_date,
                tv_user_mycollection_prise, tv_user_mycollection_comment;

        private void initView(View v){
            iv_user_head = (ImageView) v.findViewById(R.id.iv_user_head);
            ib_user_mycollection_prise = (ImageButton) v.findViewById(R.id.ib_user_mycollection_prise);
            ib_user_mycollection_comment = (ImageButton) v.findViewById(R.id.ib_user_mycollection_comment);
            tv_user_mycollection_title= (TextView) v.findViewById(R.id.tv_user_mycollection_title);
            tv_user_from= (TextView) v.findViewById(R.id.tv_user_from);
            tv_user_mycollection_date= (TextView) v.findViewById(R.id.tv_user_mycollection_date);
            tv_user_mycollection_prise= (TextView) v.findViewById(R.id.tv_user_mycollection_prise);
            tv_user_mycollection_comment= (TextView) v.findViewById(R.id.tv_user_mycollection_comment);
        }

        /**
         * Writes every widget on each bind, so a recycled row shows nothing left over from the
         * item bound before it. tv_user_from shows the bean's type value exactly as returned.
         */
        private void initData(Context context, MyCollectBean bean){
            Glide.with(context).load(bean.getImg()).into(iv_user_head);
            tv_user_mycollection_title.setText(bean.getTiTle());
            tv_user_from.setText(bean.getType());
            tv_user_mycollection_date.setText(bean.getCreateDt());
            tv_user_mycollection_prise.setText(bean.getDianZanCount());
            tv_user_mycollection_comment.setText(bean.getPinLunCount());
        }
    }
}

/*
 * Lists XueYuanDongTaiDataBean entries, each with a title, creation time, two counts and up to
 * three images loaded through GlideLoadUtils. dealView recycles rows through the ViewHolder in the
 * view tag, keeps the list it receives in the bean field and takes the item by position from that
 * list before initData binds it. It shares its bean type and binding steps with
 * XueYuanLieBiaoAdapter, which differs in the view ids it looks up.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.XueYuanDongTaiDataBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

/**
 * 学院动态适配器
 */

public class XueYuanAdapter extends BaseInfoAdapter<XueYuanDongTaiDataBean> {
    public XueYuanAdapter(Context context, List<XueYuanDongTaiDataBean> lists, int resId) {
        super(context, lists, resId);
    }

    /**
     * Replaced by the data argument on each dealView call and read right after that assignment, so
     * it always matches the list being drawn.
     */
    private List<XueYuanDongTaiDataBean> bean;
    @Override
    public View dealView(Context context, List<XueYuanDongTaiDataBean> data, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bean=data;
        XueYuanDongTaiDataBean mBean=bean.get(position);
        holder.initData(context,mBean,position);
        return convertView;
    }

    class ViewHolder{
        private ImageView imgone;
        private ImageView imgtwo;
        private ImageView imgthree;
        private TextView tv_title;
        private TextView tv_pinglunnum;
        private TextView tv_shijian;
        private TextView tv_dianzannum;

        private ImageButton ib_comment;



        /**
         * The row layout must contain imgone, imgtwo, imgthree and the hot* text ids; the casts in
         * these lookups fail on a layout with other view types under those ids.
         */
        public void initView(View convertView){
            imgone=(ImageView)convertView.findViewById(R.id.imgone);
            imgtwo=(ImageView)convertView.findViewById(R.id.imgtwo);
            imgthree=(ImageView)convertView.findViewById(R.id.imgthree);
            tv_title=(TextView)convertView.findViewById(R.id.hottextviewconten);
            tv_pinglunnum=(TextView)convertView.findViewById(R.id.hottv_prise);
            tv_dianzannum=(TextView)convertView.findViewById(R.id.hottv_comment);
            tv_shijian=(TextView)convertView.findViewById(R.id.hottrise);
            ib_comment=(ImageButton)convertView.findViewById(R.id.ib_comment);
        }

        private void initData(final Context context, XueYuanDongTaiDataBean bean,int position){
            tv_title.setText(bean.getTiTle());
            // The PLNum value goes to the view looked up as hottv_prise, and DZNum to
            // hottv_comment.
            tv_pinglunnum.setText(bean.getPLNum());
            tv_shijian.setText(bean.getCreateDt());
            tv_dianzannum.setText(bean.getDZNum());
            // All three images are requested on every bind, and each call replaces what a recycled
            // row showed; how a missing image path is handled is decided inside GlideLoadUtils.
            GlideLoadUtils.getInstance().glideLoad(_context,bean.getImage1(),imgone);
            GlideLoadUtils.getInstance().glideLoad(_context,bean.getImage2(),imgtwo);
            GlideLoadUtils.getInstance().glideLoad(_context,bean.getImage3(),imgthree);
        }
    }
}

/*
 * Binds XueYuanDongTaiDataBean items the same way as XueYuanAdapter (title, time, two counts and
 * three images), but against a row layout whose view ids carry the _ss suffix. Rows are recycled
 * through a ViewHolder stored as the view tag, and dealView reads the item from the data list it
 * is passed.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.XueYuanDongTaiDataBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

public class XueYuanLieBiaoAdapter extends BaseInfoAdapter<XueYuanDongTaiDataBean> {
    public XueYuanLieBiaoAdapter(Context context, List<XueYuanDongTaiDataBean> lists, int resId) {
        super(context, lists, resId);
    }
    /**
     * Set to the incoming list on each dealView call before the item is read, so position indexes
     * into exactly the list passed in.
     */
    private List<XueYuanDongTaiDataBean> bean;
    @Override
    public View dealView(Context context, List<XueYuanDongTaiDataBean> data, int resId, int position, View convertView) {
        ViewHolder holder ;
        // Only a new row pays for inflating resId and the seven findViewById lookups; recycled
        // rows reuse the holder from the tag.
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



        /**
         * Every id here has the _ss suffix, so resId must name a layout defining these ids; with a
         * layout lacking them, findViewById returns null and the holder's views stay null.
         */
        public void initView(View convertView){
            imgone=(ImageView)convertView.findViewById(R.id.imgone_ss);
            imgtwo=(ImageView)convertView.findViewById(R.id.imgtwo_ss);
            imgthree=(ImageView)convertView.findViewById(R.id.imgthree_ss);
            tv_title=(TextView)convertView.findViewById(R.id.hottextviewconten_ss);
            tv_pinglunnum=(TextView)convertView.findViewById(R.id.hottv_prise_ss);
            tv_dianzannum=(TextView)convertView.findViewById(R.id.hottv_comment_ss);
            tv_shijian=(TextView)convertView.findViewById(R.id.hottrise_ss);
        }

        /**
         * Every field is written on each bind, so a recycled row keeps nothing from its previous
         * item; the images load with the adapter's _context field.
         */
        private void initData(final Context context, XueYuanDongTaiDataBean bean, int position){
            tv_title.setText(bean.getTiTle());
            tv_pinglunnum.setText(bean.getPLNum());
            tv_shijian.setText(bean.getCreateDt());
            tv_dianzannum.setText(bean.getDZNum());
            GlideLoadUtils.getInstance().glideLoad(_context,bean.getImage1(),imgone);
            GlideLoadUtils.getInstance().glideLoad(_context,bean.getImage2(),imgtwo);
            GlideLoadUtils.getInstance().glideLoad(_context,bean.getImage3(),imgthree);
        }
    }
}

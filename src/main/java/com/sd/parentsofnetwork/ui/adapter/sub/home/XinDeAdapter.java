/*
 * Lists XinDeDataBean entries with an image, a title, a creation time and two counts, recycling
 * rows through a ViewHolder kept in the view tag. dealView stores the data list it is given in the
 * bean field and reads the item straight from that list by position. initData then copies the
 * bean's fields into the cached views and loads the image through GlideLoadUtils.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.XinDeDataBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

public class XinDeAdapter extends BaseInfoAdapter<XinDeDataBean> {
    public XinDeAdapter(Context context, List<XinDeDataBean> lists, int resId) {
        super(context, lists, resId);
    }

    /**
     * Holds the most recent list passed to dealView; it is overwritten on every call and read in
     * that same call.
     */
    private List<XinDeDataBean> bean;

    @Override
    public View dealView(Context context, List<XinDeDataBean> data, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bean = data;
        // position must lie within data, since List.get throws IndexOutOfBoundsException
        // otherwise.
        XinDeDataBean bean1 = bean.get(position);
        holder.initData(context, bean1,position);
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private TextView tv_title;
        private ImageView zhuangtai;
        private TextView tv_pinglunnum;
        private TextView tv_shijian;
        private TextView tv_dianzannum;
        private ImageButton ib_comment;


        public void initView(View convertView) {

            img = (ImageView) convertView.findViewById(R.id.hotimageone);
            tv_title = (TextView) convertView.findViewById(R.id.hottextviewconten);
            zhuangtai = (ImageView) convertView.findViewById(R.id.zhuangtai);
            tv_pinglunnum = (TextView) convertView.findViewById(R.id.hottv_prise);
            tv_dianzannum = (TextView) convertView.findViewById(R.id.hottv_comment);
            tv_shijian = (TextView) convertView.findViewById(R.id.hottrise);
            ib_comment = (ImageButton) convertView.findViewById(R.id.ib_comment);
        }

        private void initData(final Context context, final XinDeDataBean bean, int position) {
            tv_title.setText(bean.getTiTle());
            // The status image is hidden on every bind, so no row shows it, whatever the bean
            // holds.
            zhuangtai.setVisibility(View.GONE);
            tv_pinglunnum.setText(bean.getPinLunCount());
            tv_shijian.setText(bean.getCreateDt());
            tv_dianzannum.setText(bean.getDianZanCount());
            // The image is loaded with the adapter's _context field rather than the context
            // parameter.
            GlideLoadUtils.getInstance().glideLoad(_context,bean.getImage(),img);

        }
    }
}

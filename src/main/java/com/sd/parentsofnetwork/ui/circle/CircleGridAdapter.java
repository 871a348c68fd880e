/*
 * Backs a grid of circles in which each cell shows a picture and the circle title. The picture
 * comes either from a local drawable resource or from the circle's picture address, loaded through
 * Glide.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

/**
 * Recommended circles at the top of the circle page (PostAdapter header): picture and name of
 * each circle; the "更多圈子" entry carries a local picture in CircleBean.more.
 */
public class CircleGridAdapter extends BaseAdapter {

    private Context context;
    private List<CircleBean> list;

    public CircleGridAdapter(Context context, List<CircleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when there is no recycled one. Its views are looked up again on
        // every call, and both branches below set the picture, so a reused cell never keeps the
        // picture of another circle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.screen_item_circle_grid, parent, false);
        }
        CircleBean bean = list.get(position);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
        // A non-zero more field is taken as a drawable resource id, as on the 更多圈子 entry. A value
        // of 0 marks a normal circle, whose picture address is loaded with noload passed as the
        // default image.
        if (bean.getMore() != 0) {
            iv.setImageResource(bean.getMore());
        } else {
            GlideLoadUtils.getInstance().glideLoadDef(context, bean.getCirclePic(), iv, R.mipmap.noload);
        }
        tv.setText(bean.getCircleTitle());
        return convertView;
    }
}

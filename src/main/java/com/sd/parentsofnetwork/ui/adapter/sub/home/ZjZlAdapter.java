/*
 * Binds listitembaen entries to list rows. The row layout is inflated once per recycled view, and
 * a ViewHolder kept in its tag lets later binds skip the view lookups. Each bind loads the image
 * with Glide and writes the title, a viewed count and a saved count.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.listitembaen;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 项目：ParentsOfNetwork
 */

public class ZjZlAdapter extends BaseInfoAdapter{

    public ZjZlAdapter(Context context, List data, int resoure) {
        super(context, data, resoure);
    }

    @Override
    public View dealView(Context context, List data, int resoure, int position, View convertView) {
        ViewHolder viHolder=null;
        if (convertView==null){
            convertView = View.inflate(context,resoure,null);
            viHolder = new ViewHolder();
            viHolder.initView(convertView);
            convertView.setTag(viHolder);
        }else {
            viHolder = (ViewHolder) convertView.getTag();
        }
        // The cast means the list given to the constructor must hold only listitembaen objects.
        listitembaen bean = (listitembaen) getItem(position);
        viHolder.initData(context,bean,position);

        return convertView;
    }
    class ViewHolder{
      private ImageView img_tupian;
    private TextView tv_biaoti;
    private TextView tv_kanguo;
    private TextView tv_shoucang;
        public void initView(View view) {
            tv_biaoti = (TextView) view.findViewById(R.id.zjitem_tv);
            tv_kanguo = (TextView) view.findViewById(R.id.zjitem_kkg);
            tv_shoucang = (TextView) view.findViewById(R.id.zjitem_sc);
            img_tupian = (ImageView) view.findViewById(R.id.zjitem_head);
        }
        private void initData(Context context, listitembaen bean, int position){
            Glide.with(context).load(bean.getImage()).into(img_tupian);
            tv_biaoti.setText(bean.getTitle());
            // The counts are joined with Chinese suffixes, so a KanCount of 12 shows as "12人看过"
            // and a ShouCangNum of 5 as "5人已收藏".
            tv_kanguo.setText(bean.getKanCount()+"人看过");
            tv_shoucang.setText(bean.getShouCangNum()+"人已收藏");
        }
    }
}

/*
 * Fills rows with an image, a title and an info text from GrowUpBean items. dealView creates a
 * ViewHolder or recovers it from the row's tag. initData overwrites all three widgets, so a
 * recycled row shows only the current item.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.GrowUpBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class GrowUpAdapter extends BaseInfoAdapter<GrowUpBean> {

    public GrowUpAdapter(Context context, List<GrowUpBean> mlist, int layoutId) {
        super(context, mlist, layoutId);
    }

    @Override
    public View dealView(Context context, List<GrowUpBean> mlist, int layoutId, int position, View convertView) {
        ViewHolder vh;
        if(convertView == null){
            convertView = View.inflate(context,layoutId,null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        GrowUpBean bean = (GrowUpBean) getItem(position);
        vh.initData(context,bean);
        return convertView;
    }

    class ViewHolder{

        private ImageView iv_head;
        private TextView tv_title;
        private TextView tv_content;

        public void initView(View v){
            iv_head = (ImageView)v.findViewById(R.id.iv_head);
            tv_title = (TextView)v.findViewById(R.id.tv_title);
            tv_content = (TextView)v.findViewById(R.id.tv_content);
        }

        public void initData(Context context,GrowUpBean bean){
            // Glide loads the image into iv_head asynchronously, using the context that dealView
            // passes down.
            Glide.with(context).load(bean.getImage()).into(iv_head);
            tv_title.setText(bean.getTitle());
            tv_content.setText(bean.getInfo());
        }
    }

}

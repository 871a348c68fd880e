/*
 * Binds a list of SmallClassListBean items to rows of an adapter view. dealView inflates the
 * layout given by resId only when no recycled row is offered, caches the row's child views in a
 * ViewHolder stored as the view tag, and then fills them from the item at the given position. An
 * image URL is loaded into the flag image through Glide, and three text fields are copied from the
 * bean.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.SmallClassListBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 小班课
 */

public class SmallClassAdapter extends BaseInfoAdapter<SmallClassListBean>{

    /**
     * The list and row layout id are handed to BaseInfoAdapter; resId must name a layout
     * containing iv_flag, tv_detail, tv_grade and tv_free, because initView casts each lookup to
     * its view type.
     */
    public SmallClassAdapter(Context context, List<SmallClassListBean> lists, int resId) {
        super(context, lists, resId);
    }



    @Override
    public View dealView(Context context, List<SmallClassListBean> data, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem(position) is cast to the bean type. The holder rebinds all four views on every
        // call, which overwrites whatever a recycled row showed for its earlier position.
        SmallClassListBean bean = (SmallClassListBean) getItem(position);
        holder.initData(context,bean);
        return convertView;

    }
    class ViewHolder {
        private ImageView main_class_iv;
        private TextView tv_detail;
        private TextView tv_grade;
        private TextView tv_free;
        public void initView(View convertView){
            main_class_iv=(ImageView)convertView.findViewById(R.id.iv_flag);
            tv_detail=(TextView)convertView.findViewById(R.id.tv_detail);
            tv_grade=(TextView)convertView.findViewById(R.id.tv_grade);
            tv_free=(TextView)convertView.findViewById(R.id.tv_free);
        }
        /**
         * tv_free receives the getJiaGe value as text; every field is set each time, so a reused
         * row keeps nothing from its earlier item.
         */
        private void initData(Context context,SmallClassListBean bean){
            Glide.with(context).load(bean.getImg()).into(main_class_iv);
            tv_detail.setText(bean.getBiaoTi());
            tv_grade.setText(bean.getNianJi());
            tv_free.setText(bean.getJiaGe());
        }

    }


}

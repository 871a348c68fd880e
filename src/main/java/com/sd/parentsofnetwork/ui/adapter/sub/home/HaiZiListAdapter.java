/*
 * Lists questions with their text, a bracketed category and an image, and opens the question
 * detail screen when a row's container is tapped. The adapter is raw-typed, so items are cast to
 * QuestionBean. A ViewHolder cached in the row tag is filled on every bind and given a new
 * MyOnClickListener for that row's bean.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.QuestionBean;
import com.sd.parentsofnetwork.ui.activity.sub.QuestionInfoActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class HaiZiListAdapter extends BaseInfoAdapter {

    public HaiZiListAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View dealView(Context context, List list, int layoutId, int position, View convertView) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        QuestionBean bean = (QuestionBean) getItem(position);
        vh.initData(context, bean, position);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_biaoti;
        private TextView tv_leibie;
        private ImageView img_tupian;
        private LinearLayout haiziwentixiangqing;

        public void initView(View v) {
            tv_biaoti = (TextView) v.findViewById(R.id.haizilist_biaoti);
            tv_leibie = (TextView) v.findViewById(R.id.haizi_leibie);
            haiziwentixiangqing = (LinearLayout) v.findViewById(R.id.haiziwentixiangqing);
            img_tupian = (ImageView) v.findViewById(R.id.haizi_item_tu);

        }

        private void initData(Context context, QuestionBean bean, int position) {
            tv_biaoti.setText(bean.getWenTiInfo());
            // The category is wrapped in 【】 brackets, so a category X shows as 【X】.
            tv_leibie.setText("【" + bean.getStr() + "】");

            Glide.with(context).load(bean.getImg()).into(img_tupian);

            // Replacing the listener on each bind makes a recycled row open the question it now
            // shows, not an earlier one.
            haiziwentixiangqing.setOnClickListener(new MyOnClickListener(bean,position));
        }
    }
    /**
     * Carries the bean of the row it was attached to. It is set only on the container view, so
     * only that id has a case.
     */
    class MyOnClickListener implements View.OnClickListener {
        private QuestionBean bean ;
        private int position ;
        public MyOnClickListener(QuestionBean bean,int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.haiziwentixiangqing:
                    // The detail screen receives the question's WenTiId under the key "WenTiId"
                    // and is started from the adapter's inherited _context.
                    Intent in = new Intent();
                    in.putExtra("WenTiId",bean.getWenTiId());
                    in.setClass(_context, QuestionInfoActivity.class);
                    _context.startActivity(in);
                    break;
            }
        }
    }
}

/*
 * Lays out small-class cards with an image, title, class name and price, sizing each image from
 * the screen width. dealView reuses a row's cached ViewHolder. initData works out the image size
 * again on every bind, then loads the image.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.SmallClassBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class HomeFragmentClassAdapter extends BaseInfoAdapter<SmallClassBean> {

    public HomeFragmentClassAdapter(Context context, List<SmallClassBean> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public View dealView(Context context, List<SmallClassBean> mList, int layoutId, int position, View convertView) {
        ViewHolder vh;
        if(convertView == null){
            convertView = View.inflate(context,layoutId,null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        }else{

            vh = (ViewHolder) convertView.getTag();
        }
        SmallClassBean bean = (SmallClassBean) getItem(position);
        vh.initData(context, bean);
        return convertView;
    }

    class ViewHolder{
        private ImageView main_class_iv;
        private TextView tv_detail;
        private TextView tv_grade;
        private TextView tv_free;

        public void initView(View v){
            main_class_iv = (ImageView)v.findViewById(R.id.iv_flag);
            tv_detail = (TextView)v.findViewById(R.id.tv_detail);
            tv_grade = (TextView)v.findViewById(R.id.tv_grade);
            tv_free = (TextView)v.findViewById(R.id.tv_free);

        }
        private void initData(Context context, SmallClassBean bean) {
            //设置图片宽度
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int displayWidth = dm.widthPixels;
            //设置图片宽的样式
            ViewGroup.LayoutParams para = main_class_iv.getLayoutParams();
            //两列，减去 60px 的横向空白后平分屏幕宽度
            para.width = (displayWidth - 60) / 2;
            // On a screen 1080 pixels wide, the width is (1080 - 60) / 2 = 510. The height is 510
            // * 0.588 = 299.88, cast down to 299. Integer division drops any odd pixel of the
            // width first.
            para.height = (int)(para.width * 0.588);// 1 / 0.588 = 1.7

            // Writing the params back is what requests a new layout; changing the object alone
            // would not resize the image.
            main_class_iv.setLayoutParams(para);

            Glide.with(context).load(bean.getImg()).into(main_class_iv);
            tv_detail.setText(bean.getBiaoTi());
            tv_grade.setText(bean.getClassName());
            tv_free.setText(bean.getJiaGe());
        }
    }
}

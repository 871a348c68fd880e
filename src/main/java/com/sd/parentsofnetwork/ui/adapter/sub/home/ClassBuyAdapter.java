/*
 * Lists purchasable courses by name and marks the watchable ones with two highlight images. Each
 * row's holder saves the images' original backgrounds when the view is first inflated. A recycled
 * row whose new course is not watchable can then be restored instead of keeping the previous row's
 * highlight.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ClassInfoBuyCourseDataBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * function 课程列表适配器
 */

public class ClassBuyAdapter extends BaseInfoAdapter<ClassInfoBuyCourseDataBean> {

    public ClassBuyAdapter(Context context, List<ClassInfoBuyCourseDataBean> list, int id) {
        super(context, list, id);
    }

    @Override
    public View dealView(Context context, List<ClassInfoBuyCourseDataBean> list, int id, int position, View view) {
        ViewHodler hodler = null;
        if (view == null) {
            hodler = new ViewHodler();
            view = LayoutInflater.from(context).inflate(id, null);
            hodler.initView(view);
            view.setTag(hodler);

        } else {
            hodler = (ViewHodler) view.getTag();
        }
        ClassInfoBuyCourseDataBean bean = (ClassInfoBuyCourseDataBean) getItem(position);
        hodler.initData(context, bean);
        return view;
    }

    class ViewHodler {
        TextView tv_findhappy_item;
        private ImageView iv_findhappy_before;
        private ImageView iv_findhappy_last;
        private Drawable beforeDefaultBg;
        private Drawable lastDefaultBg;

        private void initView(View view) {

            tv_findhappy_item = (TextView) view.findViewById(R.id.tv_findhappy_item);
            iv_findhappy_before = (ImageView) view.findViewById(R.id.iv_findhappy_before);
            iv_findhappy_last = (ImageView) view.findViewById(R.id.iv_findhappy_last);
            // Captured once per inflated view, before any highlight is applied, so these are the
            // layout's own backgrounds.
            beforeDefaultBg = iv_findhappy_before.getBackground();
            lastDefaultBg = iv_findhappy_last.getBackground();

        }

        private void initData(Context context, ClassInfoBuyCourseDataBean bean) {

            String isDay = bean.getIsDay();
            String isKan = bean.getIsKan();
            //isDay<=0 且 isKan>0 时显示可看标记
            if (Integer.parseInt(isDay)<=0 && Integer.parseInt(isKan)>0){
                iv_findhappy_before.setBackgroundResource(R.mipmap.findhappy_sel);
                iv_findhappy_last.setBackgroundResource(R.mipmap.cancle_sel);
            } else {
                // The reset in this branch matters because views are recycled; without it a
                // highlight would carry over to an unrelated course.
                iv_findhappy_before.setBackgroundDrawable(beforeDefaultBg);
                iv_findhappy_last.setBackgroundDrawable(lastDefaultBg);
            }

            tv_findhappy_item.setText(bean.getCourseName());

        }

    }

}

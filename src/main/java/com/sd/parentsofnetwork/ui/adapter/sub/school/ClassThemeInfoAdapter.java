/*
 * Shows a list of theme items, each row with an image, a name and a lesson duration. dealView
 * either inflates a fresh row and attaches a ViewHolder to it through the view tag, or takes the
 * holder back from a recycled row, so view lookups happen once per row rather than once per bind.
 * The holder then rebinds every field for the item at the given position.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassThemeInfoBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.ImageLoader;

import java.util.List;

/**
 * 专题列表
 */

public class ClassThemeInfoAdapter extends BaseInfoAdapter<ClassThemeInfoBean> {

    ImageLoader loader;

    public ClassThemeInfoAdapter(Context context, List<ClassThemeInfoBean> mList, int iResourceId) {
        super(context, mList, iResourceId);
    }

    @Override
    public View dealView(Context context, List<ClassThemeInfoBean> mList, int iResourceId, int position, View convertView) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    iResourceId, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ClassThemeInfoBean bean = (ClassThemeInfoBean) this.getItem(position);
        vh.initData(context, bean);
        return convertView;
    }

    class ViewHolder {
        private ImageView VideoSrc;
        private TextView ThemeName;
        private TextView shijian;

        /**
         * Runs once per inflated row; initData uses these references and must not run before it.
         */
        private void initView(View contentView) {

            //视频图片
            VideoSrc = (ImageView) contentView.findViewById(R.id.iv_VideoSrc);
            //标题
            ThemeName = (TextView) contentView.findViewById(R.id.tv_ThemeName);
            shijian=(TextView)contentView.findViewById(R.id.shijiandsa);
        }

        /**
         * Every field is overwritten on each bind, so a recycled row never keeps the previous
         * item's text or image; the duration is shown after a fixed label, e.g. a duration of 45
         * becomes 课时：45.
         */
        private void initData(final Context context, final ClassThemeInfoBean bean) {

            //视频图片
           Glide.with(context).load(bean.getImg()).into(VideoSrc);
            //标题
            ThemeName.setText(bean.getThemeName());

            //课时
            shijian.setText("课时："+bean.getDuration());

            Log.e("123456","initData: "+bean.getNum());
            Double aDouble = Double.valueOf(Double.parseDouble(bean.getNum()));


        }
    }
}

/*
 * Binds pages of an image slider. Each bind loads one item's image with Glide and builds a
 * FilePhotoBean list from every item in the adapter. Tapping the image opens
 * SystemImagePreviewActivity with that list and the tapped position, so the preview can page
 * through all images.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.FilePhotoBean;
import com.sd.parentsofnetwork.bean.school.OneImageBean;
import com.sd.parentsofnetwork.ui.activity.sub.photo.SystemImagePreviewActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <h>图片滑动</h>
 *
 */
public class ImageAdapter extends BaseInfoAdapter<OneImageBean> {
    public ImageAdapter(Context context, List<OneImageBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<OneImageBean> list, int resId, int position, View convertView) {
        ViewHolder vh = null;
        if(null == convertView) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resId,null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        OneImageBean bean = (OneImageBean) getItem(position);
        vh.initData(context,bean,list,position);
        return convertView;
    }

    class ViewHolder{
        private ImageView image;

        private void initView(View v) {
            image = (ImageView) v.findViewById(R.id.iv_home_viewpager);
        }

        private void initData(final Context context, OneImageBean bean, List<OneImageBean> list, final int position) {
            Glide.with(_context).load(bean.getImage()).into(image);
            // This list is rebuilt on every bind from the full list passed by dealView, so the
            // preview sees all images in adapter order. The cost of each bind grows with the list
            // size.
            final List<FilePhotoBean> fileList = new ArrayList<>();
            for (OneImageBean mOneImageBean : list) {
                FilePhotoBean filePhotoBean = new FilePhotoBean(mOneImageBean.getImage());
                fileList.add(filePhotoBean);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_context, SystemImagePreviewActivity.class);
                    // The ArrayList is passed as a Serializable extra, and the position is sent as
                    // a string, for example "2" for the third image.
                    intent.putExtra("list", (Serializable) fileList);
                    intent.putExtra("position", position + "");
                    ((FragmentActivity) context).startActivity(intent);
                }
            });
        }
    }
}

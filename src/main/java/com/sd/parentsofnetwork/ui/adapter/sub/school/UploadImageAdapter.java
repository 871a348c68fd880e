/*
 * Shows picked photos, each loaded by Glide from the bean's path. Tapping a photo opens
 * SystemPhotosPreviewActivity with the whole list and the tapped index. The activity is started
 * for a result with request code 30, so the hosting activity can tell this result apart from
 * others.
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
import com.sd.parentsofnetwork.ui.activity.sub.photo.SystemPhotosPreviewActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.io.Serializable;
import java.util.List;

public class UploadImageAdapter extends BaseInfoAdapter<FilePhotoBean> {

    public UploadImageAdapter(Context context, List<FilePhotoBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View dealView(final Context context, final List<FilePhotoBean> list, int layoutId, final int position, View convertView) {
        // A new row is inflated on every call, with no convertView reuse, so each call also
        // attaches a fresh click listener.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        FilePhotoBean bean = (FilePhotoBean) getItem(position);
        Glide.with(context).load(bean.getPath() ).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, SystemPhotosPreviewActivity.class);
                // The list goes in as a Serializable extra, so its runtime type must implement
                // Serializable or this cast throws. The position is sent as a String, for example
                // index 2 becomes "2".
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("position", position + "");
                ((FragmentActivity) context).startActivityForResult(intent, 30);
            }
        });
        return view;
    }
}

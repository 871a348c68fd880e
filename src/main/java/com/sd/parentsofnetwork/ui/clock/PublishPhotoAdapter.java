/*
 * Binds photo path strings into grid cells for the publish screen. A string equal to the
 * R.string.publish text acts as the add-photo cell: it shows a fixed image and hides the delete
 * icon. Any other string is loaded as an image with the delete icon shown.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;

public class PublishPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public PublishPhotoAdapter(Context context) {
        super(R.layout.clock_item_publish_photo);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivDel = (ImageView) helper.getView(R.id.iv_del);
        ImageView iv = (ImageView) helper.getView(R.id.iv_photo);
        // The check compares text content, so a real path with the same text as the resource would
        // also be drawn as the add cell.
        if (context.getString(R.string.publish).equals(item)) {
            ivDel.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.noload).into(iv);
        } else {
            ivDel.setVisibility(View.VISIBLE);
            Glide.with(context).load(item).into(iv);
        }
    }
}

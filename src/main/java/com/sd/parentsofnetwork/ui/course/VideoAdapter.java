/*
 * Binds each ClassThemeInfoBean to a course row, showing its theme name, its duration after a
 * lesson-count label and its image loaded by Glide.
 */
package com.sd.parentsofnetwork.ui.course;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassThemeInfoBean;

public class VideoAdapter extends BaseQuickAdapter<ClassThemeInfoBean, BaseViewHolder> {

    /**
     * Passed to Glide for each row, so image loads follow this activity's lifecycle.
     */
    private Activity context;

    public VideoAdapter(Activity context) {
        super(R.layout.fragment_school_mycourse_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassThemeInfoBean item) {
        helper.setText(R.id.tv_ThemeName, item.getThemeName())
                .setText(R.id.shijiandsa, "课时：" + item.getDuration());

        // A new load starts on every bind, so recycled rows get the current item's image.
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_VideoSrc));

    }
}

/*
 * Binds ClassThemeInfoBean items into peibanitem rows through BaseQuickAdapter's convert, setting
 * month name, duration and theme name and loading the image with Glide.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassThemeInfoBean;

public class PeiBanAdapter extends BaseQuickAdapter<ClassThemeInfoBean, BaseViewHolder> {
    private Activity context;
    public PeiBanAdapter(Activity context) {
        super(R.layout.peibanitem);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassThemeInfoBean item) {
        // The duration gets the 天 suffix, e.g. "30" shows as "30天".
        helper.setText(R.id.tv_ThemeName,item.getMonthName())
                .setText(R.id.tv_Duration,item.getChengzhang()+"天")
                .setText(R.id.shijian,item.getThemeName());
        Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_VideoSrc));
    }
}

/*
 * Binds growth-experience items into rows of the item_growth_experience layout through
 * BaseQuickAdapter. For each item, convert gets a recycled holder, sets the title, type, class,
 * comment count and like count, and then loads the item's image with Glide.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;

public class GrowthExperienceAdapter extends BaseQuickAdapter<GrowthExperienceBean, BaseViewHolder> {
    private Activity context;

    public GrowthExperienceAdapter(Activity context) {
        super(R.layout.item_growth_experience);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GrowthExperienceBean item) {
        // The class name is wrapped in hash marks, e.g. "Class 2" shows as "#Class 2#".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_type, item.getValue())
                .setText(R.id.tv_level, String.format("#%1$s#", item.getClassName()))
                .setText(R.id.tv_comment, item.getPingLunNum())
                .setText(R.id.tv_good, item.getZanNum());
        // Glide.with(Activity) ties the image request to that activity's lifecycle.
        Glide.with(context).load(item.getImage()).into((ImageView) helper.getView(R.id.oiv));
    }
}

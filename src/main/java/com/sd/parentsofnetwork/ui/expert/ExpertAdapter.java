/*
 * Binds one expert record into a list row: up to two specialty labels split from a comma-separated
 * field, a highlighted answer count, a star rating, the name and an avatar loaded by Glide. The
 * super constructor receives the row layout, and the base adapter calls convert once per visible
 * row with that row's holder and the matching item.
 */
package com.sd.parentsofnetwork.ui.expert;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ExpertBean;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.RatingBar;

public class ExpertAdapter extends BaseQuickAdapter<ExpertBean, BaseViewHolder> {
    /**
     * Glide is given this activity, so image loads follow the activity's lifecycle.
     */
    private Activity context;


    public ExpertAdapter(Activity context) {
        super(R.layout.activity_findexpert_item);
        this.context=context;

    }


    @Override
    protected void convert(BaseViewHolder helper, ExpertBean item) {
        TextView sp1=  (TextView) helper.getView(R.id.main_findexpert_tv_detail1);
        TextView sp2= (TextView) helper.getView(R.id.main_findexpert_tv_detail2);
        TextView main_findexpert_tv_resolve= (TextView) helper.getView(R.id.main_findexpert_tv_resolve);
        RatingBar star = (RatingBar) helper.getView(R.id.rating);

        // Every branch sets the visibility of both labels because rows are recycled. Otherwise a
        // row reused from an expert with two specialties would keep showing stale text.
        if (item.getSpecialty()==null){
            sp1.setVisibility(View.INVISIBLE);
            sp2.setVisibility(View.INVISIBLE);
        }else if (!item.getSpecialty().contains(",")){

            sp1.setVisibility(View.VISIBLE);
            sp1.setText(item.getSpecialty());
            sp2.setVisibility(View.INVISIBLE);
        }else if (item.getSpecialty().contains(",")){
            // The limit of -1 keeps trailing empty parts, so "a," gives ["a", ""] and strs[1]
            // always exists once a comma is present. For "a,b,c" only the first two parts are
            // shown.
            String[] strs=item.getSpecialty().split(",", -1);
            sp1.setVisibility(View.VISIBLE);
            sp2.setVisibility(View.VISIBLE);
            sp1.setText(strs[0]);
            sp2.setText(strs[1]);
        }
        if (StringUtil.isEmpty(item.getJieDaNum())){
            main_findexpert_tv_resolve.setVisibility(View.INVISIBLE);
        }else {
            main_findexpert_tv_resolve.setVisibility(View.VISIBLE);
        }
        // The text is set even while the view is hidden. The count is placed inside a coloured
        // font tag, which Html.fromHtml turns into styled text. For example, a count of 12 shows
        // the 12 in red within the sentence.
        main_findexpert_tv_resolve.setText(Html.fromHtml(String.format("已为<font color='#e84142'>%1$s</font>人解答",
                item.getJieDaNum())));
        star.setStar(Integer.valueOf(item.getGrade()));
        helper.setText(R.id.main_findexpert_tv_name,item.getTeaCherName());
        Glide.with(context).load(item.getTouXiang()).into((ImageView) helper.getView(R.id.main_findexpert_iv));
    }
}

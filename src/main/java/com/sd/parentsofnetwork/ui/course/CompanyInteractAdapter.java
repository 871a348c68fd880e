/*
 * Renders rows of CompanyActivity's comment list from one layout and switches on InteractBean's
 * type. Type 0 shows nickname, text and time; type 1 is the entry row that shows only the avatar
 * and the tv_say prompt.
 */
package com.sd.parentsofnetwork.ui.course;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.company.InteractBean;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.widget.CircleImageView;

public class CompanyInteractAdapter extends BaseQuickAdapter<InteractBean, BaseViewHolder> {
    private Context context;

    public CompanyInteractAdapter(Context context){
        super(R.layout.course_company_item_interact);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractBean item) {
        LinearLayout llContent = helper.getView(R.id.ll_content);
        TextView tvSay = helper.getView(R.id.tv_say);
        CircleImageView civ = helper.getView(R.id.civ_head);
        // The avatar is loaded for every row, including the entry row, whose picture
        // CompanyActivity takes from the user profile.
        GlideLoadUtils.getInstance().glideLoad(context,item.getUserPic(),civ);
        switch (item.getType()){
            // a posted comment
            case 0:
                // Both branches set the visibility of both views, because holders are reused
                // between the two row types.
                tvSay.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_nick,item.getNickName());
                helper.setText(R.id.tv_content,item.getReviewInfo());
                helper.setText(R.id.tv_time,item.getCreateDt());
                break;
            // the "write a comment" entry at the top
            case 1:
                tvSay.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                break;
        }
    }
}

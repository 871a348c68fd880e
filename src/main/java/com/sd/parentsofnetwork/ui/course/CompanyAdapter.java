/*
 * Binds course cards: each CompanyBean shows only its picture. Tapping a card opens
 * CompanyActivity for that course's id when the user is logged in, and the login screen otherwise.
 */
package com.sd.parentsofnetwork.ui.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.company.CompanyBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

public class CompanyAdapter extends BaseQuickAdapter<CompanyBean,BaseViewHolder>{
    private Context context;
    public CompanyAdapter(Context context){
        super(R.layout.course_company_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CompanyBean item) {
        // The listener is set again in every convert, so a recycled view always opens the course
        // it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainApplication.isLogin()){
                    // The login state is checked at tap time, not when the card was bound.
                    context.startActivity(CompanyActivity.newIntent(context, item.getAccompanyId()));
                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        GlideLoadUtils.getInstance().glideLoadHomeAutoH(context,item.getAccompanyPic(),(ImageView) helper.getView(R.id.iv));
    }
}

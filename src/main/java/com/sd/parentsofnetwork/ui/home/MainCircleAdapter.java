/*
 * Binds each circle item to a card whose background and button style rotate through three variants
 * by list position. The button label shows whether the user has joined. Tapping the card opens the
 * circle's detail screen, or the login screen when nobody is logged in. convert runs for each
 * bound row and sets a fresh click listener every time.
 */
package com.sd.parentsofnetwork.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.circle.CircleDetailActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

public class MainCircleAdapter extends BaseQuickAdapter<CircleBean, BaseViewHolder> {

    /**
     * Used only for the image load; the click handler starts activities through the base adapter's
     * mContext instead.
     */
    private Context context;

    public MainCircleAdapter(Context context) {
        super(R.layout.main_item_circle_item);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleBean item) {

        TextView txtJoin=helper.getView(R.id.tv_circle_join);

        // cycle through three background styles by position
        if (helper.getLayoutPosition()%3==0){
            // Example: position 4 gives 4%3 = 1, so it takes the second pair of drawables.
            helper.itemView.setBackgroundResource(R.drawable.circle_mian_bg1);
            txtJoin.setBackgroundResource(R.drawable.circle_mian_btn1);
        }else if (helper.getLayoutPosition()%3==1){
            helper.itemView.setBackgroundResource(R.drawable.circle_mian_bg2);
            txtJoin.setBackgroundResource(R.drawable.circle_mian_btn2);
        }else if (helper.getLayoutPosition()%3==2){
            helper.itemView.setBackgroundResource(R.drawable.circle_mian_bg3);
            txtJoin.setBackgroundResource(R.drawable.circle_mian_btn3);
        }

        // Only the exact string "1" counts as joined; any other value shows the join prompt.
        if (item.getIsJoin().equals("1")){
            txtJoin.setText(" 进入 ");
        }else {
            txtJoin.setText("+ 加入");
        }

        GlideLoadUtils.getInstance().glideLoadBanner(context,item.getCirclePic(),(ImageView) helper.getView(R.id.iv_circle),4);
        helper.setText(R.id.tv_circle_name,item.getCircleTitle())
                .setText(R.id.tv_circle_num,item.getJoinNumber()+"W人");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked at tap time, not at bind time, so a login after binding
                // takes effect without rebinding.
                if (MainApplication.isLogin()){
                    mContext.startActivity(CircleDetailActivity.newIntent(mContext,item.getCircleId()));
                }else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }
}

/*
 * Binds user beans into cells showing the avatar, nickname and a role badge. Tapping a cell opens
 * that user's friend home page with the uid and main uid type.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.UserBean;
import com.sd.parentsofnetwork.ui.circle.FriendHomeActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.StringUtil;

public class StarAdapter extends BaseQuickAdapter<UserBean,BaseViewHolder> {

    public StarAdapter(Context context){
        super(R.layout.item_star_user);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserBean item) {
        // A null item or one without a uid is not bound at all: no image, name, click handler or
        // badge is set for that cell.
        if (item==null|| StringUtil.isEmpty(item.getUid()))
            return;
        GlideLoadUtils.getInstance().glideLoad(mContext,item.getUserPic(),(ImageView) helper.getView(R.id.civ_star));
        helper.setText(R.id.tv,item.getNickName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is checked again at tap time before the friend page is opened with it.
                if (!StringUtil.isEmpty(item.getUid())){
                    mContext.startActivity(FriendHomeActivity.newIntent(mContext,item.getUid(),item.getMainUidType()));
                }
            }
        });

        ImageView ivRole = (ImageView)helper.getView(R.id.iv_role_star);
        // Pay type "1" gets the pink badge; any other value, including null, gets the yellow one.
        if ("1".equals(item.getPayType())){
            ivRole.setImageResource(R.drawable.role_pink_big);
        }else{
            ivRole.setImageResource(R.drawable.role_yellow_big);
        }
    }
}

/*
 * Binds each MessageBean into an item_message row, styling read and unread messages differently
 * and showing a trailing arrow only for some rows.
 */
package com.sd.parentsofnetwork.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MessageBean;
import com.sd.parentsofnetwork.util.StringUtil;

public class MessageAdapter extends BaseQuickAdapter<MessageBean,BaseViewHolder>
{
    public MessageAdapter(Context context) {
        super(R.layout.item_message);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean bean) {
        TextView  tvMsg = helper.getView(R.id.tv_msg);
        ImageView imgArrow = helper.getView(R.id.iv);
        tvMsg.setText(bean.getMessage());
        // An IsLook of "0" gets the dark text and arrow; any other value, null included, gets the
        // lighter grey pair.
        if("0".equals(bean.getIsLook())){
            tvMsg.setTextColor(Color.parseColor("#333333"));
            imgArrow.setImageResource(R.drawable.arrow_right_333);
        }else{
            tvMsg.setTextColor(Color.parseColor("#999999"));
            imgArrow.setImageResource(R.drawable.arrow_right_999);
        }
        // The arrow is hidden only when there is no message URL and the type is not "3", "4" or
        // "5"; either condition alone keeps it visible.
        if(StringUtil.isEmpty(bean.getMessageUrl())&&!"5".equals(bean.getMType())&&!"4".equals(bean.getMType())&&!"3".equals(bean.getMType()))
            imgArrow.setVisibility(View.GONE);
        else imgArrow.setVisibility(View.VISIBLE);
    }
}

/*
 * Binds each IntegralBean to a points-record row showing its title, creation time and credit
 * amount.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.IntegralBean;

public class IntegralAdapter extends BaseQuickAdapter<IntegralBean,BaseViewHolder> {
    public IntegralAdapter(Context context) {
        super(R.layout.item_my_integral);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean item) {
        helper.setText(R.id.tv_name,item.getTitle());
        View vNew=helper.getView(R.id.v_new);
        // IsLook "0" shows the unread dot. Both branches set visibility, so a recycled row never
        // keeps a dot from an earlier item.
        if ("0".equals(item.getIsLook())){
            vNew.setVisibility(View.VISIBLE);
        }
        else {
            vNew.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_time,item.getCreateDt());
        helper.setText(R.id.tv_num,item.getCredit());
    }
}

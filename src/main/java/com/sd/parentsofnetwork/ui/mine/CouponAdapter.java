/*
 * Binds each CouponBean to a coupon row with its name, face value, minimum spend and expiry date.
 * Each row also shows either a selectable check icon or a used or invalid stamp. Check-icon taps
 * are forwarded as child clicks to the listener set by the hosting list.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.CouponBean;
import com.sd.parentsofnetwork.util.StringUtil;

/**
 * 优惠券
 */
public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    public CouponAdapter(Context context) {
        super(R.layout.item_coupon);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        helper.setText(R.id.tv_name,item.getCouponName());
        // Discount "1" shows Maximum followed by a smaller 折, as a rate. Discount "2" shows a
        // smaller ¥ sign before Maximum, as an amount. &#160; is a non-breaking space, and any
        // other value writes nothing here.
        switch (item.getDiscount()){
            case "1":
                helper.setText(R.id.tv_content, Html.fromHtml(item.getMaximum()+"&#160;<small><small>折</small></small>"));
                break;
            case "2":
                helper.setText(R.id.tv_content,Html.fromHtml("<small><small>&#165;</small></small>&#160;"+item.getMaximum()));
                break;
        }
        // A threshold of "100" renders as 满100元使用, the minimum spend this coupon needs.
        helper.setText(R.id.tv_limit,String.format("满%1$s元使用",item.getThreshold()));
        helper.setText(R.id.tv_time,String.format("有效期至：%1$s",item.getUseEndDt()));

        ImageView ivSta=helper.getView(R.id.iv_sta);
        ImageView ivCheck=helper.getView(R.id.iv_check);

        helper.addOnClickListener(R.id.iv_check);

        // An empty IsFlag marks a usable coupon, so the check icon reflects isChecked; "1" shows
        // the used stamp and "2" the invalid stamp.
        if (StringUtil.isEmpty(item.getIsFlag())){
            ivSta.setVisibility(View.GONE);
            ivCheck.setVisibility(View.VISIBLE);
            ivCheck.setImageResource(item.isChecked?R.drawable.pay_checked:R.drawable.pay_uncheck);
        }
        else {
            ivSta.setVisibility(View.VISIBLE);
            ivCheck.setVisibility(View.GONE);
            if ("1".equals(item.getIsFlag())){
                ivSta.setImageResource(R.drawable.coupon_used);
            }
            else if ("2".equals(item.getIsFlag())){
                ivSta.setImageResource(R.drawable.coupon_invalid);
            }
        }
    }
}

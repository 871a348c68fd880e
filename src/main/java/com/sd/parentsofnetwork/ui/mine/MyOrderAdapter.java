/*
 * Binds one order row: number, name, price, creation time, image, a paid or unpaid status and a
 * type label. Unpaid orders show a pay button. The order's type code decides where that button
 * leads: the matching payment screen, passed the order number and, where needed, the price and
 * item id. Type "6" also hands the item id back to MyOrderActivity so it can react to the payment
 * result.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MineOrderEntity;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;
import com.sd.parentsofnetwork.ui.activity.sub.user.RechargeActivity;
import com.sd.parentsofnetwork.ui.course.CompanyPayActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

public class MyOrderAdapter extends BaseQuickAdapter<MineOrderEntity, BaseViewHolder> {
    /**
     * Used for resources, image loading and starting activities. For type "6" it must be a
     * MyOrderActivity, since that click handler casts it.
     */
    private Context context;

    public MyOrderAdapter(Context context) {
        super(R.layout.item_my_order);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineOrderEntity item) {
        // The price text is the money_p resource with the raw price appended, with no number
        // formatting. addOnClickListener registers tv_pay as a child view for the adapter's
        // item-child click callback.
        helper.setText(R.id.tv_num, String.format("订单号：%1$s", item.getOrderNum()))
                .setText(R.id.tv_name, item.getOrderName())
                .setText(R.id.tv_price, String.format(mContext.getString(R.string.money_p) + "%1$s", item.getPrice()))
                .setText(R.id.tv_time, item.getCreateDt())
                .addOnClickListener(R.id.tv_pay);

        GlideLoadUtils.getInstance().glideLoad(context, item.getPic(), (ImageView) helper.getView(R.id.iv));
        TextView tvSta = (TextView) helper.getView(R.id.tv_sta);
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        TextView tvPay = (TextView) helper.getView(R.id.tv_pay);
        // 0 未支付，其他为已支付
        if ("0".equals(item.getIsPay())) {
            tvPay.setVisibility(View.VISIBLE);
            tvSta.setTextColor(context.getResources().getColor(R.color.colorlan));
            tvSta.setText("未付款");
        } else {
            tvPay.setVisibility(View.GONE);
            tvSta.setTextColor(context.getResources().getColor(R.color.colorhong));
            tvSta.setText("已付款");
        }

        String str = "";
        // The type code sets both the label and the pay button's action. For codes "1" to "6" the
        // listener is replaced on every bind, so in a recycled row it captures the current item. A
        // code outside that range leaves the label empty and sets no listener in this call.
        switch (item.getType()) {
            case "1":
                str = "微课订单";
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            case "2":
                str = "陪伴成长";
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {



                        // Types "2" and "4" both open ZhuTiPay with the order number, price and
                        // item id as ThemeId. They differ only in the dingdanjinru value ("zhuti"
                        // or "zhuanti") and the type extra ("1" or "2").
                        Intent in = new Intent();
                        in.setClass(context, ZhuTiPay.class);
                        in.putExtra("dingdanjinru", "zhuti");
                        in.putExtra("ordernum", item.getOrderNum());
                        Log.e("order", "onClick: " + item.getOrderNum());
                        in.putExtra("type", "1");
                        in.putExtra("price", item.getPrice());
                        in.putExtra("ThemeId", item.getId());
                        context.startActivity(in);
                    }
                });
                break;
            case "3":
                str = "入学报名";
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Enrollment orders pass only the price and the order number.
                        context.startActivity(OrderActivity.getIntent(context, item.getPrice(), item.getOrderNum()));
                    }
                });
                break;
            case "4":
                str = "专题课程";
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent();
                        in.setClass(context, ZhuTiPay.class);
                        in.putExtra("dingdanjinru", "zhuanti");
                        in.putExtra("ordernum", item.getOrderNum());
                        Log.e("order", "onClick: " + item.getOrderNum());
                        in.putExtra("type", "2");
                        in.putExtra("price", item.getPrice());
                        in.putExtra("ThemeId", item.getId());
                        context.startActivity(in);
                    }
                });
                break;
            case "5":
                str = "会员订单";
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Membership orders pass the order number to RechargeActivity, with no
                        // price.
                        Intent in = new Intent();
                        in.setClass(context, RechargeActivity.class);
                        in.putExtra("dingdanjinru", "zhuanti");
                        in.putExtra("ordernum", item.getOrderNum());
                        context.startActivity(in);
                    }
                });
                break;
            case "6":
                str = "家长课堂";
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ((MyOrderActivity) context).setItemId(item.getId());
                        context.startActivity(CompanyPayActivity.newIntentOrder(context, item.getId(), item.getOrderNum()));
                    }
                });
                break;
        }
        tvType.setText(str);
    }
}

/*
 * Binds each paid order (MineOrderEntity) into a list row and lets the user delete it. dealView
 * inflates a row or reuses one, keeping a ViewHolder in the view's tag. ViewHolder.initData then
 * fills the texts, loads the picture with Glide and attaches a MyClick to the delete button.
 * MyClick posts the order number and a signature to the delete endpoint. On status "1" it asks the
 * YiFuKuan page stored by setActiv to reload its list, so setActiv has to be called before a
 * delete can refresh anything.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MineOrderEntity;
import com.sd.parentsofnetwork.bean.user.OrderBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.ui.fragment.sub.YiFuKuan;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已付款适配器
 */

public class DingDanYiFuKuanAdapter extends BaseInfoAdapter<MineOrderEntity> {
    /**
     * Page registered through setActiv; its requestPeiBanList is called after a successful delete
     * to fetch the orders again.
     */
    YiFuKuan quanBu;
    List<OrderBean> zhifu;
    Context context;

    public DingDanYiFuKuanAdapter(Context context, List<MineOrderEntity> objects, int resource) {
        super(context, objects, resource);
        this.context = context;
    }

    @Override
    public View dealView(Context context, List<MineOrderEntity> objects, int resource, int position, View convertView) {
        ViewHolder vh;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // per inflated row. Every row passed back here must have been created by this method, or
        // getTag would not return a ViewHolder.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resource, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // getItem returns Object from the base adapter, hence the cast to the entity type.
        MineOrderEntity bean = (MineOrderEntity) getItem(position);
        vh.initData(context, bean);
        return convertView;
    }

    //设置删除订单后用于刷新列表的页面
    public void setActiv(YiFuKuan weiFuKuan) {
        quanBu = weiFuKuan;
    }

    class ViewHolder {
        TextView hao, yiwei, title, price, date, kecheng;
        ImageView img;
        Button del;

        public void initView(View v) {
            hao = (TextView) v.findViewById(R.id.tv_order_yifu_hao);
            yiwei = (TextView) v.findViewById(R.id.tv_order_yifu_yiwei);
            img = (ImageView) v.findViewById(R.id.iv_order_yifu_img);
            title = (TextView) v.findViewById(R.id.tv_order_yifu_title);
            price = (TextView) v.findViewById(R.id.tv_order_yifu_price);
            date = (TextView) v.findViewById(R.id.tv_order_yifu_date);
            kecheng = (TextView) v.findViewById(R.id.tv_order_yifu_kecheng);
            del = (Button) v.findViewById(R.id.btn_order_yifu_del);
        }

        /**
         * Runs on every bind, including for recycled rows, so each widget is written again to
         * replace values left by the order that was bound before.
         */
        public void initData(Context context, final MineOrderEntity bean) {
            hao.setText("订单号：" + bean.getOrderNum());
            Glide.with(context).load(bean.getPic()).into(img);
            yiwei.setText("已付款");
            yiwei.setTextColor(context.getResources().getColor(R.color.colorhong));
            title.setText(bean.getOrderName());
            price.setText("￥" + bean.getPrice());
            date.setText(bean.getCreateDt());
            // Type codes "1" to "4" map to order category labels, and any other value leaves
            // kecheng's text as it was. getType must not be null, because equals is called on it.
            if (bean.getType().equals("1")) {
                kecheng.setText("微课订单");
            } else if (bean.getType().equals("2")) {
                kecheng.setText("陪伴成长");
            } else if (bean.getType().equals("3")) {
                kecheng.setText("入学报名");
            } else if (bean.getType().equals("4")) {
                kecheng.setText("专题课程");
            }
            // A new listener is made on every bind and captures this row's entity, so a recycled
            // row's button deletes the order it currently shows.
            del.setOnClickListener(new MyClick(bean));
        }

        class MyClick implements View.OnClickListener {
            private MineOrderEntity bean;
            private int position;

            private MyClick(MineOrderEntity bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View view) {
                // The request body holds the order number and a Sign that is the MD5 of a fixed
                // string, so the Sign is identical for every order.
                Map<String, Object> map = new HashMap<>();
                map.put("OrderNum", bean.getOrderNum());
                String encrypt = Md5Util.encrypt("JiaZhangXueYuan");
                map.put("Sign", encrypt);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyOrderDelByOrderNum.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // status is read as a string. Only "1" triggers a reload. "-1", any other
                        // value and both failure callbacks leave the list unchanged and show no
                        // message.
                        String stutas = GsonUtil.getJsonFromKey(json, "status");
                        switch (stutas) {
                            case "1":
                                quanBu.requestPeiBanList();
                                break;
                            case "-1":
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                    }
                });
            }
        }
    }
}

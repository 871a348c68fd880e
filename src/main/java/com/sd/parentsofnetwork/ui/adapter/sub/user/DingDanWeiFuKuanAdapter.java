/*
 * Shows a list of orders as rows with order number, image, paid or unpaid state, title, price,
 * date and a category label, and handles each row's pay and delete buttons. dealView inflates or
 * reuses a row and hands the order to ViewHolder.initData, which fills the views and installs new
 * listeners. Pay routes by the category text shown in the row: enrolment orders are fetched from
 * the server first and then opened in OrderActivity, and other categories go straight to ZhuTiPay
 * or RechargeActivity. Delete posts the order number and, on success, tells the WeiFuKuan given to
 * setActiv to reload, so that call must come first.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MineOrderEntity;
import com.sd.parentsofnetwork.bean.user.OrderBean;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;
import com.sd.parentsofnetwork.ui.activity.sub.user.RechargeActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.ui.fragment.sub.WeiFuKuan;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingDanWeiFuKuanAdapter extends BaseInfoAdapter<MineOrderEntity> {
    /**
     * Stored by the constructor but not read; the binding code uses the context parameters it
     * receives.
     */
    Context context;
    /**
     * Filled by the most recent successful enrolment lookup from any row and replaced on the next
     * one.
     */
    List<OrderBean> zhifu;
    /**
     * Despite its name this holds a WeiFuKuan; it is set only through setActiv and stays null
     * until then.
     */
    WeiFuKuan quanBu;


    public DingDanWeiFuKuanAdapter(Context context, List<MineOrderEntity> list, int itemRes) {
        super(context, list, itemRes);
        this.context = context;
    }

    /**
     * The holder is created and tagged only for a freshly inflated row; a recycled row's holder
     * comes back from its tag, so views are looked up once per row view.
     */
    @Override
    public View dealView(Context context, List<MineOrderEntity> list, int itemRes, int position, View convertView) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(itemRes, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MineOrderEntity bean = (MineOrderEntity) this.getItem(position);
        // Every bind rewrites all row state, since recycled rows keep the previous order's text,
        // button visibility and listeners.
        vh.initData(context, bean);

        return convertView;
    }



    /**
     * Caches the row's views; initView must run before initData, which dealView ensures for new
     * rows.
     */
    class ViewHolder {
        TextView hao;
        ImageView img;
        TextView kecheng;//课程
        TextView yiwei;
        TextView price;
        TextView title;
        TextView date;
        Button del;
        Button pay;

        /**
         * Uses the generic findViewById, so the field types select the view types without casts.
         */
        public void initView(View v) {
            hao =  v.findViewById(R.id.tv_order_weifu_hao);
            yiwei = v.findViewById(R.id.tv_order_weifu_yiwei);
            img = v.findViewById(R.id.iv_order_weifu_img);
            title =v.findViewById(R.id.tv_order_weifu_title);
            price = v.findViewById(R.id.tv_order_weifu_price);
            date =  v.findViewById(R.id.tv_order_weifu_date);
            kecheng =v.findViewById(R.id.tv_order_weifu_kecheng);
            del =  v.findViewById(R.id.btn_order_weifu_del);
            pay = v.findViewById(R.id.btn_order_weifu_pay);
        }

        /**
         * Each call replaces both listeners, which close over this bean, so clicks act on
         * whichever order the row shows now.
         */
        public void initData(final Context context, final MineOrderEntity bean) {
            hao.setText("订单号：" + bean.getOrderNum());
            Glide.with(context).load(bean.getPic()).into(img);

            // Only "0" means unpaid and shows the pay button; every other value shows paid and
            // hides it.
            if (bean.getIsPay().equals("0")) {
                yiwei.setText("未付款");
                yiwei.setTextColor(context.getResources().getColor(R.color.colorlan));
                pay.setVisibility(View.VISIBLE);
            } else {
                yiwei.setText("已付款");
                yiwei.setTextColor(context.getResources().getColor(R.color.colorhong));
                pay.setVisibility(View.GONE);
            }

            title.setText(bean.getOrderName());
            price.setText("￥" + bean.getPrice());
            date.setText(bean.getCreateDt());

            // Codes "1" to "5" become labels, and the pay handler below matches on these same
            // strings. Code "1" has no pay branch, so its pay click does nothing, and a code
            // outside "1" to "5" leaves the label unchanged.
            if (bean.getType().equals("1")) {
                kecheng.setText("微课订单");
            } else if (bean.getType().equals("2")) {
                kecheng.setText("陪伴成长");
            } else if (bean.getType().equals("3")) {
                kecheng.setText("入学报名");
            } else if (bean.getType().equals("4")) {
                kecheng.setText("专题课程");
            } else if (bean.getType().equals("5")) {
                kecheng.setText("会员订单");
            }

            //为pay设置点击事件
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Enrolment orders need class, location and family details before
                    // OrderActivity opens, so the order is fetched by number first.
                    if (kecheng.getText().equals("入学报名")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("OrderNum", bean.getOrderNum());
                        // Sign is Md5Util.encrypt of a fixed key string, the same as in the delete
                        // request.
                        String key = "YOUR_SIGN_KEY";
                        String encrypt = Md5Util.encrypt(key);
                        map.put("Sign", encrypt);
                        // The callback runs after the click returns; it uses the captured bean and
                        // context, so the order number passed on is that of the row that was
                        // clicked.
                        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassOrderGetByOrderNum.ashx", map, new NetUtil.RequestCallBack() {
                            @Override
                            public void onSuccess(int statusCode, String json) {
                                // Only status "1" leads anywhere; "-1", unknown statuses and both
                                // failure callbacks do nothing visible.
                                String stutas = GsonUtil.getJsonFromKey(json, "status");
                                switch (stutas) {
                                    case "-1":
                                        break;
                                    case "1":
                                        final String orderData = GsonUtil.getJsonFromKey(json, "OrderData");
                                        // Only the first parsed entry is used for the extras.
                                        zhifu = GsonUtil.getListFromJson(orderData, new TypeToken<List<OrderBean>>() {
                                        });
                                        final String ParentName = zhifu.get(0).getParentName();
                                        String ChildrenName = zhifu.get(0).getChildrenName();
                                        final String Phone = zhifu.get(0).getPhone();
                                        final String ClassName = zhifu.get(0).getClassName();
                                        String jiaoxuedfianname = zhifu.get(0).getJiaoXueDianName();
                                        int Price = zhifu.get(0).getPrice();
                                        int ClassId = zhifu.get(0).getClassId();
                                        int JiaoXueDianId = zhifu.get(0).getJiaoXueDianId();
                                        int BanJi = zhifu.get(0).getBanJi();

                                        // Numeric fields go out as strings via "" + value. ClassId
                                        // travels as gradeId and BanJi as ClassId, so ClassId 2
                                        // and BanJi 5 give gradeId "2" and ClassId "5".
                                        Intent in = new Intent();
                                        in.setClass(context, OrderActivity.class);
                                        in.putExtra("locationName", jiaoxuedfianname);//授课点
                                        in.putExtra("gradeId", "" + ClassId);//年级
                                        in.putExtra("ChildrenName", ChildrenName);
                                        in.putExtra("ParentName", ParentName);
                                        in.putExtra("Price", "" + Price);
                                        in.putExtra("JiaoXueDianId", "" + JiaoXueDianId);
                                        in.putExtra("Phone", Phone);
                                        in.putExtra("ClassId", "" + BanJi);
                                        in.putExtra("gradeName", ClassName);
                                        in.putExtra("dingdan", bean.getOrderNum());
                                        context.startActivity(in);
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
                    } else if (kecheng.getText().equals("陪伴成长")) {
                        Intent in = new Intent();
                        in.setClass(context, ZhuTiPay.class);
                        in.putExtra("dingdanjinru", "zhuti");
                        in.putExtra("ordernum", bean.getOrderNum());
                        Log.e("order", "onClick: " + bean.getOrderNum());
                        in.putExtra("type", "1");
                        in.putExtra("price", bean.getPrice());
                        in.putExtra("ThemeId",bean.getId());
                        context.startActivity(in);
                    } else if (kecheng.getText().equals("专题课程")) {
                        Intent in = new Intent();
                        in.setClass(context, ZhuTiPay.class);
                        in.putExtra("dingdanjinru", "zhuanti");
                        in.putExtra("ordernum", bean.getOrderNum());
                        Log.e("order", "onClick: " + bean.getOrderNum());
                        in.putExtra("type", "2");
                        in.putExtra("price", bean.getPrice());
                        in.putExtra("ThemeId",bean.getId());
                        context.startActivity(in);
                    }else if (kecheng.getText().equals("会员订单")){
                        Intent in = new Intent();
                        in.setClass(context, RechargeActivity.class);
                        in.putExtra("dingdanjinru", "zhuanti");
                        in.putExtra("ordernum", bean.getOrderNum());
                        context.startActivity(in);
                    }
                }
            });

            // A fresh MyClick per bind ties the delete to the order now displayed.
            del.setOnClickListener(new MyClick(bean));
        }

        /**
         * Posts a delete for the captured order; on status "1" it asks the WeiFuKuan to reload,
         * and any other outcome leaves the list unchanged.
         */
        class MyClick implements View.OnClickListener {
            private MineOrderEntity bean;
            private int position;

            private MyClick(MineOrderEntity bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("OrderNum", bean.getOrderNum());
                String key = "YOUR_SIGN_KEY";
                String encrypt = Md5Util.encrypt(key);
                map.put("Sign", encrypt);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyOrderDelByOrderNum.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {

                        String stutas = GsonUtil.getJsonFromKey(json, "status");
                        switch (stutas) {

                            case "-1":
                                break;
                            case "1":
                                // Needs setActiv to have run; if quanBu is still null this line
                                // throws a NullPointerException.
                                quanBu.requestPeiBanList();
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
    /**
     * Stores the fragment reloaded after a successful delete.
     */
    public void setActiv(WeiFuKuan weiFuKuan){
        this.quanBu=weiFuKuan;
    }
}

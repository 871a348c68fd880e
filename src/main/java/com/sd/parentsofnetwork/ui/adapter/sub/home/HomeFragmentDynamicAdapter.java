/*
 * Binds a list of DynamicBean items into rows that show an avatar, up to three images, a name, a
 * title, a date, a like count and a comment count, and lets the user toggle a like on each row.
 * dealView reuses recycled rows through a ViewHolder kept in the view tag, then initData fills the
 * views and puts a click listener on the praise area. The listener either adds a like through
 * ExpPingLunAdd.ashx or removes one through ExpPingLunUpdate.ashx. On status "1" it changes the
 * bean's IsDZ flag and like count in place and calls notifyDataSetChanged, so the row redraws from
 * the changed bean.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.DynamicBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.ui.fragment.sub.home_shouye_fragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 风彩引领(见闻)的适配器
 */
public class HomeFragmentDynamicAdapter extends BaseInfoAdapter<DynamicBean> {

    /**
     * Holds the list most recently passed to dealView; it is reassigned on every dealView call.
     */
    private List<DynamicBean> bean;
    private home_shouye_fragment homeShouyeFragment;

    /**
     * The list, layout resource and context are all handed to BaseInfoAdapter, which calls
     * dealView for each row.
     */
    public HomeFragmentDynamicAdapter(Context context, List<DynamicBean> list, int resource) {
        super(context, list, resource);
    }
    HomeFragmentDynamicAdapter home;

    @Override
    public View dealView(Context context, List<DynamicBean> list, int resource, int position, View convertView) {
        HomeFragmentDynamicAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, resource, null);
            viewHolder = new HomeFragmentDynamicAdapter.ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view always carries a ViewHolder, because every inflate in the branch
            // above sets the tag before the view is returned.
            viewHolder = (HomeFragmentDynamicAdapter.ViewHolder) convertView.getTag();
        }
        bean = list;
        DynamicBean dynamicBean = bean.get(position);
        Log.e("bean", "dealView: " + dynamicBean.getIsDZ());
        // Data is bound on every call, recycled or not, because a reused row still shows the
        // previous item's values.
        viewHolder.initData(context, dynamicBean, position);
        return convertView;
    }

    /**
     * Caches the child views of one row so binding does not look them up again each time the row
     * is shown.
     */
    public class ViewHolder {
        public ImageView iv_head;
        public ImageView hotimageone;
        public ImageView hotimagetwo;
        public ImageView hotimagethree;
        public TextView hotname;
        public TextView hotcontent;
        public TextView hotdata;
        public TextView hottvpraise;
        public TextView hotluncount;
        public ImageButton ib_prise;
        public LinearLayout ll_praise;
        public LinearLayout hotiv_linera;

        /**
         * 初始化控件
         */
        public void initView(View v) {
            // The R.id names used here must exist in the inflated layout resource; a missing id
            // leaves the field null and binding then fails.
            iv_head = (ImageView) v.findViewById(R.id.hotiv_head);
            hotimageone = (ImageView) v.findViewById(R.id.hotimageone);
            hotimagetwo = (ImageView) v.findViewById(R.id.hotimagetwo);
            hotimagethree = (ImageView) v.findViewById(R.id.hotimagethree);
            hotname = (TextView) v.findViewById(R.id.hottextview);
            hotcontent = (TextView) v.findViewById(R.id.hottextviewconten);
            hotdata = (TextView) v.findViewById(R.id.hottv_date);
            hottvpraise = (TextView) v.findViewById(R.id.hottv_prise);
            hotluncount = (TextView) v.findViewById(R.id.hottv_comment);
            ib_prise = (ImageButton) v.findViewById(R.id.hotib_prise);
            ll_praise = (LinearLayout) v.findViewById(R.id.hotll_praise);
            hotiv_linera = (LinearLayout) v.findViewById(R.id.hotiv_linera);
        }

        /**
         * 从集合中填充数据
         */
        private void initData(final Context context, DynamicBean bean, int position) {

            //赋值
            Glide.with(context).load(bean.getUTouXiang()).into(iv_head);
            // Each branch sets the visibility of all three image views because a recycled row may
            // still show images from its previous item. A null image1 hides every image even if
            // image2 or image3 is set, so the branches assume images are filled in order.
            if (bean.getImage1() == null) {
                hotimageone.setVisibility(View.GONE);
                hotimagetwo.setVisibility(View.GONE);
                hotimagethree.setVisibility(View.GONE);
            } else if (bean.getImage1() != null && bean.getImage2() == null) {
                hotimageone.setVisibility(View.VISIBLE);
                hotimagetwo.setVisibility(View.GONE);
                hotimagethree.setVisibility(View.GONE);
                // With a single image, its view is set to a fixed height of 500 pixels. The two-
                // and three-image branches keep the height from the layout, so a recycled view
                // keeps whatever height the last binding set.
                ViewGroup.LayoutParams layoutParams = hotimageone.getLayoutParams();
                layoutParams.height = 500;
                hotimageone.setLayoutParams(layoutParams);
                Glide.with(context).load(bean.getImage1()).into(hotimageone);
            } else if (bean.getImage1() != null && bean.getImage2() != null && bean.getImage3() == null) {
                hotimageone.setVisibility(View.VISIBLE);
                hotimagetwo.setVisibility(View.VISIBLE);
                hotimagethree.setVisibility(View.GONE);
                Glide.with(context).load(bean.getImage1()).into(hotimageone);
                Glide.with(context).load(bean.getImage2()).into(hotimagetwo);
            } else {

                hotimageone.setVisibility(View.VISIBLE);
                hotimagetwo.setVisibility(View.VISIBLE);
                hotimagethree.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getImage1()).into(hotimageone);
                Glide.with(context).load(bean.getImage2()).into(hotimagetwo);
                Glide.with(context).load(bean.getImage3()).into(hotimagethree);
            }

            hotname.setText(bean.getUNikeName());
            hotcontent.setText(bean.getTitle());
            hotdata.setText(bean.getCreateDt());
            // getDZNum and getPLNum are passed to setText as the bean's string values. The like
            // handlers below parse DZNum as an integer, so it must hold a decimal number.
            hottvpraise.setText(bean.getDZNum());
            hotluncount.setText(bean.getPLNum());
            //判断自己是否点过赞，有的话把小图换个背景作为标识
            if (bean.getIsDZ().equals("1")) {
                ib_prise.setBackgroundResource(R.mipmap.main_home_prise);
            } else {
                ib_prise.setBackgroundResource(R.mipmap.main_prise_normal);
            }
            // A new listener is attached on every binding so that clicks act on the bean now bound
            // to this recycled row.
            ll_praise.setOnClickListener(new MyOnClickListener(bean, position));
            notifyDataSetChanged();
        }

        /**
         * Handles a tap on the praise area. It captures the bean and position at bind time, and
         * its request callbacks change that same bean object.
         */
        class MyOnClickListener implements View.OnClickListener {
            private DynamicBean bean;
            private int position;

            public MyOnClickListener(DynamicBean bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // The switch only acts on hotll_praise, the one view this listener is set on.
                switch (view.getId()) {
                    case R.id.hotll_praise:
                        String uiD = MainApplication.getUiD(_context);
                        // A Uid of "0" sends the user to LoginActivity instead of sending a
                        // request.
                        if (uiD.equals("0")) {
                            Intent in = new Intent();
                            in.setClass(_context, LoginActivity.class);
                            _context.startActivity(in);
                        } else {
                            // IsDZ "0" sends a like request with type 2. Any other value, not only
                            // "1", sends the cancel request.
                            if (bean.getIsDZ().equals("0")) {
                                requestData(bean, position, 2);
                            } else {
                                requestdeletedianzan(bean);
                            }
                        }
                        break;
                }
            }

            /**
             * 取消点赞的请求
             */
            private void requestdeletedianzan(final DynamicBean bean) {
                // Sends Uid, UserType taken from family, and ExperienceId. The Sign is an MD5 of
                // ExperienceId + Uid + family + a fixed suffix, joined in that exact order; any
                // other order or value gives a different digest.
                Map<String, Object> map = new HashMap<>();
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                map.put("UserType", family);
                map.put("ExperienceId", bean.getExperienceid());
                String encrypt = Md5Util.encrypt(bean.getExperienceid() + MainApplication.decideIsLoginAndGetUiD(_context)
                        + String.valueOf(family) + "SIGN_SALT_PLACEHOLDER");
                map.put("Sign", encrypt);

                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ExpPingLunUpdate.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        //返回1 取消成功   -1 参数错误  -2签名错误  -3点赞失败 -4 已点赞
                        String stutas = GsonUtil.getJsonFromKey(json, "status");
                        switch (stutas) {
                            case "1":
                                // On success the like is undone locally, for example DZNum "5"
                                // becomes "4". The list is then refreshed so initData shows the
                                // normal icon and the new count.
                                bean.setIsDZ("0");
                                bean.setDZNum("" + (Integer.parseInt(bean.getDZNum()) - 1));
                                notifyDataSetChanged();
                                ToastUtil.showShort(_context, "取消成功");
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "参数错误");
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, "签名错误");
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, "点赞失败");
                                break;
                            case "-4":
                                ToastUtil.showShort(_context, "已点赞");
                                break;
                        }
                    }

                    // Neither failure callback gives the user any feedback for the cancel request,
                    // and the bean stays unchanged.
                    @Override
                    public void onFailure(int statusCode, String errorMsg) {

                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {

                    }
                });

            }

            /****
             * 点赞请求
             */
            private void requestData(final DynamicBean bean, int position, int type) {
                // The like signature adds the request type after family, so it differs from the
                // cancel signature even for the same item and user. For a like it is MD5 of
                // ExperienceId + Uid + family + "2" + the fixed suffix.
                String sign = Md5Util.encrypt(bean.getExperienceid() + MainApplication.decideIsLoginAndGetUiD(_context)
                        + String.valueOf(family) + String.valueOf(type) + "SIGN_SALT_PLACEHOLDER");
                Map<String, Object> map = new HashMap<>();
                map.put("ExperienceId", bean.getExperienceid());
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                //1表示评论 2表示点赞
                if (type == 1) {
                    map.put("PinglunInfo", "");
                } else if (type == 2) {
                    //点赞的值为""
                    map.put("PinglunInfo", "");
                }
                map.put("UserType", family);
                map.put("Type", type);
                map.put("Sign", sign);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ExpPingLunAdd.ashx", map, new NetUtil.RequestCallBack() {

                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        String message = GsonUtil.getJsonFromKey(json, "message");
                        // Only status "1" changes the bean. The other listed codes show the
                        // server's message field, and any status not listed is ignored without
                        // feedback.
                        switch (status) {
                            case "1":
                                bean.setIsDZ("1");
                                // The count is parsed and incremented, for example "5" becomes
                                // "6". A non-numeric DZNum throws NumberFormatException here after
                                // IsDZ has already been set to "1".
                                bean.setDZNum("" + (Integer.parseInt(bean.getDZNum()) + 1));
                                notifyDataSetChanged();
                                ToastUtil.showShort(_context, "点赞成功");
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-4":
                                ToastUtil.showShort(_context, message);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // Network and exception failures show the error message as a toast and
                        // leave the bean as it was.
                        ToastUtil.showShort(_context, errorMsg);

                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        ToastUtil.showShort(_context, errorMsg);
                    }
                });
            }
        }
    }

    private void startActivityForResult(Class<GrowthExperienceDetailActivity> growthExperienceDetailActivityClass, Bundle bundle, int i) {
    }

    /**
     * Keeps a reference to the hosting fragment in homeShouyeFragment.
     */
    public void setActiv(home_shouye_fragment Homefragment) {
        this.homeShouyeFragment = Homefragment;
    }
}

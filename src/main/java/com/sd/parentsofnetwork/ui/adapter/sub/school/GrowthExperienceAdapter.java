/*
 * Binds growth-experience rows: each row shows an image, title, date, like count and comment
 * count, and lets the user like or unlike the item. dealView inflates a row only when no recycled
 * view is given, and keeps a ViewHolder in the view's tag. Each bind gives the like area a new
 * MyClick that holds the current bean. A tap sends the user to the login screen when the uid is
 * "0". Otherwise it posts an add-like request (Type 2) or a remove-like request, depending on the
 * bean's IsDZ flag. When the server returns status "1", the callback updates both the bean and the
 * row's views, so later binds show the new state.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.ImageLoader;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowthExperienceAdapter extends BaseInfoAdapter<GrowthExperienceBean> {


    public GrowthExperienceAdapter(Context context, List<GrowthExperienceBean> list, int resId) {
        super(context, list, resId);
    }

    ImageLoader loader;

    @Override
    public View dealView(Context context, List<GrowthExperienceBean> list, int resId, int position, View convertView) {
        // A new row view is inflated once and its holder is stored in the tag. Recycled rows reuse
        // that holder, so findViewById runs only when a row view is first created.
        ViewHolder vh = null;
        if(null == convertView) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resId,null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // getItem returns Object, so it is cast to the list's bean type.
        GrowthExperienceBean bean = (GrowthExperienceBean) getItem(position);
        vh.initData(context,bean,position);
        return convertView;
    }

    class ViewHolder{
        private ImageView iv_head;
        private TextView fragment_home_dynamic_item_tv,tv_date,tv_prise,tv_comment;
        private ImageButton ib_prise, ib_comment;
        private LinearLayout ll_prise;

        private void initView(View v) {
            iv_head = (ImageView) v.findViewById(R.id.iv_head);
            fragment_home_dynamic_item_tv = (TextView) v.findViewById(R.id.fragment_home_dynamic_item_tv);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_prise = (TextView) v.findViewById(R.id.tv_prise);
            tv_comment = (TextView) v.findViewById(R.id.tv_comment);
            ib_prise = (ImageButton) v.findViewById(R.id.ib_prise);
            ib_comment = (ImageButton) v.findViewById(R.id.ib_comment);

            ll_prise = (LinearLayout) v.findViewById(R.id.ll_praise);
        }

        /**
         * Every bind overwrites the image, all four texts and the like icon, so a recycled row
         * never keeps values from its previous bean. The counts are strings and go straight into
         * setText.
         */
        private void initData(Context context,GrowthExperienceBean bean,int position) {
            Glide.with(context).load(bean.getImage()).into(iv_head);
            fragment_home_dynamic_item_tv.setText(bean.getTitle());
            tv_date.setText(bean.getCreateDt());
            tv_prise.setText(bean.getZanNum());
            tv_comment.setText(bean.getPingLunNum());
            // IsDZ "0" means this user has not liked the item: the click handler sends a like for
            // "0" and an unlike for any other value, and the icon here matches that.
            if (bean.getIsDZ().equals("0")){
                ib_prise.setBackgroundResource(R.drawable.main_ic_good);

            }else{
                ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
            }

            // A new listener on each bind captures the current bean and position, so a tap always
            // acts on the item now shown in the row.
            ll_prise.setOnClickListener(new MyClick(bean,position));
        }
        class MyClick implements View.OnClickListener{
            private GrowthExperienceBean bean;
            private int position;

            private  MyClick(GrowthExperienceBean bean,int position){
                this.bean = bean;
                this.position = position;
            }
            @Override
            public void onClick(View view) {
                // Only ll_praise is handled, and the listener is only attached to that view.
                switch (view.getId()){
                    case R.id.ll_praise:  //点赞
                        // A uid of "0" is treated as not logged in, so the login screen opens and
                        // no request is sent.
                        if (MainApplication.getUiD(_context).equals("0")) {
                            Intent in = new Intent();
                            in.setClass(_context, LoginNewActivity.class);
                            _context.startActivity(in);
                        } else {
                            if (bean.getIsDZ().equals("0")){
                                // Type 2 is the like request; requestData only updates the row on
                                // success when type is 2.
                                requestData(bean,position,2);
                            }else{
                                requestdeletedianzan(bean);
                            }
                        }

                        break;
                }
            }

            /**
             * Posts to ExpPingLunUpdate with Uid, UserType and ExperienceId, plus an MD5 sign. On
             * status "1" it restores the unliked icon, lowers the count and resets IsDZ. Other
             * listed statuses show a toast, and network failures are not reported.
             */
            private void requestdeletedianzan(final GrowthExperienceBean bean) {
                Map<String, Object> map = new HashMap<>();
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                map.put("UserType", family);
                map.put("ExperienceId",bean.getExperienceid()); //成长经历id
                // The sign input is experience id, uid, family and the fixed suffix, concatenated
                // in that order with no type. For example, id 12 and uid 34 give "1234" followed
                // by family and the suffix, and any other order yields a different digest.
                String str = bean.getExperienceid() + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan";

                String sign = Md5Util.encrypt(str);

                map.put("Sign", sign);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ExpPingLunUpdate.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // The status is compared as a string, and a status outside the listed
                        // cases leaves the row unchanged.
                        String stutas = GsonUtil.getJsonFromKey(json,"status");

                        switch (stutas){
                            case "1":
                                ib_prise.setBackgroundResource(R.drawable.main_ic_good);
                                // The count is decremented from the bean's stored ZanNum, which is
                                // kept current on every like and unlike, so a like followed by an
                                // unlike shows the original number again. Example: ZanNum "5"
                                // shows 6 after liking and 5 after unliking.
                                bean.setZanNum(Integer.parseInt(bean.getZanNum())-1+"");
                                tv_prise.setText(bean.getZanNum());
                                // Resetting IsDZ to "0" makes the next tap send a like again.
                                bean.setIsDZ("0");
                                ToastUtil.showShort(_context,"取消成功");
                                break;
                            case "-1":
                                ToastUtil.showShort(_context,"参数错误");
                                break;
                            case "-2":
                                ToastUtil.showShort(_context,"签名错误");
                                break;
                            case "-3":
                                ToastUtil.showShort(_context,"点赞失败");
                                break;
                            case "-4":
                                ToastUtil.showShort(_context,"已点赞");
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

            /**
             * Posts to ExpPingLunAdd with an empty PinglunInfo for types 1 and 2. Error statuses
             * -1 to -4 show the server's message, and request failures show errorMsg.
             */
            private void requestData(final GrowthExperienceBean bean, final int position, final int type) {
                // Unlike the remove request, the type goes between family and the suffix. For
                // example, id 12, uid 34 and type 2 give "12342" followed by family and the
                // suffix.
                String str = bean.getExperienceid() + MainApplication.decideIsLoginAndGetUiD(_context) + family + type + "JiaZhangXueYuan";
                String sign = Md5Util.encrypt(str);
                Map<String, Object> map = new HashMap<>();
                map.put("ExperienceId", bean.getExperienceid());
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                if (type == 1) {
                    map.put("PinglunInfo", "");
                } else if (type == 2) {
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

                        switch (status) {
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
                            // A success for any type other than 2 changes nothing on screen.
                            case "1":
                                if (type == 2) {
                                    ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
                                    ib_prise.startAnimation(AnimationUtils.loadAnimation(_context, R.anim.anim_good));
                                    // ZanNum is parsed, incremented and stored back as a string,
                                    // so "5" becomes "6".
                                    bean.setZanNum(Integer.parseInt(bean.getZanNum())+1+"");
                                    tv_prise.setText(bean.getZanNum());
                                       // Setting IsDZ to "1" makes the next tap send the remove
                                       // request.
                                       bean.setIsDZ("1");
                                    ToastUtil.showShort(_context,"点赞成功");
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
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
}

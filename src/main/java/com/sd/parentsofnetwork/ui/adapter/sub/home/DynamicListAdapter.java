/*
 * Binds dynamic items into rows showing an avatar, title, date, like count and comment count, and
 * lets a logged-in user like an item. dealView reuses a recycled row's ViewHolder when it can,
 * then initData fills the widgets and attaches a fresh MyOnClickListener for the bound item. A tap
 * on the like area either opens the login screen or posts a signed like request. On success the
 * row's like icon switches and animates, and the owning DynamicListActivity reloads its list, so
 * setActiv must be called before any like can succeed.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.XueYuanDongTaiDataBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.DynamicListActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicListAdapter extends BaseInfoAdapter<XueYuanDongTaiDataBean> {

    /**
     * Owning screen, set through setActiv; it is used only to reload the list after a successful
     * like.
     */
    DynamicListActivity dy;

    public DynamicListAdapter(Context context, List<XueYuanDongTaiDataBean> mlist, int layoutId) {
        super(context, mlist, layoutId);
    }

    /**
     * Returns the row for position. A new row is inflated and its ViewHolder cached in the tag
     * only when convertView is null. A reused view must have come from this adapter so that its
     * tag is a ViewHolder. The item is read through getItem, not from the mlist argument.
     */
    @Override
    public View dealView(Context context, List<XueYuanDongTaiDataBean> mlist, int layoutId, int position, View convertView) {

        ViewHolder vh;
        if(convertView == null){
            convertView = View.inflate(context,layoutId,null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        XueYuanDongTaiDataBean bean = (XueYuanDongTaiDataBean) getItem(position);
        vh.initData(context,bean,position);
        return convertView;
    }
    public void setActiv(DynamicListActivity Homefragment){
        this.dy = Homefragment;
    }

    /**
     * Keeps the row's widgets so a recycled row skips repeated findViewById lookups.
     */
    class ViewHolder{

        private ImageView iv_head;
        private TextView fragment_home_dynamic_item_tv;
        private TextView tv_date;

        private LinearLayout ll_comment;
        private TextView tv_comment;
        private LinearLayout ll_praise;
        private TextView tv_praise;
        private ImageButton ib_comment;
        private ImageButton ib_prise;

        public void initView(View v){
            iv_head = (ImageView)v.findViewById(R.id.iv_head);
            fragment_home_dynamic_item_tv = (TextView)v.findViewById(R.id.fragment_home_dynamic_item_tv);
            tv_date = (TextView)v.findViewById(R.id.tv_date);
            tv_praise = (TextView)v.findViewById(R.id.tv_prise);
            tv_comment = (TextView)v.findViewById(R.id.tv_comment);
            ib_prise = (ImageButton) v.findViewById(R.id.ib_prise);
            ll_praise = (LinearLayout)v.findViewById(R.id.ll_praise);
            ib_comment = (ImageButton) v.findViewById(R.id.ib_comment);
        }

        /**
         * Every bound widget is written on every bind, because a recycled row keeps showing the
         * previous item's values until they are overwritten.
         */
        public void initData(Context context, XueYuanDongTaiDataBean bean, int position){

                Glide.with(context).load(bean.getImage1()).into(iv_head);
                tv_date.setText(bean.getCreateDt());
                fragment_home_dynamic_item_tv.setText(bean.getTiTle());
                tv_praise.setText(bean.getDZNum());
                tv_comment.setText(bean.getPLNum());

                // An IsDZ of "0" shows the not-yet-liked icon; any other value, such as "1", shows
                // the liked icon.
                if (bean.getIsDZ().equals("0".trim())) {
                    ib_prise.setBackgroundResource(R.drawable.main_ic_good);
                } else {
                    ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
                }

            // A new listener per bind ties the tap to the bean shown now, not the one the recycled
            // row first held. The button is handed over so a successful like can change this row's
            // icon.
            MyOnClickListener listener = new MyOnClickListener(bean,position);
            listener.ib_prise = ib_prise;
            ll_praise.setOnClickListener(listener);

        }

    }
    /**
     * Handles a tap on a row's like area, using the bean and ib_prise of that row as of its last
     * bind.
     */
    class MyOnClickListener implements View.OnClickListener{


        private XueYuanDongTaiDataBean bean ;
        private int position ;
        private ImageButton ib_prise;
        public MyOnClickListener(XueYuanDongTaiDataBean bean,int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_praise:
                    // The uid is checked before any request is made; with a logged-in uid the like
                    // request is sent with type 2.
                    if(MainApplication.getUiD(_context).equals("0")){//没登录
                        Intent in = new Intent();
                        in.setClass(_context, LoginNewActivity.class);
                        _context.startActivity(in);
                    }else{
                        requestPrise(bean,position,2);
                    }
                    break;
            }



        }
        /**
         * Posts a like for the bean's NewsId and reacts to the status field of the JSON reply.
         */
        public void requestPrise(final XueYuanDongTaiDataBean bean, final int position, final int type){
            Map<String,Object> map = new HashMap<>();
            map.put("Uid",MainApplication.decideIsLoginAndGetUiD(_context));
            map.put("NewsId",bean.getNewsId());
            map.put("UserType",family);
            // Sign is the MD5 of uid, NewsId, the family value and a fixed suffix, joined in
            // exactly this order. Changing the order or any part changes the digest, and the -2
            // case below handles a rejected signature.
            String encrypt = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context)
                    + bean.getNewsId() + String.valueOf(family) + "SIGN_SALT_PLACEHOLDER" );
            map.put("Sign",encrypt);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsDianZan.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int successCode, String body) {
                    String status = GsonUtil.getJsonFromKey(body, "status");
                    String message = GsonUtil.getJsonFromKey(body, "message");
                    // Negative statuses only show a toast and leave the row unchanged; a status
                    // with no case does nothing.
                    switch (status){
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
                        // Status 1 marks the row liked right away, then asks the activity to
                        // reload so the counts come from the server, and finally shows the
                        // server's message.
                        case "1":
                                ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
                                Animation animation = AnimationUtils.loadAnimation(_context, R.anim.anim_good);
                                ib_prise.startAnimation(animation);
                            dy.requestDynamicList();
                            ToastUtil.showShort(_context,message);

                                break;


                    }
                }

                // Both failure callbacks show the message passed by NetUtil and leave the row
                // unchanged.
                @Override
                public void onFailure(int errorCode, String msg) {
                    ToastUtil.showShort(_context, msg);
                }

                @Override
                public void onFailure(Exception ex, String msg) {
                    ToastUtil.showShort(_context, msg);
                }
            });
        }

    }

}

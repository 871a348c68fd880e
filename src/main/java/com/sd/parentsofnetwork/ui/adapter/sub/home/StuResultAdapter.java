/*
 * Lists CommBean entries (avatar, name, text, date, like count, comment count) and lets the user
 * like one by tapping its like area. initData binds the views and installs a click listener that
 * captures the current bean, position and the row's like button and count views.
 * sendCommentorpriase posts a signed request to PingLunAndDianZan.ashx and, on status "1", updates
 * both the bean and those views. Because the bean itself is changed, a later rebind of that row
 * shows the new count and the liked icon.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.CommBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.ImageLoader;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuResultAdapter     extends BaseInfoAdapter<CommBean> {

ImageLoader loader;
    public StuResultAdapter(Context context, List<CommBean> lists, int resId) {
        super(context, lists, resId);
    }

    @Override
    public View dealView(Context context, List<CommBean> data, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is passed along so the click listener set in initData is tied to the item
        // currently shown in this row.
        CommBean bean=(CommBean)getItem(position);
        holder.initData(context,bean,position);

        return convertView;
    }
    class ViewHolder{
        private CircleImageView iv_header;//头像
        private TextView tv_name;//名字
        private TextView tv_info;//内容
        private TextView tv_date;//创建时间
        private TextView tv_prise;//点赞数量
        private TextView tv_comment;//评论数量
        private LinearLayout ll_praise;//点赞的LinearLayout
        private LinearLayout ll_comment;//评论的LinearLayout
        private ImageButton ib_prise;//点赞按钮
        private ImageButton ib_comment;//评论按钮


        public void initView(View convertView) {
            iv_header=(CircleImageView)convertView.findViewById(R.id.iv_header);
            tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            tv_info=(TextView)convertView.findViewById(R.id.tv_info);
            tv_date=(TextView)convertView.findViewById(R.id.tv_date);
            tv_prise=(TextView)convertView.findViewById(R.id.tv_prise);
            tv_comment=(TextView)convertView.findViewById(R.id.tv_comment);
            ll_praise=(LinearLayout)convertView.findViewById(R.id.ll_praise);
            ll_comment=(LinearLayout)convertView.findViewById(R.id.ll_comment);
            ib_prise=(ImageButton)convertView.findViewById(R.id.ib_prise);
            ib_comment=(ImageButton)convertView.findViewById(R.id.ib_comment);
        }


         public void initData(Context context, CommBean bean,int position) {
            Glide.with(context).load(bean.getUTouXiang()).into(iv_header);
            tv_name.setText(bean.getUName());
            tv_info.setText(bean.getInfo());
            tv_date.setText(bean.getCreateDt());
            // Counts are stored as strings and set as text directly; sendCommentorpriase later
            // parses them with Integer.parseInt.
            tv_prise.setText(bean.getDzNum());
            tv_comment.setText(bean.getPLNum());
             // An IsDZ of "0" shows the not-liked icon; any other value, such as "1" after a
             // successful like, shows the liked icon.
             if(bean.getIsDZ().equals("0"))
             {
                 ib_prise.setImageResource(R.drawable.main_ic_good);
             }
             else
             {
                 ib_prise.setImageResource(R.drawable.main_ic_goodover);
             }
             // The listener is replaced on every bind, so a recycled row never keeps the listener,
             // and thus the bean, of its earlier item; this listener always sends type 2.
             ll_praise.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     sendCommentorpriase(bean,context,2,position,ib_prise,tv_prise);
                 }
             });
        }


        /**
         * Builds the request map, signs it and posts it. Sign is Md5Util.encrypt of Mid, the
         * literal 6, Type, UserType, Uid and a fixed suffix joined in exactly that order, so they
         * must match the values put in the map. For example, Mid "12", Type 2, UserType 1 and Uid
         * "34" give "1262134" followed by the suffix.
         */
        public void sendCommentorpriase(CommBean bean ,Context context,int type,int position,ImageView ivPrise,TextView tvPrise){
            Map<String, Object> param=new HashMap<String, Object>();
            param.put("Mid", bean.getXinDePinLunId());
            param.put("MType",6);
            param.put("Type",type);
            param.put("UserType",family);
            param.put("Uid",MainApplication.decideIsLoginAndGetUiD(_context));
            // NeiRong is sent empty, since a like carries no text.
            param.put("NeiRong","");
            String uid=MainApplication.decideIsLoginAndGetUiD(_context);
            String allsign=bean.getXinDePinLunId()+"6"+String.valueOf(type)+String.valueOf(family)+uid+"JiaZhangXueYuan";
            String Sign=Md5Util.encrypt(allsign);
            param.put("Sign",Sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", param, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String data) {
                    String status=GsonUtil.getJsonFromKey(data,"status");
                    String message=GsonUtil.getJsonFromKey(data,"message");
                    // Only statuses "1" and "-4" cause any reaction; other statuses, and both
                    // onFailure callbacks, leave the bean and views unchanged.
                    switch (status){
                        case "1"://添加成功

                            ToastUtil.showLong(_context,message);
                            // Both strings must hold integers, or Integer.parseInt throws. With
                            // DzNum "5" and IsDZ "0", the bean ends with "6" and "1" and the label
                            // shows 6.
                            int priase=Integer.parseInt(bean.getDzNum());
                            int isDZ=Integer.parseInt(bean.getIsDZ());
                            isDZ=isDZ+1;
                            priase=priase+1;
                            bean.setIsDZ(String.valueOf(isDZ));
                            bean.setDzNum(String.valueOf(priase));
                            // The icon and text are updated directly on the views captured at
                            // click time, so the row changes without rebinding the list.
                            ivPrise.setImageResource(R.drawable.main_ic_goodover);
                            ivPrise.startAnimation(AnimationUtils.loadAnimation(_context,R.anim.anim_good));
                            tvPrise.setText(String.valueOf(priase));
                            break;

                        // Status -4 only shows the server's message; the like count and icon stay
                        // as they were.
                        case "-4":
                            ToastUtil.showLong(_context,message);
                            break;
                    }

                }

                @Override
                public void onFailure(Exception e, String errorMsg) {

                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {

                }
            });
        }
    }
}

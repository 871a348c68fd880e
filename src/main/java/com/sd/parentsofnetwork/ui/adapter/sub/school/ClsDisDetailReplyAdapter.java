/*
 * Shows comments on a class discussion topic and lets a logged-in user praise one. dealView reuses
 * rows through a ViewHolder stored in the view tag. initData fills the row from the bean and picks
 * the praise icon from IsDZ, and a tap on the praise area either opens the login screen or calls
 * requestData. requestData posts a signed request and, on success, updates the icon, the count and
 * the bean directly on the holder's views.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassDisDetailReplyBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级话题评论
 */

public class ClsDisDetailReplyAdapter extends BaseInfoAdapter<ClassDisDetailReplyBean> {


    public ClsDisDetailReplyAdapter(Context context, List<ClassDisDetailReplyBean> mList, int iResourceId) {
        super(context, mList, iResourceId);
    }

    @Override
    public View dealView(Context context, List<ClassDisDetailReplyBean> mList, int iResourceId, int position, View convertView) {
        ViewHolder vh;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its holder stored as the tag that the else branch reads back.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    iResourceId, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ClassDisDetailReplyBean bean = (ClassDisDetailReplyBean) this.getItem(position);
        vh.initData(context, bean);
        return convertView;
    }

    class ViewHolder {
        private CircleImageView iv_head;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_content;
        private TextView tv_prise;
        private TextView tv_comment;
        private LinearLayout ll_praise;
        private ImageButton ib_prise;

        public void initView(View contentView) {
            iv_head = (CircleImageView) contentView.findViewById(R.id.iv_head);
            tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            tv_date = (TextView) contentView.findViewById(R.id.tv_date);
            tv_content = (TextView) contentView.findViewById(R.id.tv_content);
            tv_prise = (TextView) contentView.findViewById(R.id.tv_prise);
            tv_comment = (TextView) contentView.findViewById(R.id.tv_comment);
            ll_praise = (LinearLayout) contentView.findViewById(R.id.ll_praise);
            ib_prise = (ImageButton) contentView.findViewById(R.id.ib_prise);
        }

        public void initData(Context context, final ClassDisDetailReplyBean bean) {

            Glide.with(context).load(bean.getTouXiang()).into(iv_head);
            tv_name.setText(bean.getNickName());
            tv_date.setText(bean.getCreateDt());
            tv_prise.setText(bean.getDzNum());
            tv_comment.setText(bean.getPLNum());
            tv_content.setText(bean.getPingLunInfo());

            Integer.parseInt(bean.getIsDZ());
            // "0".trim() is just "0", so only an IsDZ of exactly "0" shows the unpraised icon; any
            // other value, such as "1", shows the praised one.
            if (bean.getIsDZ().equals("0".trim())) {
                ib_prise.setBackgroundResource(R.drawable.main_ic_good);
            } else {    //点赞了
                ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
            }

            //点赞
            ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A uid of "0" counts as not logged in and sends the user to the login screen;
                    // otherwise the praise request is sent with type 2.
                    if(MainApplication.getUiD(_context).equals("0")){
                        Intent in =new Intent();
                        in.setClass(_context, LoginNewActivity.class);
                        _context.startActivity(in);

                    }else{
                        requestData(bean, 2);
                    }


                }
            });


        }

        /**
         * Mid is the reply id parsed to an int, so a non-numeric id throws before any request is
         * built; MType is always 3 here and the content field is empty.
         */
        private void requestData(ClassDisDetailReplyBean bean, int type) {
            final int BiJiPingLunId = Integer.parseInt(bean.getBiJiPingLunId());
            // The sign is the MD5 of id, MType, type, user type, uid and a fixed suffix joined
            // with no separators, in the same order as the map fields: id "15", type 2, family 1
            // and uid "7" give "153217" followed by the suffix.
            final String sign = Md5Util.encrypt(bean.getBiJiPingLunId() + String.valueOf(3) + String.valueOf(type) + String.valueOf(family) + MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_SALT");
            Map<String, Object> map = new HashMap<>();
            map.put("Mid",BiJiPingLunId);
            map.put("MType",3);
            map.put("Type",type);
            map.put("UserType",family);
            map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
            map.put("NeiRong", "");
            map.put("Sign", sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    String status = GsonUtil.getJsonFromKey(result, "status");
                    final String message = GsonUtil.getJsonFromKey(result, "message");
                    switch (status) {
                        case "1":
                            // Only a type 2 success changes the row: the icon switches to praised
                            // with an animation, and IsDZ is set to "1" so the praised icon
                            // survives rebinding.
                            if (type == 2) {
                                ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
                                ib_prise.startAnimation(AnimationUtils.loadAnimation(_context, R.anim.anim_good));
                                // The shown count is DzNum plus one, e.g. "12" shows as 13.
                                tv_prise.setText((Integer.parseInt(bean.getDzNum()) + 1) + "");
                                bean.setIsDZ("1");
                                ToastUtil.showShort(_context, "点赞成功");
                            }

                            break;
                        // Each negative status only shows the server message; a status not listed
                        // here shows nothing.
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
                public void onFailure(int statusCode, String error) {
                    // Both failure callbacks show the error text and leave the row unchanged.
                    ToastUtil.showShort(_context, error);
                }

                @Override
                public void onFailure(Exception e, String error) {
                    ToastUtil.showShort(_context, error);
                }
            });
        }
    }
}

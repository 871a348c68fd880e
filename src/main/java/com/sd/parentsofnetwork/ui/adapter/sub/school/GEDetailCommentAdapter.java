/*
 * Shows comments on a growth item and lets the user praise one. dealView reuses rows through a
 * ViewHolder kept in the view tag and passes the position on to initData. initData fills the row,
 * chooses the praise image from IsDZ and wires the praise area to sendCommentorpriase. That method
 * posts a signed request and, on success, updates the bean and the image and count views it was
 * handed.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GEDetailCommentBean;
import com.sd.parentsofnetwork.common.MainApplication;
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
 * 成长评论
 */

public class GEDetailCommentAdapter extends BaseInfoAdapter<GEDetailCommentBean> {

    public GEDetailCommentAdapter(Context context, List<GEDetailCommentBean> mList, int iResourceId) {
        super(context, mList, iResourceId);
    }

    @Override
    public View dealView(final Context context, List<GEDetailCommentBean> mList, int iResourceId, final int position, View convertView) {
        ViewHolder vh;
        if (convertView == null) {
            // View.inflate with a null root creates the row without attaching it to a parent; the
            // holder is attached as its tag so later calls can reuse both.
            convertView = View.inflate(context, iResourceId, null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final GEDetailCommentBean bean = (GEDetailCommentBean) this.getItem(position);
        vh.initData(context, bean, position);
        return convertView;
    }

    class ViewHolder {
        private CircleImageView iv_header;
        private TextView tv_name;
        private TextView tv_info;
        private TextView tv_date;
        private TextView tv_prise;
        private LinearLayout ll_praise;
        private TextView tv_comment;
        private LinearLayout ll_comment;
        private ImageButton ib_prise;
        private ImageButton ib_comment;

        public void initView(View convertView) {
            iv_header = (CircleImageView) convertView.findViewById(R.id.iv_header);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tv_prise = (TextView) convertView.findViewById(R.id.tv_prise);
            tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            ll_praise = (LinearLayout) convertView.findViewById(R.id.ll_praise);
            ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            ib_prise = (ImageButton) convertView.findViewById(R.id.ib_prise);
            ib_comment = (ImageButton) convertView.findViewById(R.id.ib_comment);
        }

        public void initData(final Context context, final GEDetailCommentBean bean, final int position) {


            Glide.with(context).load(bean.getUTouXiang()).into(iv_header);
            tv_name.setText(bean.getUName());
            tv_info.setText(bean.getPinglunInfo());
            tv_date.setText(bean.getCreateDt());
            tv_prise.setText(bean.getDzNum());
            tv_comment.setText(bean.getPLNum());

            // An IsDZ of exactly "0" shows the unpraised image and anything else the praised one;
            // here the icon is set as the button's image, not its background.
            if (bean.getIsDZ().equals("0")) {
                ib_prise.setImageResource(R.drawable.main_ic_good);
            } else {
                ib_prise.setImageResource(R.drawable.main_ic_goodover);
            }
            // The listener captures this bind's bean and position, so a tap acts on the item last
            // bound to this row and always sends type 2.
            ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCommentorpriase(bean, context, 2, position, ib_prise, tv_prise);
                }
            });
        }

        /**
         * 点赞
         */
        public void sendCommentorpriase(final GEDetailCommentBean bean, final Context activity, final int type,
                                        int postiton, final ImageView ivPrise, final TextView tvPrise) {
            // Builds the request with the comment id as Mid and MType fixed at 2, sending the uid
            // from MainApplication and an empty content field.
            Map<String, Object> map = new HashMap<>();
            map.put("Mid", bean.getExpPingLunId());
            map.put("MType", 2);
            map.put("Type", type);
            map.put("UserType", family);
            map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
            map.put("NeiRong", "");
            // The sign is the MD5 of id, "2", type, user type, uid and a fixed suffix joined with
            // no separators, for example id "30", type 2, family 1 and uid "7" give "302217"
            // followed by the suffix.
            String Sign = Md5Util.encrypt(bean.getExpPingLunId() + "2" + String.valueOf(type) + String.valueOf(family) + MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_SALT");
            map.put("Sign", Sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    switch (GsonUtil.getJsonFromKey(result, "status")) {
                        case "1":
                            final String message = GsonUtil.getJsonFromKey(result, "message");
                            ToastUtil.showLong(_context, message);
                            // Both counters are parsed from strings and incremented, e.g. DzNum
                            // "5" and IsDZ "0" become "6" and "1"; writing them back into the bean
                            // keeps the new state when the row is rebound, and a non-numeric value
                            // throws NumberFormatException.
                            int priase = Integer.parseInt(bean.getDzNum());
                            int isDZ = Integer.parseInt(bean.getIsDZ());
                            isDZ = isDZ + 1;
                            priase = priase + 1;
                            bean.setIsDZ(String.valueOf(isDZ));
                            bean.setDzNum(String.valueOf(priase));
                            // The image and count views passed in by initData are updated
                            // directly, with an animation on the praise image.
                            ivPrise.setImageResource(R.drawable.main_ic_goodover);
                            ivPrise.startAnimation(AnimationUtils.loadAnimation(_context, R.anim.anim_good));
                            tvPrise.setText(String.valueOf(priase));
                            break;
                        // Status -4 shows the server message; any other status is ignored.
                        case "-4":
                            ToastUtil.showLong(_context, GsonUtil.getJsonFromKey(result, "message"));
                            break;
                    }
                }

                // Both failure callbacks do nothing, so the row stays as it was.
                @Override
                public void onFailure(int statusCode, String error) {

                }

                @Override
                public void onFailure(Exception e, String error) {

                }
            });
        }
    }
}

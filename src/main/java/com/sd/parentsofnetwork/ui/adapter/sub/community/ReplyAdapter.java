/*
 * Binds replies to list rows and lets a logged-in user like a reply. dealView reuses each row's
 * ViewHolder, and initData fills in the author, date, like and comment counts and answer text and
 * picks the icon from getIsDZ. A tap goes through MyClick, which sends a logged-out user to
 * LoginActivity and otherwise always posts a like request with type 2, whatever the current flag.
 * Unlike the note adapters, a successful like updates the row in place without reloading anything:
 * the count is incremented, the icon is swapped and animated, and the bean is handed back through
 * replaceBean.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.community;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.community.ReplyListBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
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
 * Rows come from the list given to the base adapter, and each item is cast back to ReplyListBean
 * in dealView.
 */
public class ReplyAdapter extends BaseInfoAdapter<ReplyListBean>{

    public ReplyAdapter(Context context, List<ReplyListBean> list, int resId) {
        super(context, list, resId);
    }


    @Override
    public View dealView(Context context, List<ReplyListBean> list, int resId, int position, View convertView) {
        ViewHolder viewHolder;
        // A null convertView is inflated and gets a holder stored in its tag. A recycled view
        // reuses that holder, so the view lookups run only once per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resId, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReplyListBean item = (ReplyListBean) getItem(position);
        viewHolder.initData(context, item, position);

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

        public void initView(View view) {
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_prise = (TextView) view.findViewById(R.id.tv_prise);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
            ib_prise = (ImageButton) view.findViewById(R.id.ib_prise);

        }

        public void initData(Context context, ReplyListBean item, int position) {
            Glide.with(context).load(item.getUTouXiang()).into(iv_head);
            tv_name.setText(item.getUName());
            tv_date.setText(item.getCreateDt());
            tv_prise.setText(item.getDzNum());
            tv_comment.setText(item.getPLNum());
            tv_content.setText(item.getAnswerInfo());

            Log.e("dianzan", "initData: "+item.getIsDZ());
            // Only the exact string "0" shows the empty icon. Any other value shows the filled
            // one.
            if (item.getIsDZ().equals("0")) {
                ib_prise.setBackgroundResource(R.drawable.main_ic_good);
            } else {
                ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
            }

            // Each bind installs a listener for the current item, replacing the one from the row's
            // earlier item.
            ll_praise.setOnClickListener(new MyClick(item, position));
        }

        /**
         * Handles taps on one row's praise area. It keeps the bean and position it was built with,
         * so the success path updates and replaces exactly that entry.
         */
        class MyClick implements View.OnClickListener {

            private ReplyListBean bean;
            private int position;

            private MyClick(ReplyListBean bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_praise:
                        // A uid of "0" is treated as logged out. This adapter then opens
                        // LoginActivity and sends nothing.
                        if (MainApplication.getUiD(_context).equals("0")){
                            Intent in = new Intent();
                            in.setClass(_context, LoginActivity.class);
                            _context.startActivity(in);
                      }  else {
                                // Type 2 is sent on every tap, liked or not. A repeat like is
                                // answered by the server with status "-4", which shows its own
                                // toast.
                                requestData(bean, position, 2);
                        }
                        break;
                    default:
                        break;
                }
            }

            /**
             * Builds and posts the like request. Its success callback changes both the bean and
             * this holder's icon.
             */
            private void requestData(ReplyListBean bean, final int position, final int type) {
                Map<String, Object> map = new HashMap<>();
                map.put("Mid", bean.getZiXunAnswerId());
                map.put("MType", 4);
                map.put("Type", type);
                map.put("UserType", family);
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                map.put("NeiRong", "");
                // Sign is the MD5 of ZiXunAnswerId, the literal "4", type, family, uid and a fixed
                // string, joined in that order with no separators. The literal "4" must match
                // MType above and type must match Type, so changing either map entry needs the
                // same change here. For example, id "30" with type 2 makes a hash input that
                // starts with "3042".
                String encrypt = Md5Util.encrypt(bean.getZiXunAnswerId() + "4" + String.valueOf(type) + family + MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan");
                map.put("Sign", encrypt);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int requestCode, String jsonString) {
                        String status = GsonUtil.getJsonFromKey(jsonString, "status");
                        // Each known status has its own fixed toast, and any unmatched value does
                        // nothing.
                        switch (status) {
                            case "1":
                                // The count is parsed as a decimal int, increased by one and
                                // stored back as a string, so "4" becomes "5". It must hold only
                                // digits, or parseInt throws.
                                bean.setDzNum("" + (Integer.parseInt(bean.getDzNum()) + 1));
                                bean.setIsDZ("1");
                                // The icon is switched and animated right away, so the row shows
                                // the like without waiting for a reload.
                                ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
                                ib_prise.startAnimation(AnimationUtils.loadAnimation(_context, R.anim.anim_good));
                                // The updated bean is written back at its position, so a later
                                // bind of this row shows the new count and flag.
                                replaceBean(position,bean);
                                ToastUtil.showShort(_context, "点赞成功");

                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "参数错误");
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, "签名错误");
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, "内容字符超出长度");
                                break;
                            case "-4":
                                ToastUtil.showShort(_context, "已点赞");
                                break;
                            case "-5":
                                ToastUtil.showShort(_context, "保存失败");
                                break;
                            default:

                                break;
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {

                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {

                    }
                });
            }
        }
    }
}

/*
 * Binds discussion notes to list rows in the same way as the class-discussion list, but shows each
 * note as a single coloured string: a bracketed title followed by the body text. Each bind reuses
 * the row's ViewHolder, sets the avatar, counts and like icon from getIsDZ, and attaches a MyClick
 * to the praise area. A tap without a login opens LoginNewActivity; otherwise it posts the add or
 * the update request according to the current flag. A successful reply flips the bean's flag and
 * asks the DiscussFragment given to setActivity to reload its list, so that setter has to run
 * first.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.community;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.community.DiscussBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.ui.fragment.sub.DiscussFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows come from the list handed to the base adapter, and dealView casts getItem(position) back to
 * DiscussBean.
 */
public class DiscussListAdapter extends BaseInfoAdapter<DiscussBean> {

    /**
     * Fragment whose requestDiscussList refreshes the list after a like change. It stays null
     * until setActivity runs and is read only in the success callbacks.
     */
    private DiscussFragment discussFragment;

    public DiscussListAdapter(Context context, List<DiscussBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<DiscussBean> list, int resId, int position, View convertView) {
        ViewHolder viewHolder;
        // With no recycled view, the row is inflated and its children are looked up once, and the
        // holder rides in the tag. A recycled view reuses that holder, so the lookups happen once
        // per row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resId, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DiscussBean item = (DiscussBean) getItem(position);
        // Each bind overwrites every field, the styled text and the listener, so nothing from the
        // row's earlier item remains.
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
        private TextView tv_guanjianci;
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
            // The combined title-and-body string is shown in this view.
            tv_guanjianci = (TextView) view.findViewById(R.id.guanjianci);
        }

        public void initData(Context context, DiscussBean item, int position) {
            Glide.with(context).load(item.getTouXiang()).into(iv_head);
            tv_name.setText(item.getNickName());
            tv_date.setText(item.getCreateDt());
            tv_prise.setText(item.getDianZanNum());
            tv_comment.setText(item.getPingLunNum());
            // Title in brackets is highlighted, followed by the note text
            String strs="【"+item.getBiaoTi()+"】"+item.getBiJiInfo();
            // The builder lets a colour span be attached to just the title part of the string.
            SpannableStringBuilder style=new SpannableStringBuilder(strs);
            Log.e("jiequ", "initData: "+(item.getBiaoTi().length()+2));
            // The span runs from index 0 up to, but not including, title length + 2, which covers
            // both brackets and the title. For example, title "ab" gives "【ab】..." with a span
            // over 0..4, colouring 【ab】 and leaving the body in the default colour. Because the
            // span is exclusive-exclusive, text inserted at either edge would not take the colour.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorhong)),0,item.getBiaoTi().length()+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



            tv_guanjianci.setText(style);
            // Only the exact string "0" counts as not liked. Any other value shows the filled icon
            // and sends the update request on tap.
            if (item.getIsDZ().equals("0")) {
                ib_prise.setBackgroundResource(R.drawable.main_ic_good);
            } else {
                ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
            }
            // A fresh listener bound to this item replaces the one the recycled row held for its
            // earlier item.
            ll_praise.setOnClickListener(new MyClick(item, position));

        }

        /**
         * Handles taps on one row's praise area. It holds the bean it was built with, and the
         * success callbacks change that same object, so a second tap reads the updated flag.
         */
        private class MyClick implements View.OnClickListener {
            private DiscussBean bean;
            private int position;

            public MyClick(DiscussBean bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_praise:
                        // A uid of "0" is treated as logged out. The user is sent to
                        // LoginNewActivity and nothing is posted.
                        if (MainApplication.getUiD(_context).equals("0")){
                            Intent in = new Intent();
                            in.setClass(_context, LoginNewActivity.class);
                            _context.startActivity(in);
                        }else if (bean.getIsDZ().equals("0")) {
                            requestData(bean, position);
                        } else {
                            request(bean, position);
                        }
                        break;
                    default:
                        break;
                }
            }

            /**
             * Posts a like for a note whose flag is still "0".
             */
            private void requestData(DiscussBean bean, int position) {

                // Sign is the MD5 of BiJiId, uid, family and a fixed string, joined in that order
                // with no separators. The map carries the same values, so a change to any one of
                // them or to the order also changes the Sign. For example, BiJiId "12" and uid "7"
                // make a hash input that starts with "127".
                String sign = Md5Util.encrypt(bean.getBiJiId() + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan");
                Map<String, Object> map = new HashMap<>();
                map.put("BiJiId", bean.getBiJiId());
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                map.put("UserType", family);
                map.put("Sign", sign);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassDiscussDZAdd.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int requestCode, String jsonString) {
                        String status = GsonUtil.getJsonFromKey(jsonString, "status");
                        String msg = GsonUtil.getJsonFromKey(jsonString, "message");
                        // Status is compared as a string. For "-1", "-2" and "-5" the server's
                        // message is shown, and any other unmatched value changes nothing.
                        switch (status) {
                            case "1":
                                // The bean's flag is set before the reload so that a tap arriving
                                // before the refresh still takes the update path.
                                bean.setIsDZ("1");
                                discussFragment.requestDiscussList();//请求数据
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, msg);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, msg);
                                break;
                            case "-5":
                                ToastUtil.showShort(_context, msg);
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

            /**
             * Posts to the update endpoint for a note already flagged as liked. It builds the same
             * fields and Sign as requestData.
             */
            private void request(DiscussBean bean, int position) {

                String sign = Md5Util.encrypt(bean.getBiJiId() + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan");
                Map<String, Object> map = new HashMap<>();
                map.put("BiJiId", bean.getBiJiId());
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                map.put("UserType", family);
                map.put("Sign", sign);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/BiJiPingLunDZUpdate.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int requestCode, String jsonString) {
                        String status = GsonUtil.getJsonFromKey(jsonString, "status");
                        String msg = GsonUtil.getJsonFromKey(jsonString, "message");
                        switch (status) {
                            case "1":
                                // Success resets the flag to "0", so the next tap returns to the
                                // add path, and then the fragment reloads the list.
                                bean.setIsDZ("0");
                                discussFragment.requestDiscussList();
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, msg);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, msg);
                                break;
                            case "-5":
                                ToastUtil.showShort(_context, msg);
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

    /**
     * Despite its name, this takes the owning fragment. It must run before any like change can
     * succeed, because both success paths call requestDiscussList on it.
     */
    public void setActivity(DiscussFragment discussFragment) {
        this.discussFragment = discussFragment;
    }
}

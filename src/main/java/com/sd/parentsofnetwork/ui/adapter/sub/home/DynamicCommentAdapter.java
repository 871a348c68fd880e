/*
 * Shows comments on an activity with the author's avatar, name, text, date, like count and comment
 * count, and lets the user like a comment from its row. Each bind sets the like icon from the
 * bean's IsDZ flag and attaches click listeners that carry the bean and its position. Tapping the
 * praise area sends a signed POST to the comment-and-like service. On success the bean is marked
 * liked, its count rises by one, the count text is updated and the bean is handed back through
 * replaceBean.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.DynamicCommentBean;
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
 * function 活动评论列表适配器
 */

public class DynamicCommentAdapter extends BaseInfoAdapter<DynamicCommentBean> {

    public DynamicCommentAdapter(Context context, List<DynamicCommentBean> list, int id) {
        super(context, list, id);
    }

    @Override
    public View dealView(Context context, List<DynamicCommentBean> list, int id, int position, View view) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, id, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DynamicCommentBean bean = list.get(position);
        holder.initData(context, bean, position);
        return view;
    }

    class ViewHolder {
        private CircleImageView iv_header;
        private TextView tv_name;
        private TextView tv_info;
        private TextView tv_date;
        private TextView tv_prise;
        private TextView tv_comment;
        private LinearLayout ll_praise;
        private LinearLayout ll_comment;
        private ImageButton ib_prise;
        private ImageButton ib_comment;

        public void initView(View view) {
            iv_header = (CircleImageView) view.findViewById(R.id.iv_header);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_prise = (TextView) view.findViewById(R.id.tv_prise);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            ib_prise = (ImageButton) view.findViewById(R.id.ib_prise);
            ib_comment = (ImageButton) view.findViewById(R.id.ib_comment);
        }

        public void initData(Context context, DynamicCommentBean bean, int position) {
            Glide.with(context).load(bean.getTouXiang()).into(iv_header);
            tv_name.setText(bean.getName());
            tv_info.setText(bean.getInfo());
            tv_date.setText(bean.getCreateDt());
            tv_prise.setText(bean.getDzNum());
            tv_comment.setText(bean.getPLNum());
            Log.e("sooo", "initData: " + bean.getIsDZ());
            // "0" means the current user has not liked the comment and shows main_ic_good; any
            // other value shows main_ic_goodover, and a null IsDZ throws NullPointerException
            // here.
            if (bean.getIsDZ().equals("0")) {
                ib_prise.setBackgroundResource(R.drawable.main_ic_good);
            } else {
                ib_prise.setBackgroundResource(R.drawable.main_ic_goodover);
            }
            // New listeners are attached on every bind, so a recycled row's clicks refer to the
            // bean and position it now shows.
            ll_praise.setOnClickListener(new MyOnClick(bean, position));
            ib_comment.setOnClickListener(new MyOnClick(bean, position));
        }

        class MyOnClick implements View.OnClickListener {
            private DynamicCommentBean bean;
            private int position;

            public MyOnClick(DynamicCommentBean bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Only a click on the ll_praise view starts a request, with type 2 for a like.
                switch (v.getId()) {
                    case R.id.ll_praise:
                        requestPrise(bean, position, 2);
                        break;
                }
            }

            /**
             * @param bean     点赞的评论
             * @param position 点赞的位置
             * @param type:    1:评论 2:点赞
             */

            public void requestPrise(final DynamicCommentBean bean, final int position, final int type) {
                //声明map集合，添加请求参数
                Map<String, Object> map_params = new HashMap<>();
                map_params.put("Mid", bean.getPingLunId()); //评论，或点赞主体Id
                map_params.put("MType", 1);
                map_params.put("Type", type);  //1:评论 2:点赞
                map_params.put("UserType", family);
                map_params.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                // Both types send an empty NeiRong, so the field is present in every request.
                if (type == 1) {
                    map_params.put("NeiRong", "");
                } else if (type == 2) {
                    map_params.put("NeiRong", "");
                }
                // The signature is the MD5 of Mid, MType, Type, UserType and Uid joined with no
                // separators, then a fixed suffix. For comment id 15 and type 2 the text begins
                // "1512", followed by family, the uid and the suffix. Changing the order or any
                // value here without matching the parameters above gives a different digest.
                String signOrg = bean.getPingLunId() + String.valueOf(1) + String.valueOf(type) + String.valueOf(family) + MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_KEY";
                String sign = Md5Util.encrypt(signOrg);
                map_params.put("Sign", sign);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map_params, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String response) {
                        // status and message come from the JSON reply; if status were null, the
                        // string switch below would throw NullPointerException.
                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                if (type == 2) {
                                    bean.setIsDZ("1");
                                    // The count is parsed and raised locally, for example "4"
                                    // becomes "5", rather than read back from the reply; a
                                    // non-numeric count throws NumberFormatException.
                                    bean.setDzNum("" + (Integer.parseInt(bean.getDzNum()) + 1));
                                    tv_prise.setText(bean.getDzNum());
                                    ToastUtil.showLong(_context, "点赞成功");
                                }
                                // replaceBean receives the bean and its position for any success
                                // status, whatever the type.
                                replaceBean(position, bean);
                                break;
                            // "-4" only shows the server's message; other statuses are ignored.
                            case "-4":
                                ToastUtil.showLong(_context, message);
                                break;
                        }
                    }

                    // Both failure callbacks are empty, so a network or server error leaves the
                    // row and bean unchanged and tells the user nothing.
                    @Override
                    public void onFailure(int code, String response) {

                    }

                    @Override
                    public void onFailure(Exception e, String response) {

                    }
                });
            }
        }
    }
}

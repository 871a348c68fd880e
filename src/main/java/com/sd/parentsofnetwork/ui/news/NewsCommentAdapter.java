/*
 * Renders top-level comments in news_item_comment rows and handles likes from the row itself.
 * Tapping a row opens NewsComment2Activity for that bean. Tapping the like area sends a like or a
 * cancel, chosen from the bean's current state. When the server accepts, setPrise changes the bean
 * and updates only that row's icon and count, with no rebind. Both requests use a fixed UserType
 * of 1 in the body and in the signature. Users with uid "0" are sent to LoginActivity instead.
 */
package com.sd.parentsofnetwork.ui.news;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.news.CommentBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * description:评论适配器
 */
public class NewsCommentAdapter extends BaseQuickAdapter<CommentBean,BaseViewHolder> {

    /**
     * Used for starting activities, loading images and animations, and showing toasts.
     */
    private Context context;
    public NewsCommentAdapter(Context context) {
        super(R.layout.news_item_comment);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentBean item) {
        // The listener is set again on every bind, so a recycled row always opens the comment it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(NewsComment2Activity.newIntent(context, item));
            }
        });
        helper.setText(R.id.tv_nick,item.getNickName())
        .setText(R.id.tv_content,item.getContent())
        .setText(R.id.tv_time,item.getPushTime());

        TextView tvGrade = helper.getView(R.id.tv_grade);
        View vGood = helper.getView(R.id.v_good);
        TextView tvComment = helper.getView(R.id.tv_comment);
        CircleImageView ivHead = helper.getView(R.id.civ_head);

        // The grade label is shown only when Class is non-empty, the same rule as the detail
        // screen header.
        if (StringUtil.isEmpty(item.Class)) {
            tvGrade.setVisibility(View.GONE);
        } else {
            tvGrade.setVisibility(View.VISIBLE);
            tvGrade.setText(item.Class);
        }

        ImageView ivGood = helper.getView(R.id.iv_good);
        // The icon and count reflect the bean at bind time; later changes are drawn directly by
        // setPrise.
        ivGood.setImageResource(item.isPrised()?R.drawable.main_ic_goodover:R.drawable.main_ic_good);
        helper.setText(R.id.tv_good,item.getDZNum());
        vGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is made at tap time from the bean, so after setPrise flips it the
                // next tap does the opposite.
                if (item.isPrised()){
                    priseDel(item,helper);
                }else {
                    priseOrComment(item,helper);
                }

            }
        });
        tvComment.setText(item.getPLNum());
        GlideLoadUtils.getInstance().glideLoad(context,item.getUPic(),ivHead);


    }

    public void priseOrComment(final CommentBean commentBean, final BaseViewHolder helper) {
        if (MainApplication.getUiD(context).equals("0")) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Mid", commentBean.getReviewId());
            map.put("MType", 0);
            map.put("Type", "2");
            map.put("UserType", 1);
            map.put("Uid", MainApplication.decideIsLoginAndGetUiD(context));
            map.put("NeiRong", "");
            // Since the left side is already a String, the ints 2 and 1 are appended as digits.
            // For example, id 15 and uid 7 give "150217JiaZhangXueYuan". Type travels as the
            // String "2" in the body but as the digit 2 in the signature.
            String origin = commentBean.getReviewId() + "0" + 2 + 1 + MainApplication.decideIsLoginAndGetUiD(context) + "JiaZhangXueYuan";
            String encrypt = Md5Util.encrypt(origin);
            map.put("Sign", encrypt);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map,
                    new NetUtil.RequestCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            // The raw response is logged at error level before parsing.
                            Log.e("app-PingLunAndDianZan-", content);
                            String status = GsonUtil.getJsonFromKey(content, "status");
                            String message = GsonUtil.getJsonFromKey(content, "message");

                            switch (status) {
                                // Only status "1" changes the bean and the row; "-4" just shows
                                // the server's message.
                                case "1":
                                    ToastUtil.showLong(context, message);
                                    setPrise(commentBean,helper);
                                    break;
                                case "-4":
                                    ToastUtil.showLong(context, message);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            ToastUtil.showLong(context, error_msg);

                        }

                        @Override
                        public void onFailure(Exception error, String msg) {
                            ToastUtil.showLong(context, msg);
                        }
                    });
        }
    }

    private void setPrise(CommentBean commentBean, BaseViewHolder helper){
        // Computes the flipped state from the bean; the if/else amounts to negating isPrised.
        boolean isPrised = commentBean.isPrised();
        if (!isPrised){
            isPrised = true;
        }else {
            isPrised = false;
        }
        ImageView ivGood= helper.getView(R.id.iv_good);
        if (isPrised){
            // The count is stored as text: for example, "0" becomes "1" and isDZ becomes "1". The
            // like animation plays only when a like is added.
            commentBean.setDZNum(Integer.parseInt(commentBean.getDZNum()) + 1 + "");
            commentBean.setIsDZ("1");

            ivGood.setImageResource(R.drawable.main_ic_goodover);
            ivGood.startAnimation(AnimationUtils.loadAnimation(context,R.anim.anim_good));
        }else {
            commentBean.setDZNum(Integer.parseInt(commentBean.getDZNum()) - 1 + "");
            commentBean.setIsDZ("0");
            ivGood.setImageResource(R.drawable.main_ic_good);

        }
        // The new count is written straight into the held row's tv_good, so the list is not
        // rebound.
        helper.setText(R.id.tv_good,commentBean.getDZNum());
    }
    //签名：MD5（Uid + PingLunId + UserType + MType + "JiaZhangXueYuan"）
    public void priseDel(final CommentBean commentBean, final BaseViewHolder helper) {
        // A uid of "0" opens LoginActivity and sends no request.
        if (MainApplication.getUiD(context).equals("0")) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.decideIsLoginAndGetUiD(context));
            map.put("PingLunId", commentBean.getReviewId());
            map.put("UserType", 1);
            map.put("MType", 0);
            String origin = MainApplication.decideIsLoginAndGetUiD(context) + commentBean
                    .getReviewId() + 1 + "0" + "JiaZhangXueYuan";
            String encrypt = Md5Util.encrypt(origin);
            map.put("Sign", encrypt);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZanQuXiao.ashx", map,
                    new NetUtil.RequestCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            String status = GsonUtil.getJsonFromKey(content, "status");
                            String message = GsonUtil.getJsonFromKey(content, "message");

                            switch (status) {
                                case "1":
                                    ToastUtil.showLong(context, message);
                                    // A confirmed cancel goes through the same setPrise, which now
                                    // sees the bean as liked and turns it back to not liked.
                                    setPrise(commentBean,helper);
                                    break;
                                case "-4":
                                    ToastUtil.showLong(context, message);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            ToastUtil.showLong(context, error_msg);

                        }

                        @Override
                        public void onFailure(Exception error, String msg) {
                            ToastUtil.showLong(context, msg);
                        }
                    });
        }
    }

}

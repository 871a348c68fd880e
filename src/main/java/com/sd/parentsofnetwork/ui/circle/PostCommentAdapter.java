/*
 * Binds comment rows in a list and lets the signed-in user like or unlike each comment. convert
 * fills the text fields and shows the grade label only when Class is non-empty. It also opens
 * PostComment2Activity for the comment when its row is tapped. Tapping the like area calls either
 * priseDel or priseOrComment, chosen from the bean's current liked state. Both request methods
 * post the user id, comment id and an MD5 sign to a server endpoint; on status "1" they call
 * setPrise, which flips the liked flag and count on the same bean and updates that row's views
 * directly. A user id of "0" means no one is signed in, so the login screen opens instead of a
 * request.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.content.Intent;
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

public class PostCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private Context context;

    public PostCommentAdapter(Context context) {
        super(R.layout.news_item_comment);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentBean item) {
        // The bean is captured as final, so a tap opens the second-level comment screen for this
        // row's comment.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(PostComment2Activity.newIntent(context, item));
            }
        });
        helper.setText(R.id.tv_nick, item.getNickName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getPushTime());

        TextView tv_grade = (TextView) helper.getView(R.id.tv_grade);
        View v_good = helper.getView(R.id.v_good);
        TextView tv_comment = (TextView) helper.getView(R.id.tv_comment);
        CircleImageView iv_head = (CircleImageView) helper.getView(R.id.civ_head);

        // GONE is used rather than an empty text, so rows without a grade do not reserve space for
        // the label.
        if (StringUtil.isEmpty(item.Class)) {
            tv_grade.setVisibility(View.GONE);
        } else {
            tv_grade.setVisibility(View.VISIBLE);
            tv_grade.setText(item.Class);
        }
        ImageView iv_good = (ImageView) helper.getView(R.id.iv_good);
        // The icon reflects isPrised at bind time; after a confirmed request, setPrise swaps it in
        // place without rebinding the row.
        iv_good.setImageResource(item.isPrised() ? R.drawable.main_ic_goodover : R.drawable.main_ic_good);
        helper.setText(R.id.tv_good, item.getDZNum());
        v_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is read from the bean at click time, so after setPrise toggles the
                // flag, the next tap sends the opposite request.
                if (item.isPrised())
                    priseDel(item, helper);
                else
                    priseOrComment(item, helper);
            }
        });
        tv_comment.setText(item.getPLNum());
        // 头像
        GlideLoadUtils.getInstance().glideLoad(context, item.getUPic(), iv_head);
    }

    // 执行点赞或评论的操作
    public void priseOrComment(final CommentBean commentBean, final BaseViewHolder helper) {
        if (MainApplication.getUiD(context).equals("0")) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Mid", commentBean.getReviewId());//评论的ID
            map.put("Uid", MainApplication.getUiD(context));//当前登录人的id
            // Types is always "2" here, so this method only ever sends a like and PinglunInfo
            // stays empty.
            map.put("Types", "2");//（1评论，2点赞）传1或是2
            map.put("PinglunInfo", "");//评论的信息
            // The sign is the MD5 of the review id, the user id and a fixed suffix joined in that
            // order; the suffix differs from the one priseDel uses, so each endpoint expects its
            // own string.
            String md5Uid = Md5Util.encrypt(commentBean.getReviewId() + MainApplication.getUiD(context) + "2SIGN_SALT_PLACEHOLDER");
            map.put("Sign", md5Uid);//加密以后的信息
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PostErPingLunAdd.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    String status = GsonUtil.getJsonFromKey(response, "status");
                    String message = GsonUtil.getJsonFromKey(response, "message");
                    // Only "1" and "-4" are handled; any other status shows nothing and leaves the
                    // bean and row unchanged.
                    switch (status) {
                        case "1":
                            ToastUtil.showShort(context, "点赞成功");
                            setPrise(commentBean, helper);
                            break;
                        case "-4":
                            ToastUtil.showShort(context, message);
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    // Both failure overloads only toast the error and leave the bean untouched, so
                    // the user can tap again.
                    ToastUtil.showShort(context, error);
                }

                @Override
                public void onFailure(Exception e, String error) {
                    ToastUtil.showShort(context, error);
                }
            });
        }
    }

    /**
     * Toggles rather than setting a target state, so it must run exactly once per confirmed server
     * change, and DZNum must parse as an int. For example, with DZNum "5" and not liked, it
     * becomes "6" with IsDZ "1" and the goodover icon plays its animation; a second call returns
     * it to "5", IsDZ "0" and the plain icon.
     */
    private void setPrise(CommentBean commentBean, BaseViewHolder helper) {
        boolean isPrise = commentBean.isPrised();
        isPrise = !isPrise;
        ImageView iv_good = (ImageView) helper.getView(R.id.iv_good);
        if (isPrise) {
            commentBean.setDZNum((Integer.parseInt(commentBean.getDZNum()) + 1) + "");
            commentBean.setIsDZ("1");
            iv_good.setImageResource(R.drawable.main_ic_goodover);
            iv_good.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_good));
        } else {
            commentBean.setDZNum((Integer.parseInt(commentBean.getDZNum()) - 1) + "");
            commentBean.setIsDZ("0");
            iv_good.setImageResource(R.drawable.main_ic_good);
        }
        helper.setText(R.id.tv_good, commentBean.getDZNum());
    }

    // 删除点赞
    public void priseDel(final CommentBean commentBean, final BaseViewHolder helper) {
        if (MainApplication.getUiD(context).equals("0")) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.getUiD(context));//当前登录人的ID
            map.put("Mid", commentBean.getReviewId());//评论的Id
            // The sign has the same id order as the like request, but it uses the other suffix.
            String md5Uid = Md5Util.encrypt(commentBean.getReviewId() + MainApplication.getUiD(context) + "SIGN_SALT_PLACEHOLDER");
            map.put("Sign", md5Uid);//加密以后的信息
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PostReviewQuXiao.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    String status = GsonUtil.getJsonFromKey(response, "status");
                    String message = GsonUtil.getJsonFromKey(response, "message");
                    // Unlike the like request, any status other than "1" here toasts the server's
                    // message.
                    switch (status) {
                        case "1":
                            ToastUtil.showShort(context, "取消点赞成功");
                            setPrise(commentBean, helper);
                            break;
                        default:
                            ToastUtil.showShort(context, message);
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, String error) {
                    ToastUtil.showShort(context, error);
                }

                @Override
                public void onFailure(Exception e, String error) {
                    ToastUtil.showShort(context, error);
                }
            });
        }
    }
}

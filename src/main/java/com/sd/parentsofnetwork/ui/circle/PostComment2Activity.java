/*
 * Shows one first-level comment, passed in through the Intent extra "CommentBean", together with
 * its list of second-level replies. setCustomLayout binds the views, initView sets up the list,
 * pull-to-refresh and the bottom comment bar, and initData reads the extra and starts
 * getCommentData. From the bottom bar the user can like (type 2) or reply (type 1) via
 * priseOrComment, or unlike via priseDel. Each successful call updates counters on the shared
 * commentBean locally, without refetching it. onDestroy posts that modified commentBean on the
 * default EventBus for any subscriber.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.news.CommentBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.news.NewsComment2Adapter;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.BottomCommentView;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.CommentPopWindow;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 帖子的单个评论详情 二级评论
 */
public class PostComment2Activity extends BaseBussActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.comment_view)
    BottomCommentView commentView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.view_parent)
    LinearLayout viewParent;
    @BindView(R.id.view_no_data)
    FrameLayout viewNoData;
    private WindowManager.LayoutParams mWindowNanagerParams;

    private CommentBean commentBean; // 从上一个页面传来的一级评论
    private List<CommentBean> datas;
    private NewsComment2Adapter adapter;

    private CommentPopWindow commentWindow;

    private boolean isPrised;// 当前是否点赞

    /**
     * The bean goes in as a Serializable extra under "CommentBean", the same key initData reads
     * back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, CommentBean commentBean) {
        Intent intent = new Intent(context, PostComment2Activity.class);
        intent.putExtra("CommentBean", commentBean);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_comment2);
        _context = this;
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        mWindowNanagerParams = getWindow().getAttributes();
        initTitleBar();
        initCommentView();


        CusLinearLayoutManager linearLayoutManager = new CusLinearLayoutManager(_context);
        linearLayoutManager.setScrollEnabled(false);// 禁止滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        // bindToRecyclerView attaches the adapter to rv; getCommentData later swaps in data with
        // setNewData.
        adapter = new NewsComment2Adapter(_context);
        adapter.bindToRecyclerView(rv);


        // The no-data view starts visible and is hidden only once a load returns a non-empty reply
        // list.
        viewNoData.setVisibility(View.VISIBLE);


        // Pull-to-refresh simply reloads the replies; every callback path of getCommentData calls
        // finishRefresh so the header never stays spinning.
        refresh.setRefreshHeader(new CommRefreshHeader(_context)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommentData();
            }
        });
    }

    //底部评论框
    private void initCommentView() {
        initCommentWindow();

        // 点赞
        commentView.setPrise(R.drawable.biggood);
        commentView.showPrise(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPrised decides the action: an already-liked comment is unliked through
                // priseDel, otherwise a like is sent as type 2 with empty content.
                if (isPrised) {
                    priseDel();
                } else {
                    priseOrComment("", 2);
                }
            }
        }).clickComment(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply popup is anchored to viewParent; its send button leads to
                // priseOrComment with type 1.
                commentWindow.show(viewParent);
            }
        });
    }

    private void initCommentWindow() {
        // The popup is created only once and reused, while the send listener is reassigned on each
        // call.
        if (commentWindow == null) {
            commentWindow = new CommentPopWindow(_context);
        }
        commentWindow.setListener(new CommentPopWindow.OnSendClickListener() {
            @Override
            public void onSendClick(String content) {
                priseOrComment(content, 1);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // If the comment has no ReviewId, the screen shows a toast and closes without loading
        // anything, because every request below keys on that id.
        commentBean = (CommentBean) getIntent().getSerializableExtra("CommentBean");

        if (StringUtil.isEmpty(commentBean.getReviewId())) {
            ToastUtil.showShort(_context, "当前评论不存在");
            finish();
        } else {
            GlideLoadUtils.getInstance().glideLoad(_context, commentBean.getUPic(), civHead);
            tvNick.setText(commentBean.getNickName());
            tvTime.setText(commentBean.getPushTime());
            // The grade line uses the bean's public Class field and is hidden when that is empty.
            if (StringUtil.isEmpty(commentBean.Class))
                tvGrade.setVisibility(View.GONE);
            else {
                tvGrade.setVisibility(View.VISIBLE);
                tvGrade.setText(commentBean.Class);
            }
            tvContent.setText(commentBean.getContent());


            // The starting like state comes from the passed bean, and the icon is blue when liked.
            // Later toggles go through setPrise only.
            isPrised = commentBean.isPrised();
            commentView.setPrise(isPrised ? R.drawable.biggoodblue : R.drawable.biggood);

            getCommentData();
        }
    }


    private void initTitleBar() {
        titleBar.setTitle("评论详情");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("帖子评论详情"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帖子评论详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bean posted here carries any like and reply counts changed on this screen.
        EventBus.getDefault().post(commentBean);
    }

    /**
     * 获取评论数据
     */
    public void getCommentData() {
        // Replies are fetched with the comment's ReviewId sent as Mid. This signature is Uid +
        // ReviewId + salt, the reverse of the ReviewId-first order used by the like, reply and
        // unlike requests.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Mid", commentBean.getReviewId());
        final String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + commentBean.getReviewId() + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PostErPingLunGetById.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(final int statusCode, String json) {
                // Refresh is ended before anything else so the spinner stops even when the status
                // is empty and the method returns early.
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (StringUtil.isEmpty(status))
                    return;
                switch (status) {
                    case "1":
                        String pingLunList = GsonUtil.getJsonFromKey(json, "PingLunList");
                        datas = GsonUtil.getListFromJson(pingLunList, new TypeToken<List<CommentBean>>() {
                        });
                        // A non-empty result replaces the adapter contents entirely through
                        // setNewData; an empty one only shows the no-data view.
                        if (StringUtil.isEmpty(datas))
                            viewNoData.setVisibility(View.VISIBLE);
                        else {
                            viewNoData.setVisibility(View.GONE);
                            adapter.setNewData(datas);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        refresh.finishRefresh();
    }

    /**
     * 点赞或者评论
     */
    public void priseOrComment(String content, final int type) {
        // A user who isn't logged in is sent to the login screen and no request is made.
        if (!MainApplication.isLogin()) {
            startActivity(new Intent(_context, LoginActivity.class));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Mid", commentBean.getReviewId());
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("Types", type);
            map.put("PinglunInfo", content);
            // The signature appends the type to ReviewId and Uid before the salt, so a like (type
            // 2) and a reply (type 1) to the same comment get different signatures.
            final String sign = Md5Util.encrypt(commentBean.getReviewId() + MainApplication.getUiD(_context) + type + "SIGN_SALT_PLACEHOLDER");
            map.put("Sign", sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PostErPingLunAdd.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(final int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    String message = GsonUtil.getJsonFromKey(json, "message");
                    switch (status) {
                        case "1":
                            // A reply (type 1) shows a toast, reloads the reply list, raises PLNum
                            // by one locally (for example "4" to "5") and closes the popup. A like
                            // goes through setPrise instead.
                            if (type == 1) {
                                ToastUtil.showShort(_context, "评论成功");
                                getCommentData();
                                commentBean.setPLNum((Integer.parseInt(commentBean.getPLNum()) + 1) + "");
                                commentWindow.dismiss();
                            } else {
                                ToastUtil.showShort(_context, "点赞成功");
                                setPrise();
                            }

                            break;
                        default:
                            ToastUtil.showShort(_context, message);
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

    /**
     * 切换点赞状态，本地修改点赞数和图标
     */
    private void setPrise() {
        // Flips the like state, so it must only run after the server confirms; both the like and
        // the unlike success paths call it. DZNum moves by one in the matching direction (for
        // example "7" to "8" on like, back to "7" on unlike), and IsDZ and the icon follow.
        isPrised = !isPrised;


        commentBean.setDZNum(isPrised ? Integer.parseInt(commentBean.getDZNum()) + 1 + "" : Integer.parseInt(commentBean.getDZNum()) - 1 + "");
        commentBean.setIsDZ(isPrised ? "1" : "0");

        commentView.setPrise(isPrised ? R.drawable.biggoodblue : R.drawable.biggood);
    }

    /**
     * 取消点赞
     */
    public void priseDel() {
        // A uid of "0" is treated as not logged in and sends the user to login instead of
        // unliking.
        if (MainApplication.getUiD(_context).equals("0")) {
            IntentLoginActivity(-1);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("Mid", commentBean.getReviewId());
            //签名采用 mid、uid 与盐值拼接后的md5值
            final String sign = Md5Util.encrypt(commentBean.getReviewId() + MainApplication.getUiD(_context) + "SIGN_SALT_PLACEHOLDER");
            map.put("Sign", sign);
            // On status "1" the server's message is shown and setPrise flips the local state back
            // to unliked; any other status only shows the message.
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PostReviewQuXiao.ashx", map, new NetUtil.RequestCallBack() {

                @Override
                public void onSuccess(final int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    String message = GsonUtil.getJsonFromKey(json, "message");
                    switch (status) {
                        case "1":
                            ToastUtil.showShort(_context, message);
                            setPrise();
                            break;
                        default:
                            ToastUtil.showShort(_context, message);
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    // Network failures here use a long toast, while the like and reply path uses a
                    // short one.
                    ToastUtil.showLong(_context, errorMsg);

                }

                @Override
                public void onFailure(Exception e, String errorMsg) {
                    ToastUtil.showLong(_context, errorMsg);
                }
            });
        }
    }
}

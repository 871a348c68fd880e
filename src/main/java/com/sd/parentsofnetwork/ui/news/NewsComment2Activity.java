/*
 * Shows one top-level comment, passed in by Intent, as a header and lists its second-level replies
 * under it, loaded from the server. The user can like, unlike or reply from the bottom bar.
 * newIntent stores a CommentBean under the "CommentBean" key. initData reads it back, fills the
 * header and calls getCommentData, which the pull-to-refresh header also calls. Like, unlike and
 * reply send MD5-signed POSTs; on success they change the shared commentBean and isPrised fields
 * and the bar icon. onDestroy posts the changed commentBean on the default EventBus, so
 * subscribers receive the new reply count and like state.
 */
package com.sd.parentsofnetwork.ui.news;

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
 * 二级评论页
 */

public class NewsComment2Activity extends BaseBussActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_grade)
    TextView tvGrade;


    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.comment_view)
    BottomCommentView commentView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.view_parent)
    LinearLayout viewParent;
    @BindView(R.id.view_no_data)
    FrameLayout viewNoData;
    /**
     * Created on first use in initCommentWindow, shown when the comment button is tapped, and
     * dismissed only after a reply is accepted by the server.
     */
    private CommentPopWindow commentWindow;
    private NewsComment2Adapter adapter;
    /**
     * Replaced as a whole by each successful load; it is never appended to.
     */
    private List<CommentBean> datas;
    /**
     * The comment being viewed, read from the intent in initData. Its review id keys every
     * request, reply and like results change its counts in place, and it is posted on EventBus
     * when the activity is destroyed.
     */
    private CommentBean commentBean;
    private WindowManager.LayoutParams mWindowNanagerParams;
    /**
     * Like state for this screen, seeded from commentBean in initData. Only setPrise flips it,
     * after the server confirms, and it decides whether a tap sends a like or a cancel.
     */
    private boolean isPrised;

    /**
     * The bean travels as a Serializable extra; the key must match the one getSerializableExtra
     * uses in initData.
     */
    public static Intent newIntent(Context context, CommentBean commentBean) {
        Intent intent = new Intent(context, NewsComment2Activity.class);
        intent.putExtra("CommentBean", commentBean);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_comment2);
        _context = this;
        // Binding has to follow setContentView, since the bound views are looked up in the layout
        // just set.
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
        // Own scrolling is switched off so the reply list lies inside the NestedScrollView and
        // moves with the header.
        linearLayoutManager.setScrollEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new NewsComment2Adapter(_context);
        adapter.bindToRecyclerView(rv);
        // The no-data view starts visible and is hidden only when a load returns a non-empty list.
        viewNoData.setVisibility(View.VISIBLE);
        // Pulling down reloads the replies; every getCommentData callback ends the spinner through
        // finishRefresh.
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        //刷新
                        getCommentData();
                    }
                });
    }

    private void initCommentView() {
        initCommentWindow();
        // Starts with the not-liked icon; initData switches it once the comment's real state is
        // known.
        commentView.setPrise(R.drawable.biggood);
        commentView.showPrise(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点赞
                        if (isPrised){
                            priseDel();
                        }else {
                            priseOrComment("",2);
                        }
                    }
                })
                .clickComment(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //评论
                            commentWindow.show(viewParent);
                        }
                });
    }

    private void initCommentWindow() {
        // Created lazily, so a second call reuses the same window; the send listener is set again
        // on each call.
        if (commentWindow == null)
            commentWindow = new CommentPopWindow(_context);
        commentWindow.setListener(new CommentPopWindow.OnSendClickListener() {
            @Override
            public void onSendClick(String content) {
                //发送
                priseOrComment(content,1);
            }

        });
    }

    @Override
    protected void initData() {
        super.initData();
        commentBean = (CommentBean) getIntent().getSerializableExtra("CommentBean");
        // With no review id the screen shows a toast and closes; no header is filled and no
        // request is made.
        if (StringUtil.isEmpty(commentBean.getReviewId())){
            ToastUtil.showShort(_context,"当前评论不存在");
            finish();
        }else {
            GlideLoadUtils.getInstance().glideLoad(_context,commentBean.getUPic(),civHead);
            tvNick.setText(commentBean.getNickName());
            tvTime.setText(commentBean.getPushTime());
            // The grade label is shown only when Class is non-empty, so rows without a grade leave
            // no gap.
            if (StringUtil.isEmpty(commentBean.Class)) {
                tvGrade.setVisibility(View.GONE);
            } else {
                tvGrade.setVisibility(View.VISIBLE);
                tvGrade.setText(commentBean.Class);
            }
            tvContent.setText(commentBean.getContent());

            isPrised = commentBean.isPrised();
            // Blue icon for liked, plain icon otherwise, matching what setPrise draws later.
            commentView.setPrise(isPrised?R.drawable.biggoodblue:R.drawable.biggood);
            getCommentData();
        }
    }

    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
        titleBar.setTitle("评论详情");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is removed from the application's activity list before it finishes,
                // and the back animation plays after finish.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause under the same page name, so each visit is
        // counted as one span.
        MobclickAgent.onPageStart("义方头条评论详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("义方头条评论详情");
        MobclickAgent.onPause( this );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscribers to CommentBean receive the bean with any reply-count or like changes made on
        // this screen.
        EventBus.getDefault().post(commentBean);

    }
    //获取二级评论
    public void getCommentData() {
        // The body carries MType 0 and the review id. Sign is the MD5 of "0" + id +
        // "JiaZhangXueYuan"; for example, id 15 signs "015JiaZhangXueYuan".
        Map<String, Object> map = new HashMap<>();
        map.put("MType", 0);
        map.put("Id", commentBean.getReviewId());
        String origin = "0" + commentBean.getReviewId() + "JiaZhangXueYuan";
        String encrypt = Md5Util.encrypt(origin);
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ErPingLunGetByIdNew.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The refresh ends first, so the spinner stops whatever status comes back.
                        finishRefresh();
                        String status = GsonUtil.getJsonFromKey(content, "status");
                        // Only status "1" changes the view; "-2", any other status and an empty
                        // status leave the list and the no-data view as they are.
                        if (!StringUtil.isEmpty(status)) {
                            switch (status) {
                                case "1":
                                    String pingLunList = GsonUtil.getJsonFromKey(content, "PingLunList");
                                    datas = GsonUtil.getListFromJson(pingLunList, new
                                            TypeToken<List<CommentBean>>() {
                                            });
                                    // An empty or missing list shows the no-data view and leaves
                                    // the adapter's previous rows in place.
                                    if (StringUtil.isEmpty(datas)){
                                        viewNoData.setVisibility(View.VISIBLE);
                                    }else {
                                        viewNoData.setVisibility(View.GONE);
                                        // The adapter's contents are replaced with the new list.
                                        adapter.setNewData(datas);
                                    }

                                    break;
                                case "-2":
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception error, String msg) {
                        finishRefresh();
                    }
                });
    }
    private void finishRefresh() {
        refresh.finishRefresh();
    }

    public void priseOrComment(String content,final int type) {
        // A uid of "0" is treated as logged out: the login screen opens and no request is sent.
        if (MainApplication.getUiD(_context).equals("0")) {
            IntentLoginActivity(-1);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Mid", commentBean.getReviewId());
            map.put("MType", 0);
            map.put("Type", type);
            map.put("UserType", family);
            map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
            map.put("NeiRong", content);
            // The signed string joins review id, "0", type, family, uid and the suffix in that
            // order. For example, id 15, type 2, family 1 and uid 7 give "150217JiaZhangXueYuan".
            String origin = commentBean.getReviewId() + "0" + type + family + MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan";
            String encrypt = Md5Util.encrypt(origin);
            map.put("Sign", encrypt);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map,
                    new NetUtil.RequestCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            String status = GsonUtil.getJsonFromKey(content, "status");
                            String message = GsonUtil.getJsonFromKey(content, "message");
                            switch (status) {
                                case "1":
                                    ToastUtil.showLong(_context, message);
                                    // Any successful like or reply reloads the reply list.
                                    getCommentData();
                                    if (type == 1) {
                                        // PLNum is stored as text, so it is parsed, raised by one
                                        // and written back; for example, "4" becomes "5". The
                                        // replies are then reloaded and the popup is closed.
                                        commentBean.setPLNum(Integer.parseInt(commentBean.getPLNum()) + 1 + "");
                                        getCommentData();
                                        commentWindow.dismiss();
                                    }else if(type == 2) {
                                        // A confirmed like flips the local state through setPrise;
                                        // the reply count is not touched.
                                        setPrise();
                                    }
                                    break;
                                // Status "-4" only shows the server's message and changes no
                                // state.
                                case "-4":
                                    ToastUtil.showLong(_context, message);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            ToastUtil.showLong(_context, error_msg);

                        }

                        @Override
                        public void onFailure(Exception error, String msg) {
                            ToastUtil.showLong(_context, msg);
                        }
                    });
        }
    }

    private void setPrise() {
        // Flips the like state and moves DZNum one step in the same direction. For example, with
        // DZNum "12" and not liked, the state becomes liked, the count becomes "13", isDZ becomes
        // "1" and the blue icon is shown. Called only after the server accepts a like or a cancel.
        isPrised = !isPrised;
        commentBean.setDZNum(isPrised?Integer.parseInt(commentBean.getDZNum())+1+"":Integer.parseInt(commentBean.getDZNum())-1+"");
        commentBean.setIsDZ(isPrised?"1":"0");
        commentView.setPrise(isPrised?R.drawable.biggoodblue:R.drawable.biggood);
    }
    public void priseDel() {
        if (MainApplication.getUiD(_context).equals("0")) {
            IntentLoginActivity(-1);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
            map.put("PingLunId", commentBean.getReviewId());
            map.put("UserType", family);
            map.put("MType", 0);
            // The cancel signature uses its own order: uid, review id, family, then
            // "0JiaZhangXueYuan". For example, uid 7, id 15 and family 1 give "7151" +
            // "0JiaZhangXueYuan".
            String origin = MainApplication.decideIsLoginAndGetUiD(_context) + commentBean.getReviewId() + family + "0JiaZhangXueYuan";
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
                                    ToastUtil.showLong(_context, message);
                                    // A confirmed cancel goes through the same setPrise, which
                                    // turns the state back to not liked and lowers the count by
                                    // one.
                                    setPrise();
                                    break;
                                case "-4":
                                    ToastUtil.showLong(_context, message);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            ToastUtil.showLong(_context, error_msg);

                        }

                        @Override
                        public void onFailure(Exception error, String msg) {
                            ToastUtil.showLong(_context, msg);
                        }
                    });
        }
    }

}

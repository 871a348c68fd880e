/*
 * Shows one circle post (author header, title, HTML body in a WebView and a paged comment list)
 * and lets the signed-in user comment, like or unlike, collect and follow the author. The post id
 * from the launching Intent drives everything: initData fires the post request and the first
 * comment page back to back, and the pull-to-refresh layout repeats them using the inherited page
 * counter. Each write action is an MD5-signed POST whose success callback flips the matching flag,
 * patches the cached postBean and swaps the bottom bar icon. On destroy the patched postBean goes
 * out on EventBus, and comment updates come back in through onEvent.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.PostBean;
import com.sd.parentsofnetwork.bean.news.CommentBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.photo.view.CircleImageView;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.BottomCommentView;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.CommentPopWindow;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses _context, application, page, shareInfo, IntentLoginActivity and animBack from
 * BaseBussActivity, so the paging counter is shared state between the comment request, the refresh
 * listener and finishRefresh.
 */
public class PostDetailActivity extends BaseBussActivity {

    // Salt appended to request signatures
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.civ)
    CircleImageView civ;
    @BindView(R.id.iv_role)
    ImageView ivRole;
    @BindView(R.id.tv_post_title)
    TextView tvTitle;
    @BindView(R.id.wb_content)
    WebView wbContent;
    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.comment_view)
    BottomCommentView commentView;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;
    @BindView(R.id.v_no_content)
    View vNoContent;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.view_parent)
    LinearLayout viewParent;

    private PostCommentAdapter adapter;
    private CommentPopWindow commentWindow;
    /**
     * Starts as "0" and is replaced by the Intent extra in initView. An empty id or "0" is treated
     * as a post that does not exist.
     */
    private String id = "0";
    /**
     * Null until the first successful PostById response. Every handler that reads it either checks
     * for null or is reached only through onCLickView, which returns early while it is null.
     */
    private PostBean postBean;
    /**
     * Local copies of the server's like, collect and follow state. They are seeded in setData and
     * toggled only after the server answers status "1", so the icons never show a state the server
     * refused.
     */
    private boolean isPrised, isCollected, isFocused;

    /**
     * Carries only the "id" extra, which initView reads back under the same key.
     */
    public static Intent newIntent(Context from, String id) {
        Intent intent = new Intent(from, PostDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post_detail);
        // Binding here makes the @BindView fields usable in initView. The EventBus registration is
        // balanced by the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // A null extra is caught by the empty check below, and so is the default "0".
        id = getIntent().getStringExtra("id");
        if (StringUtil.isEmpty(id) || "0".equals(id)) {
            ToastUtil.showShort(_context, getString(R.string.content_no_find));
            onBackPressed();
        }
        initTitleBar();
        initWebView();
        initRecyclerView();
        initCommentView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The two requests are independent and either may finish first. Each one ends the refresh
        // animation itself through finishRefresh.
        getPostData();
        getCommentData();
    }

    private void initTitleBar() {
        titleBar.setTitle("帖子详情");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setMenuImg(R.drawable.share_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button does nothing until the post has loaded and the server has
                // supplied a share URL.
                if (postBean != null && !StringUtil.isEmpty(postBean.getFXInfoUrl())) {
                    shareInfo(_context, Constants.SHARE_THUMB_URL, postBean.getFXInfoUrl(), postBean.getPostTitle(), "    ");
                }
            }
        });
    }

    private void initWebView() {
        WebSettings settings = wbContent.getSettings();
        // Caching is turned off so the post body is fetched fresh on every load, including after a
        // pull-to-refresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The vNoContent placeholder covers the body until the first page load completes.
                // It is only ever hidden, never shown again.
                vNoContent.setVisibility(View.GONE);
            }
        });
        wbContent.setHorizontalScrollBarEnabled(true);
        wbContent.setVerticalScrollBarEnabled(true);
    }

    private void initRecyclerView() {
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setRefreshFooter(new ClassicsFooter(_context))
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // The page number is raised before the request, so getCommentData signs
                        // and sends the next page, and setCommentData appends rather than
                        // replaces.
                        page++;
                        getCommentData();
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        getPostData();
                        // The reset happens right after getPostData only queues its request. By
                        // the time either callback runs, page is 1, so finishRefresh ends the
                        // refresh header rather than the load-more footer.
                        page = 1;
                        getCommentData();
                    }
                });
        CusLinearLayoutManager linearLayoutManager = new CusLinearLayoutManager(_context);
        linearLayoutManager.setScrollEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReply.setLayoutManager(linearLayoutManager);
        adapter = new PostCommentAdapter(_context);
        // The adapter starts empty. Its list is filled or replaced only by setCommentData and
        // patched in place by onEvent.
        adapter.bindToRecyclerView(rvReply);
    }

    private void initCommentView() {
        initCommentWindow();
        commentView.setPrise(R.drawable.biggood);
        commentView.setCollect(R.drawable.bigstart);
        commentView.showPrise(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A like is sent through the comment endpoint with empty content and type
                        // "2". Unliking uses a separate endpoint because that request takes no
                        // type.
                        if (isPrised) delPrise();
                        else sendComment("", "2");
                    }
                }).showCollect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollect();
            }
        }).clickComment(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's send button is wired in initCommentWindow, which runs before this
                // listener can fire.
                commentWindow.show(viewParent);
            }
        });
    }

    private void initCommentWindow() {
        // Created lazily and only once. The send listener is reassigned on every call, so calling
        // this again does not create a second window.
        if (commentWindow == null) {
            commentWindow = new CommentPopWindow(_context);
        }
        commentWindow.setListener(new CommentPopWindow.OnSendClickListener() {
            @Override
            public void onSendClick(String content) {
                // Type "1" marks a text comment, as opposed to the type "2" like request from the
                // bottom bar.
                sendComment(content, "1");
            }
        });
    }

    // 发表评论
    private void sendComment(final String content, final String type) {
        // A uid of "0" means no one is signed in. The user is sent to login and no request is
        // made.
        if (MainApplication.getUiD(_context).equals("0")) IntentLoginActivity(-1);
        else {
            // The signature concatenates id, uid and type before the key, and the comment text is
            // not included. For example, post "15", user "7" and type "1" give the MD5 of "1571"
            // followed by SIGN_KEY.
            String sign = Md5Util.encrypt(id + MainApplication.getUiD(_context) + type + SIGN_KEY);
            Map<String, Object> map = new HashMap<>();
            map.put("PostId", id);
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("Types", type);
            map.put("Info", content);
            map.put("Sign", sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PostReviewAdd.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    String message = GsonUtil.getJsonFromKey(json, "message");
                    switch (status) {
                        case "1":
                            // Comment branch. It closes the popup, raises the cached comment count
                            // (for example "4" becomes "5") and reloads from page 1, so the new
                            // comment replaces the list instead of being appended.
                            if ("1".equals(type)) {
                                commentWindow.dismiss();
                                if (postBean != null) postBean.setPLNum("" + (Integer.parseInt(postBean.getPLNum()) + 1));
                                page = 1;
                                getCommentData();
                                ToastUtil.showShort(_context, "评论成功");
                            } else {
                                // Like branch. This path is reached only when isPrised was false,
                                // so the flag becomes true and DZNum goes up by one, for example
                                // "9" becomes "10".
                                isPrised = !isPrised;
                                if (postBean != null) {
                                    postBean.setDZNum(isPrised ? (Integer.parseInt(postBean.getDZNum()) + 1) + "" : (Integer.parseInt(postBean.getDZNum()) - 1) + "");
                                    postBean.setIsDZ(isPrised ? "1" : "0");
                                }
                                commentView.setPrise(isPrised ? R.drawable.biggoodblue : R.drawable.biggood);
                                ToastUtil.showShort(_context, "点赞成功");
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

    // 取消点赞
    private void delPrise() {
        // Same login gate as sendComment. The signature here is id, uid and key with no type,
        // matching the parameters sent.
        if (MainApplication.getUiD(_context).equals("0")) IntentLoginActivity(-1);
        else {
            String sign = Md5Util.encrypt(id + MainApplication.getUiD(_context) + SIGN_KEY);
            Map<String, Object> map = new HashMap<>();
            map.put("PostId", id);
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("Sign", sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PostDianZanQuXiao.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    String message = GsonUtil.getJsonFromKey(json, "message");
                    switch (status) {
                        case "1":
                            // Mirrors the like branch in sendComment. This path is reached only
                            // while isPrised is true, so the toggle clears it and DZNum drops by
                            // one, for example "10" becomes "9".
                            isPrised = !isPrised;
                            if (postBean != null) {
                                postBean.setDZNum(isPrised ? (Integer.parseInt(postBean.getDZNum()) + 1) + "" : (Integer.parseInt(postBean.getDZNum()) - 1) + "");
                                postBean.setIsDZ(isPrised ? "1" : "0");
                            }
                            commentView.setPrise(isPrised ? R.drawable.biggoodblue : R.drawable.biggood);
                            ToastUtil.showShort(_context, message);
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

    private void addCollect() {
        if (MainApplication.getUiD(_context).equals("0")) IntentLoginActivity(-1);
        else {
            // One method covers both directions: the current flag picks the remove or add
            // endpoint, and the flag flips only after status "1".
            String url = isCollected ? "/Service/ashx/PostShouCangDel.ashx" : "/Service/ashx/PostShouCangAdd.ashx";
            // The order here is uid first, then post id, the reverse of the like requests. Each
            // endpoint's signature must be built in its own order.
            String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + id + SIGN_KEY);
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("PostId", id);
            map.put("Sign", sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    String message = GsonUtil.getJsonFromKey(json, "message");
                    switch (status) {
                        case "1":
                            isCollected = !isCollected;
                            if (postBean != null) postBean.setIsSC(isCollected ? "1" : "0");
                            commentView.setCollect(isCollected ? R.drawable.bigstartblue : R.drawable.bigstart);
                            ToastUtil.showShort(_context, message);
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

    @OnClick({R.id.view_head, R.id.tv_focus})
    void onCLickView(View v) {
        // Nothing on the header reacts until the post has loaded. This gate is also what lets
        // addFocus use postBean without its own null check.
        if (postBean == null) return;
        switch (v.getId()) {
            case R.id.view_head:
                // Opens the author's home page using the author uid and type taken from the loaded
                // post.
                startActivity(FriendHomeActivity.newIntent(_context, postBean.getMainUid(), postBean.getMainType()));
                break;

            case R.id.tv_focus:
                addFocus();
                break;
        }
    }

    private void addFocus() {
        if (MainApplication.getUiD(_context).equals("0")) IntentLoginActivity(-1);
        else {
            // Chooses unfollow or follow from the current state, as addCollect does. The author is
            // identified by MainUid.
            String url = isFocused ? "/Service/ashx/UserFocusUserDel.ashx" : "/Service/ashx/UserFocusUserAdd.ashx";
            // The signature covers only the signed-in uid and the author uid. MainType is sent but
            // not signed.
            String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + postBean.getMainUid() + SIGN_KEY);
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("FUid", postBean.getMainUid());
            map.put("MainType", postBean.getMainType());
            map.put("Sign", sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    String message = GsonUtil.getJsonFromKey(json, "message");
                    switch (status) {
                        case "1":
                            isFocused = !isFocused;
                            // A successful follow shows no toast, unlike the other actions.
                            // setFocusText redraws the button from the new flag.
                            postBean.setIsFocus(isFocused ? "1" : "0");
                            setFocusText();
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

    private void getPostData() {
        // An empty id removes this screen from the application's activity list and closes it with
        // the back animation, instead of sending a request.
        if (StringUtil.isEmpty(id)) {
            ToastUtil.showShort(_context, "该帖子不存在");
            application.removeActivity(_context);
            finish();
            animBack();
        } else {
            String sign = Md5Util.encrypt(id + MainApplication.getUiD(_context) + SIGN_KEY);
            Map<String, Object> map = new HashMap<>();
            map.put("PostId", id);
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("Sign", sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PostById.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    // Runs before the status check, so the spinner stops even when the server
                    // answers with a status other than "1".
                    finishRefresh();
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    switch (status) {
                        case "1":
                            String data = GsonUtil.getJsonFromKey(json, "PostData");
                            // PostData arrives as a JSON array, and only its first element is used
                            // as the post.
                            postBean = GsonUtil.getListFromJson(data, new TypeToken<List<PostBean>>() {
                            }).get(0);
                            // setData runs only on status "1". On any other status postBean keeps
                            // its previous value, which stays null on the first load.
                            setData(postBean);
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
    }

    private void setData(PostBean postBean) {
        // The flags must be seeded before setFocusText and the icon calls below, because both read
        // them rather than the bean.
        isPrised = postBean.isPrised();
        isCollected = postBean.isCollected();
        isFocused = postBean.isFocused();
        GlideLoadUtils.getInstance().glideLoad(_context, postBean.getMainPic(), civ);
        tvNick.setText(StringUtil.isEmpty(postBean.getNickName()) ? getString(R.string.nick) : postBean.getNickName());
        // The role badge appears only when IsBao is "1": pink when PayType is "1", yellow
        // otherwise. INVISIBLE keeps the badge's space in the layout.
        if ("1".equals(postBean.getIsBao())) {
            if ("1".equals(postBean.getPayType())) ivRole.setImageResource(R.drawable.role_pink_big);
            else ivRole.setImageResource(R.drawable.role_yellow_big);
            ivRole.setVisibility(View.VISIBLE);
        } else ivRole.setVisibility(View.INVISIBLE);
        setFocusText();
        tvTitle.setText(postBean.getPostTitle());
        tvTime.setText(postBean.getCreateDt());
        // Loads the body URL. The WebViewClient hides the placeholder once this page finishes.
        wbContent.loadUrl(postBean.getInfoUrl());
        commentView.setPrise(isPrised ? R.drawable.biggoodblue : R.drawable.biggood);
        commentView.setCollect(isCollected ? R.drawable.bigstartblue : R.drawable.bigstart);
    }

    private void setFocusText() {
        // The follow button is hidden for the user's own post, detected either by the IsOneSelf
        // flag or by the author uid matching the signed-in uid. It requires postBean to be loaded.
        if (!"1".equals(postBean.getIsOneSelf()) && !postBean.getMainUid().equals(MainApplication.getUiD(_context))) {
            tvFocus.setVisibility(View.VISIBLE);
            if (isFocused) {
                tvFocus.setText(getString(R.string.focused));
                tvFocus.setBackgroundResource(R.drawable.shape_corner40_solid_ec);
                // The followed state uses a grey solid background and grey text. The unfollowed
                // state below uses the primary colour on a separate drawable.
                tvFocus.setTextColor(Color.parseColor("#bebebe"));
            } else {
                tvFocus.setText(getString(R.string.focus_add));
                tvFocus.setBackgroundResource(R.drawable.circle_focus_bg);
                tvFocus.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        } else tvFocus.setVisibility(View.INVISIBLE);
    }

    private void getCommentData() {
        if (StringUtil.isEmpty(id)) {
            ToastUtil.showShort(_context, "该帖子不存在");
            onBackPressed();
        } else {
            // page is an int, but concatenating it with the String id produces text. For example,
            // page 2, post "15" and user "7" sign "2157" followed by SIGN_KEY.
            String sign = Md5Util.encrypt(page + id + MainApplication.getUiD(_context) + SIGN_KEY);
            Map<String, Object> map = new HashMap<>();
            map.put("Page", page);
            map.put("PostId", id);
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("Sign", sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PostReviewList.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    // Reads the current page to decide whether the refresh header or the load-more
                    // footer should stop.
                    finishRefresh();
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    switch (status) {
                        case "1":
                            // The comment list arrives under the "review" key as a JSON array of
                            // CommentBean.
                            String data = GsonUtil.getJsonFromKey(json, "review");
                            List<CommentBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<CommentBean>>() {
                            });
                            setCommentData(list);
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
    }

    private void setCommentData(List<CommentBean> list) {
        // An empty result on page 1 shows the no-comment label. On a later page it means there is
        // nothing more to load, and the user is told with a toast.
        if (StringUtil.isEmpty(list)) {
            if (page == 1)
                tvNoComment.setVisibility(View.VISIBLE);
            else ToastUtil.showShort(_context, "已加载全部数据");
        } else {
            tvNoComment.setVisibility(View.GONE);
            // Page 1 replaces the adapter's data, which covers refreshes and reloads after
            // posting. Later pages are appended.
            if (page == 1) adapter.setNewData(list);
            else adapter.addData(list);
        }
    }

    private void finishRefresh() {
        // Assumes page reflects the request that just finished: 1 for a refresh or initial load,
        // higher for load-more.
        if (page == 1) refresh.finishRefresh();
        else refresh.finishLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking opens here and is paired with onPageEnd in onPause under the same page
        // name.
        MobclickAgent.onPageStart("帖子详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帖子详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Publishes the post with its locally updated counts and flags, so any PostBean subscriber
        // sees what changed here. Nothing is sent if the post never loaded.
        if (postBean != null) EventBus.getDefault().post(postBean);
        // Unregistering after the post means this activity does not receive its own PostBean,
        // since it has no subscriber for that type anyway.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentBean commentBean) {
        // Looks for the comment by ReviewId and copies its reply count, like flag and like count
        // into the adapter's item. Only the first match is updated, and an unknown ReviewId
        // changes nothing.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (commentBean.getReviewId().equals(adapter.getData().get(i).getReviewId())) {
                adapter.getData().get(i).setPLNum(commentBean.getPLNum());
                adapter.getData().get(i).setIsDZ(commentBean.getIsDZ());
                adapter.getData().get(i).setDZNum(commentBean.getDZNum());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}

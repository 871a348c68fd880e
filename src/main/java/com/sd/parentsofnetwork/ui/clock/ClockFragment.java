/*
 * Shows a pull-to-refresh, paged list of check-in posts in a RecyclerView through CircleAdapter,
 * with the Type string choosing the feed and endpoint: "1", "2" or other list types, or the class
 * name of the detail, friend-home or circle-detail screen. initData first shows JSON cached under
 * "key_circle" plus Type when that type is cacheable, then refreshData fetches page 1, and
 * load-more raises page and fetches again. Item taps lead to delete, report, comment, image
 * preview or profile; each network action posts a request with an MD5 Sign field and, on success,
 * edits the shown list and rewrites the cache. A hosting detail screen drives its single post
 * through setBottomCommentView, detailComment and detailLike.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.bean.clock.ClockBean;
import com.sd.parentsofnetwork.bean.clock.LikeBean;
import com.sd.parentsofnetwork.bean.clock.ReviewBean;
import com.sd.parentsofnetwork.bean.user.NewUserBean;
import com.sd.parentsofnetwork.bean.user.UserBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.circle.CircleDetailActivity;
import com.sd.parentsofnetwork.ui.circle.FriendHomeActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.ACache;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.BottomCommentView;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：打卡
 */
@SuppressLint("ValidFragment")
public class ClockFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, CircleAdapter.OnCommentListItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Built over dateList in initView; after the first item tap, dateList is re-pointed at this
     * adapter's own data list.
     */
    private CircleAdapter adapter;
    private ACache aCache;
    /**
     * Feed selector used for the endpoint choice, the cache key "key_circle" + Type and the
     * adapter's display mode; defaults to "1" for the no-argument constructor.
     */
    private String Type = "1";
    /**
     * Kept in a field so likeData can dismiss the popup once a comment is accepted.
     */
    private ClockCommentPopwindow clockCommentPopwindow;
    private List<ClockBean> dateList = new ArrayList<>();
    /**
     * Target id whose meaning depends on Type: the post's SignId for detail, the followed user's
     * uid for friend home, or the circle id for circle detail.
     */
    private String id;
    private BottomCommentView bottomCommentView;
    private String MainType;

    public ClockFragment() {
    }

    /**
     * Non-default constructors are why ValidFragment is suppressed; the system recreates fragments
     * through the no-argument constructor, so these values also go through the saved-state bundle.
     */
    public ClockFragment(Context context, String id, String type) {
        super(context, R.layout.fragment_post);
        Type = type;
        this.id = id;
    }

    public ClockFragment(Context context, String id, String type, String MainType) {
        super(context, R.layout.fragment_post);
        Type = type;
        this.id = id;
        this.MainType = MainType;
    }

    /**
     * Bundle keys that carry Type, id and MainType across recreation, because the argument-taking
     * constructors are not re-run then.
     */
    private static final String KEY_TYPE = "ClockFragment.Type", KEY_ID = "ClockFragment.id", KEY_MAIN_TYPE = "ClockFragment.MainType";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values here, before initView and initData read Type; without this, a
        // recreated fragment would fall back to Type "1" with a null id.
        if (savedInstanceState != null) {
            Type = savedInstanceState.getString(KEY_TYPE);
            id = savedInstanceState.getString(KEY_ID);
            MainType = savedInstanceState.getString(KEY_MAIN_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TYPE, Type);
        outState.putString(KEY_ID, id);
        outState.putString(KEY_MAIN_TYPE, MainType);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, v);
        //初始化SmartRefreshLayout
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        refreshData();
                    }
                });
        //设置取消局部刷新
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(new LinearLayoutManager(_context));
        adapter = new CircleAdapter(dateList, _context);
        adapter.setType(Type);
        adapter.bindToRecyclerView(rv);
        //判断是否有详情,有就不需要加上拉加载数据
        if (_context instanceof ClockDetailActivity) {
            adapter.setEnableLoadMore(false);
        } else {
            //上拉加载数据
            adapter.setEnableLoadMore(true);
            //加载更多数据
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

                @Override
                public void onLoadMoreRequested() {
                    // Waits one second before advancing the page, then getDatas appends its result
                    // or ends load-more.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            getDatas();
                        }
                    }, 1000);
                }
            });
        }
        //设置监听
        adapter.setOnItemChildClickListener(this);
        adapter.setListener(this);

    }

    /**
     * 请求网络数据
     */
    @Override
    protected void initData() {
        //初始化缓存
        aCache = ACache.get(_context);
        // With nothing cached, the loading dialog covers the screen until finishRefresh dismisses
        // it.
        if (StringUtil.isEmpty(aCache.getAsString("key_circle" + Type))) {
            loading.show();
        } else {
            //取出本地数据
            dateList = GsonUtil.getListFromJson(aCache.getAsString("key_circle" + Type), new TypeToken<List<ClockBean>>() {
            });
            // A cache entry that parses to an empty list shows the empty layout and still waits on
            // the network.
            if (StringUtil.isEmpty(dateList)) {
                adapter.setEmptyView(R.layout.view_no_data);
                loading.show();
            } else {
                //可缓存的类型先显示本地数据
                if ("1".equals(Type) || "2".equals(Type) || FriendHomeActivity.class.getName().equals(Type)) {
                    adapter.setNewData(dateList);
                } else {
                    loading.show();
                }
            }
        }
        // Runs whether or not the cache was shown, so cached rows are always replaced by fresh
        // page-1 data.
        refreshData();
    }

    /**
     * 刷新加载网络数据
     */
    public void refreshData() {
        // Fetches the nickname if it is missing, since likes and comments added locally label
        // themselves with it.
        getUserData();
        // Reset before the request so the response takes the page-1 path and replaces the list
        // instead of appending.
        page = 1;
        getDatas();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Re-syncs dateList with what is on screen, so position indexes the same list that delData
        // and reportData later remove from.
        dateList = adapter.getData();
        switch (view.getId()) {
            case R.id.tv_del:
                AlertDialog dialog = new AlertDialog.Builder(_context)
                        .setTitle("  温馨提示")
                        .setMessage("   您是否要删除该条打卡记录？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delData(position);
                            }
                        }).create();
                dialog.show();
                // Buttons are recoloured after show because AlertDialog creates its buttons only
                // when shown, and getButton returns null before that.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                break;
            case R.id.civ:
                //判断是否是个人主页，个人主页不用跳转
                if (!(_context instanceof FriendHomeActivity)) {
                    startActivity(FriendHomeActivity.newIntent(_context, dateList.get(position).getMainUid(), dateList.get(position).getMainUidType()));
                }
                break;
            case R.id.tv_report:
                final ReportPopwindow reportPopwindow = new ReportPopwindow(_context);
                reportPopwindow.show(refresh);
                reportPopwindow.setListener(new ReportPopwindow.OnClickListener() {
                    @Override
                    public void onClick(int reportType) {
                        // The popup reports an int report type; it is sent to the server as a
                        // string.
                        reportData(position, reportType + "");
                    }
                });
                break;
            case R.id.iv_comment:
                // Opens a top-level comment: no reply target uid or nickname, with HigherType "2".
                toComment(dateList.get(position), "0", "0", "2");
                break;
        }
    }

    /**
     * 打卡评论
     */
    @Override
    public void onCommentListItemClick(ClockBean item, String ReviewUid, String ReviewUnick, String HigherType) {
        // Tapping one's own comment starts a new top-level comment instead of a reply to oneself.
        if (ReviewUid.equals(MainApplication.getUiD(_context))) {
            toComment(item, "0", "0", "0");
        } else {
            toComment(item, ReviewUid, ReviewUnick, HigherType);
        }
    }

    /**
     * 预览图片
     */
    @Override
    public void onPicGridItemClick(ClockBean item, int picPosition) {
        // Wraps each picture URL as an uncropped, uncompressed LocalMedia, then opens the external
        // preview at the tapped index; a post with no pictures does nothing.
        if (!StringUtil.isEmpty(item.getPicList())) {
            List<LocalMedia> selectList = new ArrayList<>();
            for (int i = 0; i < item.getPicList().size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCut(false);
                localMedia.setCompressed(false);
                localMedia.setPath(item.getPicList().get(i));
                selectList.add(localMedia);
            }
            PictureSelector.create(this).themeStyle(R.style.AppThemeSchool).openExternalPreview(picPosition, selectList);
        }
    }

    /**
     * 打开评论
     */
    private void toComment(ClockBean item, String ReviewUid, String ReviewUnick, String HigherType) {
        // Reply target and type are passed through the popup and come back in onSendClick,
        // together with the post.
        clockCommentPopwindow = new ClockCommentPopwindow(_context, item, ReviewUid, ReviewUnick, HigherType);
        clockCommentPopwindow.setListener(new ClockCommentPopwindow.OnSendClickListener() {
            @Override
            public void onSendClick(String content, ClockBean item, String HigherId, String HigherNick, String HigherType) {
                // Blank or whitespace-only input is rejected with a toast and the popup stays
                // open; otherwise the text is sent as a comment with Type "1".
                if (StringUtil.isEmpty(content.trim())) {
                    ToastUtil.showShort(_context, "请输入评论内容");
                } else {
                    likeData(item, HigherId, HigherNick, content, "1", HigherType);
                }
            }
        });
        clockCommentPopwindow.show(refresh);
    }

    /**
     * 获取打卡网络数据
     */
    public void getDatas() {
        String uid = MainApplication.getUiD(_context);
        String url;
        String sign;
        final Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("Page", page);
        // Each branch picks an endpoint, adds its own id field and signs a different
        // concatenation; the detail sign omits page because paging is off there.
        if (ClockDetailActivity.class.getName().equals(Type)) {
            adapter.setEnableLoadMore(false);
            url = "/Service/ashx/CheckInDetailById.ashx";
            map.put("SignId", id);
            sign = Md5Util.encrypt(uid + id + "YOUR_SIGN_SALT");
        } else if (FriendHomeActivity.class.getName().equals(Type)) {
            // Embedded feeds on the friend-home and circle screens turn off pull-to-refresh, so
            // only load-more fetches further pages.
            refresh.setEnabled(false);
            url = "/Service/ashx/UserMainPageCheckIn.ashx";
            map.put("FocusUid", id);
            map.put("MainType", MainType);
            sign = Md5Util.encrypt(uid + page + id + "YOUR_SIGN_SALT");
        } else if (CircleDetailActivity.class.getName().equals(Type)) {
            refresh.setEnabled(false);
            url = "/Service/ashx/CheckInByThemeId.ashx";
            map.put("CircleId", id);
            sign = Md5Util.encrypt(uid + page + id + "YOUR_SIGN_SALT");
        } else {
            url = "/Service/ashx/CheckInList.ashx";
            map.put("Type", Type);
            // For the plain list the sign covers uid, page and Type in that order; for example uid
            // "42", page 1, Type "1" hashes "4211" followed by the fixed suffix.
            sign = Md5Util.encrypt(uid + page + Type + "YOUR_SIGN_SALT");
            map.put("UserType", family);
        }
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Called before the status check, so the spinner and refresh header stop even when
                // the server reports an error.
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                if ("1".equals(status)) {
                    // Feed "1" also carries a StarList of users that the adapter shows alongside
                    // the posts.
                    if ("1".equals(Type)) {
                        String StarList = GsonUtil.getJsonFromKey(json, "StarList");
                        List<UserBean> userList = GsonUtil.getListFromJson(StarList, new TypeToken<List<UserBean>>() {
                        });
                        adapter.setListStar(userList);
                    }
                    // On the detail screen the first CircleList entry is handed to the adapter as
                    // the post's circle.
                    if (_context instanceof ClockDetailActivity) {
                        String CircleList = GsonUtil.getJsonFromKey(json, "CircleList");
                        List<CircleBean> circles = GsonUtil.getListFromJson(CircleList, new TypeToken<List<CircleBean>>() {
                        });
                        if (!StringUtil.isEmpty(circles)) {
                            adapter.setDetailCircle(circles.get(0));
                        }
                    }
                    String data = GsonUtil.getJsonFromKey(json, "data");
                    List<ClockBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<ClockBean>>() {
                    });
                    // Page 1 replaces the whole list; later pages append.
                    if (page == 1) {
                        //可缓存的类型才写入缓存
                        if ("1".equals(Type) || "2".equals(Type) || FriendHomeActivity.class.getName().equals(Type)) {
                            // Caches the raw "data" JSON string, which initData parses back into
                            // ClockBean objects on the next start.
                            aCache.put("key_circle" + Type, data);
                        }
                        if (!StringUtil.isEmpty(list)) {
                            adapter.setNewData(list);
                            // Updates the detail screen's bottom like icon from the newly loaded
                            // first post.
                            setBottomLike();
                        } else {
                            adapter.setEmptyView(R.layout.view_no_data);
                        }
                    } else {
                        if (!StringUtil.isEmpty(list)) {
                            // Load-more is marked complete first, then the page is appended unless
                            // its first SignId equals the first SignId already shown.
                            adapter.loadMoreComplete();
                            if (!list.get(0).getSignId().equals(adapter.getData().get(0).getSignId()))
                                adapter.addData(list);
                        } else {
                            // An empty later page means no more data, so the footer shows its end
                            // state and stops requesting.
                            adapter.loadMoreEnd();//上拉刷新结束
                        }
                    }
                } else {
                    ToastUtil.showShort(_context, message);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                // A failed first page only stops refreshing; a failed later page puts the footer
                // into its failed state.
                if (page == 1) {
                    finishRefresh();
                } else {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                // Same page split as the status-code failure, without a toast.
                if (page == 1) {
                    finishRefresh();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // Covers both the initial loading dialog and the pull-to-refresh header.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        if (page == 1) {
            // The bound view can be null when a response arrives after onDestroyView has unbound
            // it.
            if (refresh != null) {
                refresh.finishRefresh();
            }
        }
    }

    /**
     * 举报
     */
    private void reportData(final int position, final String RType) {
        String uid = MainApplication.getUiD(_context);
        String SignId = dateList.get(position).getSignId();
        // Sign is the MD5 of uid, SignId and RType joined in that order plus the fixed suffix.
        String sign = Md5Util.encrypt(uid + SignId + RType + "YOUR_SIGN_SALT");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("SignId", SignId);
        map.put("RType", RType);
        map.put("Sign", sign);
        map.put("UserType", family);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CheckInReport.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // The server message is shown for success and failure alike.
                ToastUtil.showShort(_context, message);
                if ("1".equals(status)) {
                    // A reported post is removed from the list by the position captured when
                    // tapped, and the shortened list is re-cached as JSON.
                    dateList.remove(position);
                    adapter.notifyDataSetChanged();
                    aCache.put("key_circle" + Type, new Gson().toJson(dateList));
                    // When that removal empties the list, the empty layout is shown.
                    if (StringUtil.isEmpty(dateList))
                        adapter.setEmptyView(R.layout.view_no_data);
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

    /**
     * 删除
     */
    private void delData(final int position) {
        // Uses the login-checking uid lookup, unlike reportData and getDatas.
        String uid = MainApplication.decideIsLoginAndGetUiD(_context);
        String SignId = dateList.get(position).getSignId();
        String sign = Md5Util.encrypt(uid + SignId + "YOUR_SIGN_SALT");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("SignId", SignId);
        map.put("Sign", sign);
        map.put("UserType", family);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CheckInDeleteById.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // On success the post is removed locally and the cache rewritten, with no further
                // request; the server message is shown only on failure.
                if ("1".equals(status)) {
                    dateList.remove(position);
                    adapter.notifyDataSetChanged();
                    aCache.put("key_circle" + Type, new Gson().toJson(dateList));
                    if (StringUtil.isEmpty(dateList))
                        adapter.setEmptyView(R.layout.view_no_data);
                } else {
                    ToastUtil.showShort(_context, message);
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

    /**
     * 打卡点赞/评论
     *
     * @param item       当前打卡item
     * @param HigherId   回复打卡评论uid
     * @param HigherNick 回复对象昵称
     * @param Contents   输入评论的内容
     * @param Type       1:评论，2：点赞
     * @param HigherType 回复类型
     */
    public void likeData(final ClockBean item, final String HigherId, final String HigherNick, final String Contents, final String Type, final String HigherType) {
        // The Type parameter shadows the field, so inside this method Type is the action (1
        // comment, 2 like), and the cache key at the end uses ClockFragment.this.Type.
        String uid = MainApplication.decideIsLoginAndGetUiD(_context);
        String SignId = item.getSignId();
        // Sign covers uid, SignId, HigherId, Contents and Type in order; for a like by uid "42" on
        // post "7" with HigherId "0" and empty contents, it hashes "42702" followed by the fixed
        // suffix.
        String sign = Md5Util.encrypt(uid + SignId + HigherId + Contents + Type + "YOUR_SIGN_SALT");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("SignId", SignId);
        map.put("HigherId", HigherId);
        map.put("HigherType", HigherType);
        map.put("Contents", Contents);
        map.put("Type", Type);
        map.put("Sign", sign);
        map.put("UserType", family);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CheckInReviewAdd.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                if ("1".equals(status)) {
                    if ("2".equals(Type)) {
                        ToastUtil.showShort(_context, "点赞成功");
                        //判断如果是详情页的话，就重新请求数据
                        if (_context instanceof ClockDetailActivity) {
                            getDatas();
                        } else {
                            //本地添加点赞
                            List<LikeBean> likeList = item.getUpvoteList();
                            likeList.add(new LikeBean(MainApplication.getUiD(_context), MainApplication.getPreferences().getNickName()));
                            item.setUpvoteList(likeList);
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("1".equals(Type)) {
                        // Dismisses the comment popup only after the server accepts the comment,
                        // so the text is not lost on failure.
                        if (null != clockCommentPopwindow) {
                            clockCommentPopwindow.dismiss();
                        }
                        ToastUtil.showShort(_context, "评论成功");
                        List<ReviewBean> comList = item.getReviewList();
                        // An empty or "0" HigherId makes a plain comment; any other id makes a
                        // reply that records the target uid and nickname.
                        if (StringUtil.isEmpty(HigherId) || "0".equals(HigherId)) {
                            comList.add(new ReviewBean(MainApplication.getUiD(_context), MainApplication.getPreferences().getNickName(), Contents));
                        } else {
                            comList.add(new ReviewBean(MainApplication.getUiD(_context),
                                    MainApplication.getPreferences().getNickName(),
                                    Contents, HigherId, HigherNick));
                        }
                        item.setReviewList(comList);
                        adapter.notifyDataSetChanged();
                    }
                    // Writes the edited list to cache under the feed key so cached rows include
                    // the new like or comment.
                    aCache.put("key_circle" + ClockFragment.this.Type, new Gson().toJson(dateList));
                } else {
                    ToastUtil.showShort(_context, message);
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

    /**
     * 获取用户信息
     */
    public void getUserData() {
        //本地没有昵称时才查询
        if (StringUtil.isEmpty(MainApplication.getPreferences().getNickName())) {
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
            String sign36 = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_SALT");
            map.put("Sign", sign36);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyUserInfoGetByUid0713.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String shuju = GsonUtil.getJsonFromKey(json, "UserInfoData");
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    List<NewUserBean> bean = GsonUtil.getListFromJson(shuju, new TypeToken<List<NewUserBean>>() {
                    });
                    if ("1".equals(status)) {
                        // The nickname is stored only for a uid other than "0", and only from the
                        // first UserInfoData entry.
                        if (!MainApplication.getUiD(_context).equals("0")) {
                            MainApplication.getPreferences().setNickName(bean.get(0).getNickName());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                }

                @Override
                public void onFailure(Exception e, String errorMsg) {
                }
            });
        }
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initView; finishRefresh checks refresh for
        // null because of this.
        unbinder.unbind();
    }

    /**
     * 详情页评论
     */
    public void detailComment() {
        // Does nothing until the post has loaded; otherwise opens a top-level comment on the
        // first, and only, item of the detail list.
        if (StringUtil.isEmpty(adapter.getData())) {
            return;
        }
        clockCommentPopwindow = new ClockCommentPopwindow(_context, adapter.getData().get(0), "0", "0", "2");
        clockCommentPopwindow.setListener(new ClockCommentPopwindow.OnSendClickListener() {
            @Override
            public void onSendClick(String content, ClockBean item, String HigherId, String HigherNick, String HigherType) {
                if (StringUtil.isEmpty(content.trim())) {
                    ToastUtil.showShort(_context, "请输入评论内容");
                } else {
                    likeData(item, HigherId, HigherNick, content, "1", HigherType);
                }
            }
        });
        clockCommentPopwindow.show(refresh);
    }

    /**
     * 点赞/取消点赞
     */
    public void detailLike() {
        if (!StringUtil.isEmpty(adapter.getData())) {
            // IsDZ "1" marks a post already liked: that case calls the upvote-exit endpoint with
            // the SignId as ReviewId and reloads on status "1", and any other value sends a new
            // like through likeData.
            if ("1".equals(adapter.getData().get(0).getIsDZ()))

            {
                String ReviewId = adapter.getData().get(0).getSignId();
                String Sign = Md5Util.encrypt(MainApplication.getUiD(_context) + ReviewId + "YOUR_SIGN_SALT");
                Map<String, Object> map = new HashMap<>();
                map.put("Uid", MainApplication.getUiD(_context));
                map.put("ReviewId", ReviewId);
                map.put("Sign", Sign);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CheckInUpvoteExit.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        String message = GsonUtil.getJsonFromKey(json, "message");
                        ToastUtil.showShort(_context, message);
                        switch (status) {
                            case "1":
                                getDatas();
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
            } else {
                // Like with no reply target and empty contents; likeData then reloads the detail
                // post instead of editing it locally.
                likeData(adapter.getData().get(0), "0", "0", "", "2", "0");
            }

        }
    }

    /**
     * 设置底部view
     */
    public void setBottomCommentView(BottomCommentView bottomCommentView) {
        // Supplied by the hosting screen; setBottomLike skips the icon update while it is null.
        this.bottomCommentView = bottomCommentView;
    }

    private void setBottomLike() {
        // Chooses the filled icon when the first post's IsDZ is "1", otherwise the plain icon.
        if (null != bottomCommentView && !StringUtil.isEmpty(adapter.getData())) {
            bottomCommentView.setPrise("1".equals(adapter.getData().get(0).getIsDZ()) ? R.drawable.biggoodblue : R.drawable.biggood);
        }
    }
}

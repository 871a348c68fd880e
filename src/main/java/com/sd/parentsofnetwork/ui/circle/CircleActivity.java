/*
 * Shows the circle feed: a header item with banners and circles, followed by a paged list of
 * posts. initData shows the loading dialog and fetches page 1. Pull-to-refresh resets page to 1
 * and load-more increments it, and both go through getDatas, which posts a signed request and then
 * either rebuilds or extends the adapter's data. finishRefresh closes whichever indicator the
 * current page started. EventBus events update follow, like, comment and favourite state in the
 * loaded posts.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.bean.circle.FocusBean;
import com.sd.parentsofnetwork.bean.circle.PostBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.lbt.ADInfo;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleActivity extends BaseBussActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Shared with the adapter as its backing list, and onEvent re-points it to adapter.getData().
     */
    private PostAdapter adapter;
    private List<PostBean> list = new ArrayList<>();

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the two onEvent subscribers receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        refresh.setRefreshHeader(new CommRefreshHeader(_context)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getDatas();
            }
        });
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new PostAdapter(list, _context);
        adapter.bindToRecyclerView(rv);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before calling getDatas, which reads it both for the request
                // and to decide whether to replace the data or append to it.
                page++;
                getDatas();
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle("圈子");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loading.show();
        getDatas();
    }

    private void getDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Page", page);
        map.put("Types", 0);
        // The signature is an MD5 over the Uid, page and type joined in that order, followed by a
        // fixed key. For Uid 15 on page 2 the input begins 1520, followed by the key.
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context) + String.valueOf(page) + String.valueOf(0) + "SIGN_KEY_PLACEHOLDER");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CircleIndex.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Indicators are closed before parsing, so they end even when status is not 1; in
                // that case nothing else happens.
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String dataCircle = GsonUtil.getJsonFromKey(json, "CircleList");
                        String dataPost = GsonUtil.getJsonFromKey(json, "PostList");
                        String dataBanner = GsonUtil.getJsonFromKey(json, "PictureList");
                        List<CircleBean> listCircle = GsonUtil.getListFromJson(dataCircle, new TypeToken<List<CircleBean>>() {
                        });
                        List<PostBean> listPost = GsonUtil.getListFromJson(dataPost, new TypeToken<List<PostBean>>() {
                        });
                        List<ADInfo> listBanner = GsonUtil.getListFromJson(dataBanner, new TypeToken<List<ADInfo>>() {
                        });
                        // Page 1 replaces everything: a PostBean built with 1 carries the banner
                        // and circle lists and is inserted at index 0, ahead of the posts.
                        if (page == 1) {
                            PostBean postTop = new PostBean(1);
                            postTop.setBanners(listBanner);
                            postTop.setCommentCircles(listCircle);
                            list.clear();
                            list.addAll(listPost);
                            list.add(0, postTop);
                            adapter.setNewData(list);
                        } else {
                            // For later pages, an empty post list ends load-more; otherwise the
                            // posts are appended and loading is marked complete.
                            if (StringUtil.isEmpty(listPost)) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.addData(listPost);
                                adapter.loadMoreComplete();
                            }
                        }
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
        loading.dismiss();
        // page tells which indicator is active: page 1 came from initData or pull-to-refresh, and
        // later pages came from load-more.
        if (page == 1) {
            refresh.finishRefresh();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with resume and pause, so the 圈子 page time is recorded for
        // each visible period.
        MobclickAgent.onPageStart("圈子");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("圈子");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FocusBean focusBean) {
        // Every post whose author matches the followed user gets the new follow flag, since one
        // author can have several posts in the feed.
        list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (focusBean.getUserid().equals(list.get(i).getMainUid())) {
                list.get(i).setIsFocus(focusBean.getIsFocus());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostBean postBean) {
        list = adapter.getData();
        // Follow state is first copied to all posts by the same author.
        for (int i = 0; i < list.size(); i++) {
            if (postBean.getMainUid().equals(list.get(i).getMainUid())) {
                list.get(i).setIsFocus(postBean.getIsFocus());
            }
        }
        // Then the one post with the same id takes the like flag, the like and comment counts, the
        // favourite flag and the follow flag. The loop stops at the first match.
        for (int i = 0; i < list.size(); i++) {
            if (postBean.getPostId().equals(list.get(i).getPostId())) {
                list.get(i).setIsDZ(postBean.getIsDZ());
                list.get(i).setDZNum(postBean.getDZNum());
                list.get(i).setPLNum(postBean.getPLNum());
                list.get(i).setIsSC(postBean.getIsSC());
                list.get(i).setIsFocus(postBean.getIsFocus());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}

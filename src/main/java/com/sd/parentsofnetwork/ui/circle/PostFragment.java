/*
 * Shows a paged, pull-to-refresh list of posts from one of three server endpoints, chosen by the
 * Types value. Types is either a host activity's class name or a circle post type. initView wires
 * the RecyclerView, adapter and refresh header, and initData loads the first page. getDatas builds
 * a signed POST request, and its callback either replaces the list, appends to it or rolls the
 * page back. EventBus events from other screens patch follow, like and comment state in the loaded
 * posts in place.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.FocusBean;
import com.sd.parentsofnetwork.bean.circle.PostBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.mine.MyCollectionActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class PostFragment extends BaseFragment {
    /**
     * Holds either a host activity's class name, which selects the endpoint in getDatas, or a
     * circle post type that is sent as is.
     */
    private String Types = "0";
    /**
     * Only sent in the friend-home branch of getDatas.
     */
    private String MainType = "2";
    /**
     * Means a circle id in the default branch and the followed user's id in the friend-home
     * branch.
     */
    private String id = "0";

    public PostFragment(Context context, String id, String type) {
        super(context, R.layout.fragment_post);
        Types = type;
        this.id = id;
    }

    /**
     * Used when the system recreates the fragment; the fields then keep their defaults until
     * onCreate restores them from the saved state.
     */
    public PostFragment() {
    }

    public PostFragment(Context context, String id, String type, String MainType) {
        super(context, R.layout.fragment_post);
        Types = type;
        this.id = id;
        this.MainType = MainType;
    }

    /**
     * Bundle keys under which the three request parameters survive recreation.
     */
    private static final String KEY_TYPES = "PostFragment.Types", KEY_ID = "PostFragment.id", KEY_MAIN_TYPE = "PostFragment.MainType";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values written by onSaveInstanceState, overriding the constructor defaults.
        if (savedInstanceState != null) {
            Types = savedInstanceState.getString(KEY_TYPES);
            id = savedInstanceState.getString(KEY_ID);
            MainType = savedInstanceState.getString(KEY_MAIN_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TYPES, Types);
        outState.putString(KEY_ID, id);
        outState.putString(KEY_MAIN_TYPE, MainType);
    }

    @BindView(R.id.rv)
    RecyclerView rv;
    private PostAdapter adapter;
    private List<PostBean> list = new ArrayList<>();
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    Unbinder unbinder;

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Views must be bound before the setup below; the EventBus registration here is paired
        // with the unregister in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new PostAdapter(list, _context);
        adapter.bindToRecyclerView(rv);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms, then increments page before fetching; if the request fails,
                // onLoadFailed decrements it again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getDatas();
                    }
                }, 1000);
            }
        });
        refresh.setRefreshHeader(new CommRefreshHeader(_context)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // The layout's own load-more is turned off because paging is driven by the adapter's
        // load-more listener.
        refresh.setEnableLoadMore(false);

    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    public void refreshData() {
        // Resetting to page 1 makes onSuccess replace the adapter data instead of appending to it.
        page = 1;
        getDatas();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FocusBean focusBean) {
        // Works on the adapter's own list, so the changes show after the notify.
        list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            // No break here, so every loaded post by the followed or unfollowed user gets the new
            // state.
            if (list.get(i).getMainUid().equals(focusBean.getUserid())) {
                list.get(i).setIsFocus(focusBean.getIsFocus());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostBean postBean) {
        list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (postBean.getMainUid().equals(list.get(i).getMainUid())) {
                list.get(i).setIsFocus(postBean.getIsFocus());
            }
        }
        // This loop stops at the first post with a matching id, so removing index i inside it
        // cannot skip or misindex later items.
        for (int i = 0; i < list.size(); i++) {
            if (postBean.getPostId().equals(list.get(i).getPostId())) {
                list.get(i).setIsDZ(postBean.getIsDZ());
                list.get(i).setDZNum(postBean.getDZNum());
                list.get(i).setPLNum(postBean.getPLNum());
                if (!postBean.isCollected()) {
                    // On the collection screen, a post reported as no longer collected is dropped,
                    // and the empty view is shown if nothing remains.
                    if (_context instanceof MyCollectionActivity) {
                        list.remove(i);
                        if (StringUtil.isEmpty(list)) {
                            adapter.setEmptyView(R.layout.view_no_data);
                        }
                    }
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void getDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Page", page);
        String method;
        // Each endpoint takes different fields and concatenates the MD5 signature input in its own
        // order. For example, the collection branch with page 2 and uid "5" signs "25" followed by
        // the fixed suffix.
        if (MyCollectionActivity.class.getName().equals(Types)) {
            method = "/Service/ashx/PostShouCangList.ashx";
            map.put("Sign", Md5Util.encrypt(page + MainApplication.getUiD(_context) + "JiaZhangXueYuan"));
        } else if (FriendHomeActivity.class.getName().equals(Types)) {
            // Pull-to-refresh is disabled on a friend's home page; new pages there come only from
            // load-more.
            refresh.setEnabled(false);
            method = "/Service/ashx/UserMainPagePost.ashx";
            map.put("FocusUid", id);
            map.put("MainType", MainType);
            map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) + id + page + "JiaZhangXueYuan"));
        } else {
            method = "/Service/ashx/CircleDetailIndex.ashx";
            map.put("CircleId", id);
            map.put("Types", Types);
            map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) + id + Types + page + "JiaZhangXueYuan"));
        }
        NetUtil.Request(NetUtil.RequestMethod.POST, method, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Guards against a response that arrives after the view is destroyed, since
                // ButterKnife's unbind clears the bound fields.
                if (refresh != null) refresh.finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                if ("1".equals(status)) {
                    // The collection endpoint returns its posts under a different key than the
                    // other two.
                    String dataPost = GsonUtil.getJsonFromKey(json, MyCollectionActivity.class.getName().equals(Types) ? "PostData" : "PostList");
                    list = GsonUtil.getListFromJson(dataPost, new TypeToken<List<PostBean>>() {
                    });
                    // Page 1 replaces the list or shows the empty view; later pages append, or
                    // signal the end when the page comes back empty.
                    if (page == 1) {
                        if (StringUtil.isEmpty(list)) {
                            adapter.setEmptyView(R.layout.view_no_data);
                        } else {
                            adapter.setNewData(list);
                        }
                    } else {
                        if (StringUtil.isEmpty(list)) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                onLoadFailed();
            }

            @Override
            public void onFailure(Exception error, String msg) {
                onLoadFailed();
            }
        });
    }

    private void onLoadFailed() {
        if (refresh != null) refresh.finishRefresh();
        // A failed first page only stops the refresh animation. A failed later page steps back so
        // the next load-more asks for the same page again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

}

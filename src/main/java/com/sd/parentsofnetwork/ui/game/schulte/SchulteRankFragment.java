/*
 * Shows one game's history list for the current user in a pull-to-refresh RecyclerView. The game
 * id comes from the constructor and is carried across recreation through the saved-state bundle.
 * The first data load and every pull-down both call getListData, which posts the user id, the game
 * id and an MD5 signature to the server. Each callback path stops the refresh animation, and a
 * success status either fills the adapter or shows an empty view.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.schulte.RankBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最佳记录
 */
@SuppressLint("ValidFragment")
public class SchulteRankFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.mylv_course)
    RecyclerView mylvCourse;
    private RankAdapter adapter;
    private String id;

    /**
     * Bundle key under which the game id is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_ID = "SchulteRankFragment.id";

    /**
     * Used when the system recreates the fragment; id stays null here until onCreate reads it back
     * from the bundle.
     */
    public SchulteRankFragment() {
    }

    @SuppressLint("ValidFragment")
    public SchulteRankFragment(Context context, String id) {
        super(context, R.layout.fragment_list);
        this.id = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The default argument keeps the constructor's id if the bundle has no entry for the
            // key.
            id = savedInstanceState.getString(KEY_ID, id);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ID, id);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Binding must come first, because refresh and mylvCourse are null until ButterKnife fills
        // them.
        unbinder = ButterKnife.bind(this, v);
        // Loading more is turned off here and on the adapter, so a pull-down that reloads the full
        // list is the only way to refresh.
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setEnableLoadMore(false)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        getListData();
                    }
                });
        adapter = new RankAdapter(_context);
        adapter.setEnableLoadMore(false);
        adapter.bindToRecyclerView(mylvCourse);
        LinearLayoutManager manager = new LinearLayoutManager(_context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mylvCourse.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        getListData();
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    private void getListData() {
        // The signature is an MD5 hash of the user id, the game id and a fixed suffix, joined in
        // that order; the same user id and game id are then sent as plain parameters.
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + id + "SIGN_KEY_PLACEHOLDER");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("GameId", id);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/GameHistoryList.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // This runs before the status check, so the spinner stops even when the server
                // reports an error.
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Only the status string "1" counts as success; any other value shows the server's
                // message field as a toast.
                if ("1".equals(status)) {
                    String data = GsonUtil.getJsonFromKey(json, "GameHistoryList");
                    List<RankBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<RankBean>>() {
                    });
                    String dataMy = GsonUtil.getJsonFromKey(json, "MyMessage");
                    GsonUtil.getListFromJson(dataMy, new TypeToken<List<RankBean>>() {
                    });
                    // A null or empty list sets the no-data view, and setNewData is not called, so
                    // the rows from a previous load are left in the adapter.
                    if (!StringUtil.isEmpty(list) && list.size() > 0) {
                        adapter.setNewData(list);
                    } else
                        adapter.setEmptyView(R.layout.view_no_data);
                } else {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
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

    /**
     * The null check covers responses that arrive after onDestroyView has unbound the views.
     */
    private void finishRefresh() {
        if (refresh != null && refresh.isRefreshing())
            refresh.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why finishRefresh checks refresh for
        // null.
        unbinder.unbind();
    }
}

/*
 * Lists the user's lottery records in a paged RecyclerView with pull-to-refresh. Both
 * pull-to-refresh and initData reset the inherited page counter to 1, and load-more increments it.
 * Each path goes through getData, which posts the page with an MD5 sign. The page number then
 * decides whether the adapter's rows are replaced or appended. A failed load-more rolls the page
 * counter back, so the next attempt asks for the same page.
 */
package com.sd.parentsofnetwork.ui.home.active;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.LotteryBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：抽奖记录
 */

public class LotteryRecordActivity extends BaseBussActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Bound to rv in initView; getData is its only source of rows.
     */
    LotteryRecordAdapter adapter;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lottery_record);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        refresh.setRefreshHeader(new CommRefreshHeader(_context)).
                setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Resetting to 1 makes getData replace the list instead of appending to
                        // it.
                        page = 1;
                        getData();
                    }
                });
        rv.setLayoutManager(new LinearLayoutManager(_context));
        adapter = new LotteryRecordAdapter(_context);
        // Binding the adapter to rv here lets getData later call setEmptyView with a layout id.
        adapter.bindToRecyclerView(rv);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request. If the request fails, onFailure steps it
                // back: a failed page 3 returns the counter to 2, so the next scroll asks for page
                // 3 again.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog covers the first load; every callback dismisses it.
        loading.show();
        page = 1;
        getData();
    }

    //顶部导航
    private void initTitleBar() {
        titleBar.setTitle("抽奖记录");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //获取抽奖记录
    private void getData() {
        // The sign is the MD5 of user id, page number and a fixed suffix, with the page joined as
        // decimal text, e.g. page 2 adds "2".
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + page + "SIGN_SALT_PLACEHOLDER");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Page", page);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ActivityLotteryList.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String data) {
                loading.dismiss();
                String status = GsonUtil.getJsonFromKey(data, "status");
                switch (status) {
                    case "1":
                        String listData = GsonUtil.getJsonFromKey(data, "data");
                        List<LotteryBean> list = GsonUtil.getListFromJson(listData, new TypeToken<List<LotteryBean>>() {
                        });
                        // Page 1 replaces all rows; an empty result clears them and shows the
                        // no-data layout.
                        if (page == 1) {
                            finishRefresh();
                            if (StringUtil.isEmpty(list)) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.view_no_data);
                            } else {
                                adapter.setNewData(list);
                            }
                        } else {
                            // On later pages an empty result ends load-more so the footer stops
                            // asking. Otherwise the rows are appended and the footer is reset for
                            // the next page.
                            if (StringUtil.isEmpty(list)) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                        }
                        break;
                    default:
                        // Any status other than "1" shows the response's message and leaves the
                        // rows unchanged.
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(data, "message"));
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                loading.dismiss();
                finishRefresh();
                // Only load-more pages are rolled back; a failed page 1 just stops the refresh
                // animation and keeps the current rows.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                loading.dismiss();
                finishRefresh();
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * Stops the pull-to-refresh animation; called after a page-1 success and from both failure
     * callbacks.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
    }
}

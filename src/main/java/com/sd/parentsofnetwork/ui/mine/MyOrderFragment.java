/*
 * Shows one tab of the user's orders, filtered by the IsPay value given at construction. Page 1
 * loads through pull-to-refresh and later pages through the adapter's load-more. Loading starts in
 * onResume, which resets to page 1 each time the fragment resumes, so returning from a payment
 * screen reloads the list. getData posts a signed request and then replaces or appends rows. When
 * a load-more step fails, page is rolled back so the next attempt asks for the same page again.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MineOrderEntity;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class MyOrderFragment extends BaseFragment {

    private SmartRefreshLayout refresh;
    private RecyclerView rv;

    private MyOrderAdapter adapter;
    private MineOrderEntity entity;
    /**
     * Sent as Type and used as the first part of the signature; no code here changes it from "0".
     */
    private String type = "0";
    /**
     * The IsPay filter: "0", "1" or "2", as passed by MyOrderActivity.
     */
    private String sta;

    /**
     * Used when the framework re-creates the fragment itself; sta then stays null.
     */
    public MyOrderFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyOrderFragment(Context context, String sta) {
        // Passes the layout that holds the refresh layout and the list; initView finds both in it.
        super(context, R.layout.fragment_list);
        this.sta = sta;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        refresh = ((SmartRefreshLayout) v.findViewById(R.id.refresh));
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(sta);
            }
        });

        rv = (RecyclerView) v.findViewById(R.id.mylv_course);
        rv.setLayoutManager(new CusLinearLayoutManager(_context));
        adapter = new MyOrderAdapter(_context);
        adapter.bindToRecyclerView(rv);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                entity = ((MineOrderEntity) adapter.getData().get(position));

            }
        });

        // The adapter asks for more rows as the list nears its end. page is advanced before the
        // request, and getData rolls it back if the request fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(sta);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    private void getData(final String sta) {
        // Sign is the MD5 of Type, Uid, IsPay, page and a fixed suffix, in that order. With Type
        // "0", uid "12", filter "1" and page 2, the hashed text is "01212" plus the suffix.
        String ss = Md5Util.encrypt(type + MainApplication.getUiD(_context) + sta + page + "SIGN_SALT_PLACEHOLDER");
        Map<String, Object> map = new HashMap<>();
        map.put("Type", type);
        map.put("Page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("IsPay", sta);
        map.put("Sign", ss);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyOrderList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<MineOrderEntity> list = GsonUtil.getListFromJson(data, new TypeToken<List<MineOrderEntity>>() {
                        });

                        // 下拉刷新
                        if (page == 1) {
                            finishRefresh();
                            if (StringUtil.isEmpty(list)) {
                                adapter.setNewData(list);
                                adapter.setEmptyView(R.layout.view_no_data);
                            } else {
                                adapter.setNewData(list);
                            }
                        }
                        // 加载更多
                        else {
                            // An empty later page tells the adapter there is nothing more to load.
                            // Otherwise the rows are appended and the footer is reset for the next
                            // request.
                            if (StringUtil.isEmpty(list)) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }

                        }
                        break;
                    default:
                        // A non-"1" status is handled the same way as a network failure.
                        if (page == 1) {
                            finishRefresh();
                        } else {
                            // Undoing the increment from onLoadMoreRequested makes the retry
                            // offered by loadMoreFail request the same page again. For example, a
                            // failed page 3 leaves page at 2, and the retry moves it back to 3.
                            page--;
                            adapter.loadMoreFail();
                        }
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (page == 1) {
                    finishRefresh();
                } else {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                if (page == 1) {
                    finishRefresh();
                } else {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void finishRefresh() {
        if (refresh != null) {
            // Only the pull-down indicator is closed here; load-more state is handled through the
            // adapter.
            refresh.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1, which covers both the first display and returns from
        // other screens.
        page = 1;
        getData(sta);
    }
}

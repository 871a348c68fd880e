/*
 * Shows a paged list of news items in a pull-to-refresh RecyclerView, loading them from the
 * NewsShouCangList endpoint. The first load and pull-to-refresh set page to 1, and the adapter's
 * load-more callback advances it. Both paths then call requestTopLine, which posts the page, user
 * id and user type with an MD5 signature. When the response arrives, the handler reads page again
 * to decide whether to stop the refresh header or the load-more footer, and whether to replace or
 * append rows. The page value is read when the response arrives, not captured when the request is
 * sent.
 */
package com.sd.parentsofnetwork.ui.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only constructor takes a Context argument, which this lint check would otherwise flag.
 */
@SuppressLint("ValidFragment")
public class NewsFragment extends BaseFragment {

    private SmartRefreshLayout refresh;
    private RecyclerView mylv_course;
    /**
     * Starts empty and is handed to the adapter as its first data; later changes go through the
     * adapter's setNewData and addData.
     */
    private List<NewsBean> newsData = new ArrayList<>();
    private NewsListAdapter adapter;

    @SuppressLint("ValidFragment")
    public NewsFragment(Context context) {
        super(context, R.layout.fragment_growth_list);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // The refresh listener below resets paging to the first page, so a pull always reloads
        // from the top and replaces the rows.
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestTopLine();
            }
        });
        mylv_course = (RecyclerView) view.findViewById(R.id.mylv_course);
        mylv_course.setLayoutManager(new LinearLayoutManager(_context));
        adapter = new NewsListAdapter(newsData, _context);
        // Binding the adapter to the list is needed before setEmptyView(int), which inflates the
        // no-data layout into this RecyclerView.
        adapter.bindToRecyclerView(mylv_course);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request. A failed load-more steps it back, so the
                // next attempt asks for the same page again.
                page++;
                requestTopLine();
            }
        });

    }

    @Override
    protected void BindComponentEvent() {
    }

    @Override
    protected void initData() {
        page = 1;
        requestTopLine();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {}

    /**
     * Picks the indicator to stop from page alone: for example, after two load-mores page is 3 and
     * loadMoreComplete runs, while page 1 stops the pull-to-refresh header.
     */
    private void finishRefresh() {
        if (page == 1) {
            refresh.finishRefresh();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void requestTopLine() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("Uid", MainApplication.getUiD(_context));
        params.put("UserType", family);
        // The signature is the MD5 of page, user id and user type, joined as text in that order,
        // followed by a fixed suffix; the server can only match it if this order and these exact
        // values are kept.
        String sign = Md5Util.encrypt(String.valueOf(page) + MainApplication.getUiD(_context)
                + String.valueOf(family) + "SIGN_SALT_PLACEHOLDER");
        params.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsShouCangList.ashx",
                params, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                        // Called before the status is parsed, so the indicator stops on every
                        // response, whatever its status.
                        finishRefresh();
                        String status = GsonUtil.getJsonFromKey(responseString, "status");
                        List<NewsBean> list;
                        switch (status) {
                            case "1":
                                String NewsData = GsonUtil.getJsonFromKey(responseString, "NewsData");
                                list = GsonUtil.getListFromJson(NewsData, new TypeToken<List<NewsBean>>(){});
                                // On page 1 an empty result clears the rows and shows the no-data
                                // view. A non-empty result replaces the whole list.
                                if (page == 1) {
                                    if (StringUtil.isEmpty(list)) {
                                        adapter.setNewData(null);
                                        adapter.setEmptyView(R.layout.view_no_data);
                                    } else {
                                        adapter.setNewData(list);
                                    }
                                } else {
                                    if (StringUtil.isEmpty(list)) {
                                        // An empty later page ends paging: the footer shows its
                                        // end state and no further load-more is requested.
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.addData(list);
                                    }
                                }
                                break;
                            // Any status other than 1 leaves the rows as they are; for example, a
                            // failed request for page 3 sets page back to 2, so the next load-more
                            // asks for 3 again.
                            default:
                                if (page > 1) {
                                    page--;
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // Both failure paths stop the spinner and step a load-more's page back.
                        // The data is left unchanged and no error is shown.
                        finishRefresh();
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onFailure(Exception error, String msg) {
                        finishRefresh();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

}

/*
 * Shows a paged, pull-to-refresh list of CompanyBean entries, either the full catalogue or, when
 * opened through newIntentMy, the user's purchased courses. initView reads the launch mode, sets
 * the title and wires the refresh header and the adapter's load-more hook. Both hooks change the
 * inherited page counter and then call getDatas. getDatas posts a signed request and, depending on
 * the page number, either replaces the adapter's contents or appends to them. Every response path
 * ends the refresh animation.
 */
package com.sd.parentsofnetwork.ui.course;

import android.content.Context;
import android.content.Intent;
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
import com.sd.parentsofnetwork.bean.company.CompanyBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both the title bar text and the analytics page name come from the launch mode, so the title must
 * be fixed before the screen resumes.
 */
public class CompanyListActivity extends BaseBussActivity {
    // Key appended to request parameters before signing
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Default heading; initTitleBar replaces it in "my" mode, and onResume and onPause report this
     * same string so analytics start and end events pair up.
     */
    private String title = "家长课堂";

    private CompanyAdapter adapter;

    /**
     * Used as both the extra key and its value, so hasExtra alone tells the modes apart.
     */
    public static final String TYPE_MY = "my";

    /**
     * Remains null unless the activity was started through newIntentMy, and then every
     * TYPE_MY.equals check below is false.
     */
    private String type;

    public static Intent newIntentMy(Context context) {
        Intent intent = new Intent(context, CompanyListActivity.class);
        intent.putExtra(TYPE_MY, TYPE_MY);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.course_activity_company_list);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read before initTitleBar, because the title it picks depends on this value.
        if (getIntent().hasExtra(TYPE_MY)) {
            type = getIntent().getStringExtra(TYPE_MY);
        }
        initTitleBar();

        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // Pull-to-refresh always restarts from the first page, so the response
                        // takes the replace branch instead of appending.
                        page = 1;
                        getDatas();
                    }
                });
        LinearLayoutManager ms = new LinearLayoutManager(_context);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(ms);
        // The adapter must exist before any getDatas response arrives, because the callback writes
        // into it.
        adapter = new CompanyAdapter(_context);
        adapter.bindToRecyclerView(rv);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more request asks for the next page; a non-empty reply is appended,
                // and an empty one calls loadMoreEnd, which stops further requests.
                page++;
                getDatas();
            }
        });

    }

    private void initTitleBar() {
        // Any other value, including null, keeps the default catalogue title.
        if (TYPE_MY.equals(type)) {
            title = "已购课程";
        }

        titleBar.setTitle(title);
        titleBar.setTitleStyle(TitleBar.Style.WHITE);
        titleBar.showLine(0);
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        getDatas();
    }

    /**
     * Picks the endpoint by mode and sends Uid, Page and Sign. The same callback serves both the
     * first load and later pages, so the inherited page value must be set before each call.
     */
    private void getDatas() {
        String mothed = "";
        if (TYPE_MY.equals(type)) {
            mothed = "/Service/ashx/AccompanyOrderList.ashx";
        } else {
            mothed = "/Service/ashx/AccompanyList.ashx";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Page", page);
        // The sign is the MD5 of the uid, the page and the key joined as text; for example uid
        // "42" and page 3 give "423" followed by the key.
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + page + SIGN_KEY);
        map.put("Sign", sign);


        NetUtil.Request(NetUtil.RequestMethod.POST, mothed, map,
                new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String str) {
                        // Ends the pull-to-refresh spinner on every success, whatever the status.
                        finishRefresh();
                        String status = GsonUtil.getJsonFromKey(str, "status");
                        // Only status "1" changes the list; any other status is ignored without a
                        // message.
                        switch (status) {
                            case "1":
                                String companyData = GsonUtil.getJsonFromKey(str, "AccompanyData");
                                List<CompanyBean> companyList = GsonUtil
                                        .getListFromJson(companyData,
                                                new TypeToken<List<CompanyBean>>() {
                                                });
                                // The first page replaces the whole list, which clears anything an
                                // earlier refresh or load-more added.
                                if (page == 1) {
                                    finishRefresh();
                                    if (!StringUtil.isEmpty(companyList)) {
                                        adapter.setNewData(companyList);
                                    } else {
                                        // An empty first page shows the shared no-data layout, and
                                        // the previous entries are not cleared.
                                        adapter.setEmptyView(R.layout.view_no_data);
                                    }

                                } else {
                                    if (!StringUtil.isEmpty(companyList)) {
                                        adapter.addData(companyList);
                                        adapter.loadMoreComplete();
                                    } else {
                                        // An empty later page marks the end of the list.
                                        adapter.loadMoreEnd();
                                    }
                                }

                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        // On both failure paths only the refresh indicator is stopped, so the list
                        // and page counter keep their current values.
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String error_msg) {
                        finishRefresh();
                    }
                });

    }

    /**
     * Shared by every callback path, so the spinner never stays visible after a request ends.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the title chosen in initTitleBar, which matches the name passed to onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows the signed-in user's credit (学分) page: a header with avatar, nickname and balance, and a
 * paged list of credit log entries. initView sets up the list adapter and a pull-to-refresh
 * layout; its refresh and load-more gestures reset or advance the shared page counter and then
 * call getData. initData makes the first page-1 call. getData posts a signed request, and on every
 * outcome it first calls finishRefresh, which reads page to decide which spinning indicator to
 * stop. After the first non-empty page arrives, updateData sends a follow-up request until that
 * request succeeds once.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.sd.parentsofnetwork.bean.user.IntegralBean;
import com.sd.parentsofnetwork.bean.user.UserBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.Invitefriends;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的学分
 */
public class MyIntegralActivity extends BaseBussActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.civ)
    CircleImageView civ;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Adapter for the log rows, bound to rv in initView. getData fills it with setNewData for page
     * 1 and addData for later pages.
     */
    private IntegralAdapter adapter;
    /**
     * Becomes true only when the follow-up update request answers with status "1". Until then
     * every non-empty first page sends the request again, so a failed attempt is retried on the
     * next refresh.
     */
    private boolean isUpdate = false;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

        // 设置标题
        titleBar.setTitle("我的学分");
        titleBar.showLine(View.VISIBLE);
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new IntegralAdapter(_context);
        // Binding, rather than only setting the adapter, lets the adapter know its RecyclerView,
        // which the layout-id form of setEmptyView used in getData relies on.
        adapter.bindToRecyclerView(rv);

        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setRefreshFooter(new ClassicsFooter(_context))
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Load-more moves to the next page. getData appends those rows, or turns
                        // load-more off when the page comes back empty.
                        page++;
                        getData();
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Refresh restarts from page 1, so getData replaces the list and
                        // re-enables load-more.
                        page = 1;
                        getData();
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        page = 1;
        getData();
    }

    /**
     * The invite button opens the invite-friends screen; the help text opens the credit rules page
     * in a web view titled 学分说明.
     */
    @OnClick({R.id.btn, R.id.tv_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                startActivity(Invitefriends.class, null);
                break;
            case R.id.tv_help:
                startActivity(WebViewNewActivity.newIntent(_context, "学分说明", "http://www.app-host.example/Service/xieyi/jifen.html"));
                break;

        }
    }

    // 获取数据
    private void getData() {
        // The request body is Uid, Page and Sign. Sign is the MD5 of the uid parsed as an integer,
        // then the page number, then a fixed suffix, so uid "012" on page 3 is hashed as "123"
        // plus the suffix. The uid must be numeric or Integer.parseInt throws before any request
        // is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Page", page);
        String sign = Md5Util.encrypt(Integer.parseInt(MainApplication.getUiD(_context)) + String.valueOf(page) + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UserAccountLogList.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // The indicator is stopped first so the spinner ends even when the status is not
                // "1".
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        // UserInfo is a JSON array, and only its first element fills the header.
                        // The header is rewritten on every page, not just the first.
                        String userInfo = GsonUtil.getJsonFromKey(json, "UserInfo");
                        UserBean userBean = GsonUtil.getListFromJson(userInfo, new TypeToken<List<UserBean>>() {
                        }).get(0);

                        String accountLog = GsonUtil.getJsonFromKey(json, "AccountLog");
                        List<IntegralBean> list = GsonUtil.getListFromJson(accountLog, new TypeToken<List<IntegralBean>>() {
                        });

                        // 设置数据
                        GlideLoadUtils.getInstance().glideLoad(_context, userBean.getUserPic(), civ);
                        tvNick.setText(userBean.getNickName());
                        tvIntegral.setText(userBean.getAccount());

                        // Page 1 with no rows shows the empty view. Page 1 with rows replaces the
                        // list, re-enables load-more and triggers updateData. A later page with no
                        // rows disables load-more, marking the end of the log.
                        if (page == 1) {
                            if (StringUtil.isEmpty(list)) {
                                adapter.setEmptyView(R.layout.view_no_data);
                            } else {
                                adapter.setNewData(list);
                                refresh.setEnableLoadMore(true);
                                updateData();
                            }
                        } else {
                            if (StringUtil.isEmpty(list))
                                refresh.setEnableLoadMore(false);
                            else adapter.addData(list);
                        }
                        break;

                    default:
                        // Any other status shows the server's message as a toast and leaves the
                        // list as it was.
                        ToastUtil.showShort(_context, message);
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

    // 关闭加载
    private void finishRefresh() {
        // page tells which gesture is pending. On page 1 a running refresh is closed; otherwise a
        // running load-more is closed as successful.
        if (refresh != null) {
            if (page == 1 && refresh.isRefreshing())
                refresh.finishRefresh();
            else if (refresh.isLoading())
                refresh.finishLoadMore(true);
        }
    }

    // 更新
    private void updateData() {
        // Sends Uid and a Sign made from the integer uid plus the fixed suffix. Only the response
        // status is read, and failures are ignored, so isUpdate stays false and the call repeats
        // on the next non-empty first page.
        if (!isUpdate) {
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.getUiD(_context));
            String sign = Md5Util.encrypt(Integer.parseInt(MainApplication.getUiD(_context)) + "SIGN_SALT_PLACEHOLDER");
            map.put("Sign", sign);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UserAccountLogUpdate.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    if ("1".equals(status)) {
                        isUpdate = true;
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
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and to onPageEnd in onPause, so the
        // analytics library pairs the two.
        MobclickAgent.onPageStart("我的积分");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的积分");
        MobclickAgent.onPause(this);
    }
}

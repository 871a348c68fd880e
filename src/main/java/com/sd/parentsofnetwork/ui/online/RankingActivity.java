/*
 * Shows this week's learning ranking: the signed-in user's own nickname and rank at the top, and a
 * paged list of ranked users below. initData and pull-to-refresh reset the inherited page counter
 * to 1, and scrolling to the end of the list increments it. Both paths then call getData, which
 * posts a signed request. On success it either replaces the list (page 1) or appends to it (later
 * pages). The list is capped at 20 rows in total, so load-more is ended once that many are shown.
 * When a request fails or is rejected, refreshOrLoadFinish stops whichever spinner belongs to the
 * current page.
 */
package com.sd.parentsofnetwork.ui.online;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.online.RankingBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingActivity extends BaseBussActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.view_no_data)
    FrameLayout viewNoData;
    /**
     * Adapter for the ranking rows. It is created in initView and filled only from getData's
     * success callback.
     */
    private RankingAdapter adapter;
    /**
     * Holds the last parsed response. It is overwritten on every successful request, load-more
     * pages included.
     */
    private RankingBean rankingBean;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.online_activity_ranking);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from the first page, so the success callback
                // replaces the list instead of appending to it.
                page = 1;
                getData();
            }
        });
        rv.setLayoutManager(new CusLinearLayoutManager(_context));
        adapter = new RankingAdapter(_context);
        adapter.bindToRecyclerView(rv);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page. Its rows are appended and trimmed so the total
                // stays within 20.
                page++;
                getData();
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle("本周学习排行");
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
        // The loading dialog is shown only for this first load; getData's callbacks dismiss it.
        loading.show();
        page = 1;
        getData();
    }

    private void getData() {
        String uId = MainApplication.getUiD(_context);
        // Sign is the MD5 of the user id, the page number and a fixed suffix joined in that order,
        // so the same values must be sent as Uid and Page.
        String sign = Md5Util.encrypt(uId + page + "SIGN_SALT_PLACEHOLDER");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Page", page);
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/OnLineTimeList.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                loading.dismiss();
                rankingBean = GsonUtil.getBeanFromJson(json, RankingBean.class);
                // Only status "1" updates the header and the list. Any other status stops the
                // current spinner and toasts the server's message.
                if ("1".equals(rankingBean.getStatus())) {
                    tvNick.setText(rankingBean.getPersonName());
                    // An empty or "0" PersonId means the user has no rank, so placeholder text is
                    // shown instead of a rank of 0.
                    if (StringUtil.isEmpty(rankingBean.getPersonId()) || "0".equals(rankingBean.getPersonId())) {
                        tvRank.setText("暂无排名");
                    } else {
                        tvRank.setText(String.format("当前排名：%1$s", rankingBean.getPersonId()));
                    }
                    // the ranking shows at most 20 entries in total
                    if (page == 1) {
                        // Page 1 always replaces the list, so an empty result switches to the
                        // no-data view rather than leaving old rows on screen.
                        refresh.finishRefresh();
                        if (StringUtil.isEmpty(rankingBean.getOnLinedata())) {
                            viewNoData.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        } else {
                            rv.setVisibility(View.VISIBLE);
                            viewNoData.setVisibility(View.GONE);
                            List<RankingBean.OnLinedataBean> showList = new ArrayList<>();
                            // Example: 25 rows on page 1 leaves the first 20 shown, and load-more
                            // is ended so no further page is requested.
                            if (rankingBean.getOnLinedata().size() > 20) {
                                for (int i = 0; i < 20; i++) {
                                    showList.add(rankingBean.getOnLinedata().get(i));
                                }
                                adapter.setNewData(showList);
                                adapter.loadMoreEnd(true);
                            } else {
                                // With 20 or fewer rows the whole list is shown, and load-more
                                // stays available.
                                adapter.setNewData(rankingBean.getOnLinedata());
                            }
                        }
                    } else {
                        rv.setVisibility(View.VISIBLE);
                        viewNoData.setVisibility(View.GONE);
                        // An empty later page means the server has nothing more, so load-more is
                        // ended and a toast says all data is loaded.
                        if (StringUtil.isEmpty(rankingBean.getOnLinedata())) {
                            adapter.loadMoreEnd(true);
                            ToastUtil.showShort(_context, getString(R.string.load_all_data));
                        } else {
                            List<RankingBean.OnLinedataBean> showList = new ArrayList<>();
                            // Rows still allowed under the 20-row cap. For example, with 15 rows
                            // already shown, moreSize is 5.
                            int moreSize=20-adapter.getData().size();
                            // Continuing the example: a page of 10 rows adds only its first 5 and
                            // ends load-more, while a page of 3 adds all 3 and leaves load-more
                            // open.
                            if (rankingBean.getOnLinedata().size() > moreSize) {
                                for (int i = 0; i < moreSize; i++) {
                                    showList.add(rankingBean.getOnLinedata().get(i));
                                }
                                adapter.addData(showList);
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.addData(rankingBean.getOnLinedata());
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                } else {
                    // A rejected request must still stop the refresh header or the load-more
                    // footer, or it keeps spinning.
                    refreshOrLoadFinish();
                    ToastUtil.showShort(_context, rankingBean.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                refreshOrLoadFinish();
                loading.dismiss();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                refreshOrLoadFinish();
                loading.dismiss();
            }
        });
    }

    /**
     * Chooses the spinner by the page counter: page 1 came from initData or pull-to-refresh, and
     * any later page came from load-more.
     */
    private void refreshOrLoadFinish() {
        if (page == 1) {
            refresh.finishRefresh();
        } else {
            adapter.loadMoreComplete();
        }
    }
}

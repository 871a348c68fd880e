/*
 * Shows the signed-in user's entries from /Service/MyXinDeShouCangList.aspx as a paged list with
 * pull-to-refresh and load-more. initData and a pull both set the inherited page counter to 1, and
 * load-more increments it, so requestXindeList always reads the page to fetch from that shared
 * field. The reply's data array becomes TrainData rows: page 1 replaces the adapter contents,
 * later pages append, and finishRefresh stops whichever indicator that page started.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.TrainData;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.home.StuResultActivtiy;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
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
 * Lint's ValidFragment check is suppressed because the only constructor takes a Context instead of
 * being a public no-argument one.
 */
@SuppressLint("ValidFragment")
public class StudyFragment extends BaseFragment {
    private StudyAdapter adapter;
    private RecyclerView mylv_course;
    private SmartRefreshLayout refresh;

    /**
     * Binds each TrainData to a layouttwonew row, filling its image and texts and wiring its
     * click.
     */
    class StudyAdapter extends BaseQuickAdapter<TrainData, BaseViewHolder> {
        public StudyAdapter() {
            super(R.layout.layouttwonew);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TrainData item) {
           // The listener captures this row's item, so a tap sends that item's XinDeId as the
           // "xindeid" extra to StuResultActivtiy.
           helper.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent in = new Intent();
                   in.putExtra("xindeid",item.getXinDeId());
                   in.setClass(_context , StuResultActivtiy.class);
                   startActivity(in);
               }
           });
            GlideLoadUtils.getInstance().glideLoad(_context, item.getImage(), (ImageView) helper.getView(R.id.hotimageone));

            helper.setText(R.id.hottextviewconten, item.getTiTle())
                    .setText(R.id.hottrise, item.getCreateDt())
                    .setText(R.id.hottv_prise, item.getPinLunCount())
                    .setText(R.id.hottv_comment, item.getDianZanCount());

            // The zhuangtai view is hidden on every row of this list.
            helper.getView(R.id.zhuangtai).setVisibility(View.GONE);
        }
    }

    public StudyFragment(Context context) {
        super(context, R.layout.fragment_growth_list);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

        refresh = v.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the reply replaces the rows and finishRefresh ends the pull
                // header, not the load-more footer.
                page = 1;
                requestXindeList();
            }
        });

        mylv_course = v.findViewById(R.id.mylv_course);
        mylv_course.setLayoutManager(new LinearLayoutManager(_context));
        adapter = new StudyAdapter();
        adapter.bindToRecyclerView(mylv_course);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request because requestXindeList reads the field
                // both to build the request and, on reply, to choose between replacing and
                // appending.
                page++;
                requestXindeList();
            }
        });
    }

    @Override
    protected void initData() {
        page = 1;
        requestXindeList();
    }


    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Sends Uid, Page and Sign, where Sign is the MD5 of uid, page and a fixed salt concatenated
     * in that order; page 3 signs uid + "3" + salt. The callback reads page when the reply
     * arrives.
     */
    public void requestXindeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Page", page);
        String strSign = MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(page) + "YOUR_SIGN_SALT";
        String encrypt = Md5Util.encrypt(strSign);
        map.put("Sign", encrypt);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyXinDeShouCangList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                String status = GsonUtil.getJsonFromKey(responseBody, "status");
                // Only status "1" touches the rows; "-2" and any other status fall through to
                // finishRefresh with the list unchanged.
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(responseBody, "data");
                        List<TrainData> list = GsonUtil.getListFromJson(data, new TypeToken<List<TrainData>>() {
                        });
                        if (page == 1) {
                            if (StringUtil.isEmpty(list)) {
                                // An empty first page clears the rows, shows the no-data view and ends the refresh.
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.view_no_data);
                                finishRefresh();
                                return;
                            } else {
                                adapter.setNewData(list);
                            }
                        } else {
                            // An empty later page ends paging: loadMoreEnd(true) marks load-more
                            // finished with its end footer hidden, the toast says all data is
                            // loaded, and the return skips finishRefresh.
                            if (StringUtil.isEmpty(list)) {
                                adapter.loadMoreEnd(true);
                                ToastUtil.showShort(_context, "已加载全部数据");
                                return;
                            } else {
                                adapter.addData(list);
                            }
                        }
                        break;
                    case "-2":
                        break;
                }
                finishRefresh();
            }

            // Both failure paths only stop the indicator; rows already shown stay.
            @Override
            public void onFailure(int statusCode, String error_msg) {
                finishRefresh();
            }

            @Override
            public void onFailure(Exception exception, String msg) {
                finishRefresh();
            }
        });
    }

    /**
     * Page 1 came from initData or a pull, so the refresh header is finished; any higher page came
     * from load-more, so its footer is completed instead.
     */
    private void finishRefresh() {
        if (page == 1) {
            refresh.finishRefresh();
        } else {
            adapter.loadMoreComplete();
        }
    }
}

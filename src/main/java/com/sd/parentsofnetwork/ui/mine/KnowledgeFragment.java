/*
 * Lists the user's saved knowledge items, with pull-to-refresh and paged loading. initView wires
 * the refresh header, which resets page to 1, and the adapter's load-more listener, which
 * increments it. Both then call requestXinZhiData, as does initData for the first load. The signed
 * POST reply either replaces the list (page 1) or appends to it (later pages), and finishRefresh
 * then stops whichever indicator the current page implies. page is the state shared by all these
 * paths, and a reply is read against the value of page when it arrives, not when it was sent.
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
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQing;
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
 * 收藏-知识
 */
@SuppressLint("ValidFragment")
public class KnowledgeFragment extends BaseFragment {

    private RecyclerView mylv_course;
    private SmartRefreshLayout refresh;

    /**
     * The layout must contain views with the ids refresh and mylv_course, because initView looks
     * both up directly and uses them without checks.
     */
    public KnowledgeFragment(Context context){
        super(context, R.layout.fragment_growth_list);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestXinZhiData();
            }
        });
        mylv_course = (RecyclerView) view.findViewById(R.id.mylv_course);
        mylv_course.setLayoutManager(new LinearLayoutManager(_context));
        adapter = new KnowledgeAdapter();
        // Binding the adapter to the list is needed because setEmptyView with a layout id later
        // inflates that layout against the bound RecyclerView.
        adapter.bindToRecyclerView(mylv_course);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page ++;
                requestXinZhiData();
            }
        });
    }
    /**
     * Null until initView runs, so every request callback assumes initView has already completed.
     */
    private KnowledgeAdapter adapter;
    @Override
    protected void initData() {

        // The first load uses page 1, so finishRefresh stops the refresh header rather than the
        // load-more footer.
        page = 1;
        requestXinZhiData();
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    /**
     * 获取知识收藏列表
     */
    public void requestXinZhiData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Page",page);
        map.put("Uid",MainApplication.getUiD(_context));
        // Sign is the MD5 of the uid, the page number and a fixed suffix joined as strings. For
        // example, with uid 42 on page 3 the hashed input is "423" followed by the suffix.
        String sercet = Md5Util.encrypt(MainApplication.getUiD(_context) + page +
                "JiaZhangXueYuan");
        map.put("Sign",sercet);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyDayNewsKnowShouCang.aspx", map, new
                NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json,"status");
                        String message = GsonUtil.getJsonFromKey(json,"message");
                        // Only status "1" counts as success. Any other value shows the server's
                        // message and just stops the indicator.
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(json,"data");
                                List<MainClass> list = GsonUtil.getListFromJson(data,
                                        new TypeToken<List<MainClass>>() {

                                        });

                                // On page 1 the result replaces the adapter's data. A null or
                                // empty list clears the data and shows the no-data layout instead.
                                if (page == 1) {
                                    if (StringUtil.isEmpty(list)) {
                                        adapter.setNewData(null);
                                        adapter.setEmptyView(R.layout.view_no_data);
                                    } else {
                                        adapter.setNewData(list);
                                    }
                                } else {
                                    // On later pages an empty list means nothing is left to load.
                                    // loadMoreEnd(true) stops further load-more calls and hides
                                    // the footer.
                                    if (StringUtil.isEmpty(list)) {
                                        adapter.loadMoreEnd(true);
                                        ToastUtil.showShort(_context, "已加载全部数据");
                                        // 已到末尾，不再重置加载更多状态
                                        return;
                                    } else {
                                        // Non-empty later pages are appended after the items
                                        // already shown.
                                        adapter.addData(list);
                                    }
                                }
                                break;
                            default:
                                ToastUtil.showShort(_context,message);
                        }
                        // Reached after page 1 results, appended pages and non-success statuses,
                        // but not after the empty later-page return above.
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // Both failure overloads only show the error and stop the current
                        // indicator, leaving the list as it was.
                        ToastUtil.showShort(_context, errorMsg);
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        ToastUtil.showShort(_context, errorMsg);
                        finishRefresh();
                    }
                });
    }

    /**
     * Picks which indicator to stop from page. Page 1 came from pull-to-refresh or initData, so
     * the refresh header finishes. Any higher page came from load more, so the footer is reset to
     * accept the next request.
     */
    private void finishRefresh() {
        if (page == 1) {
            refresh.finishRefresh();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Binds each MainClass to an xinzhiitem row. Tapping a row opens JinRiXinZhiXiangQing with
     * that item's NewsId.
     */
    class KnowledgeAdapter extends BaseQuickAdapter<MainClass, BaseViewHolder>{

        public KnowledgeAdapter() {
            super(R.layout.xinzhiitem);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MainClass item) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ss = new Intent();
                    ss.setClass(_context,JinRiXinZhiXiangQing.class);
                    ss.putExtra("NewsId", item.getNewsId());
                    startActivity(ss);
                }
            });
            // Rows are recycled, so the image and every text field are set again on each bind.
            GlideLoadUtils.getInstance().glideLoad(_context,item.getImg()
                    , (ImageView) helper.getView(R.id.hotimageone));
            helper.setText(R.id.hottextviewconten, item.getTiTle())
                    .setText(R.id.hottrise, item.getCreateDt())
                    .setText(R.id.hottv_prise,item.getPLNum())
                    .setText(R.id.hottv_comment,item.getDZNum());
            // Visibility is set in both branches because a recycled row may still show the
            // previous item's summary. An empty summary hides the view.
            if(StringUtil.isEmpty(item.getJianJie())){
                helper.getView(R.id.hottexnten).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.hottexnten).setVisibility(View.VISIBLE);
                helper.setText(R.id.hottexnten,item.getJianJie());
            }
        }
    }
}

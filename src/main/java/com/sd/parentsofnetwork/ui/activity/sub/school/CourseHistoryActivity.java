/*
 * Shows the signed-in user's past courses in a pull-to-refresh list, and opens
 * ClassInfoBuyActivity for a tapped course. initView sets up the title bar, the refresh header and
 * the adapter, then initData fires the first requestData; every later pull calls requestData
 * again. requestData posts the uid with its MD5 sign. On status "1" it hands the parsed ZhuTiXINXI
 * list to the adapter, or shows the no-data view when the list is empty. Every response path ends
 * in finishRefresh, so the pull header never stays spinning.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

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
import com.sd.parentsofnetwork.bean.school.ZhuTiXINXI;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.ClassInfoBuyActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.MyCourseAdaptersss;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//历史课程
public class CourseHistoryActivity extends BaseBussActivity {
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    MyCourseAdaptersss adapter;
    /**
     * Holds the list parsed by the last status "1" reply in requestData; it is the same list
     * object handed to the adapter.
     */
    private List<ZhuTiXINXI> ThemeDataBean;
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The content view is set and ButterKnife binds rv, refresh and titleBar here; those
        // fields stay null until this bind runs.
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.xinzhilist);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitleStyle(TitleBar.Style.WHITE);
        titleBar.showLine(0);
        titleBar.setTitle("历史课程");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Load-more is turned off, so only a pull-down triggers requestData, and the whole history
        // is fetched again each time.
        refresh.setRefreshHeader(new CommRefreshHeader(_context)).setEnableLoadMore(false)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        requestData();
                    }
                });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);

        adapter = new MyCourseAdaptersss(_context);
        // Binding the adapter to rv is what lets setEmptyView(R.layout.view_no_data) in
        // requestData inflate its layout against this RecyclerView.
        adapter.bindToRecyclerView(rv);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The bean is read from the adapter's current data, so position indexes the list
                // last passed to setNewData.
                ZhuTiXINXI themeDataBean = (ZhuTiXINXI) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("themeDataBean",themeDataBean);
                bundle.putString("ThemeId",themeDataBean.getThemeId());
                bundle.putInt("position",position);
                bundle.putInt("flag",1);
                // CourseType is "1" only when IsWx is exactly "1"; any other value, null included,
                // sends "2".
                bundle.putString("CourseType", "1".equals(themeDataBean.getIsWx()) ? "1":"2");
                // flag 1 marks a launch from this screen, while EnterGradeActivity sends flag 2
                // for its theme rows; both use request code 100.
                startActivityForResult(ClassInfoBuyActivity.class,bundle,100);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        requestData();
    }

    private void finishRefresh() {
        refresh.finishRefresh();
    }

    public void requestData(){
        // Sign is the MD5 of the uid text followed by a fixed suffix. The uid is looked up twice,
        // and both lookups must return the same value for Sign to match Uid.
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_SALT");
        Map<String,Object> map =new HashMap<>();
        map.put("Uid",MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Sign",sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XueYuanOldClass.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json,"status");
                switch (status){
                    case "1":
                        String ThemeData = GsonUtil.getJsonFromKey(json, "ThemeData");
                        ThemeDataBean = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ZhuTiXINXI>>() {
                        });

                        // Both a null result, from missing or unparsable ThemeData, and an empty
                        // list fall through to the empty view.
                        if (ThemeDataBean != null && ThemeDataBean.size()>0){
                            adapter.setNewData(ThemeDataBean);
                        }else {
                            adapter.setEmptyView(R.layout.view_no_data);
                        }

                        break;
                    // Statuses "-1" and "-2", like any other unmatched status, change nothing on
                    // screen; only the refresh header is closed.
                    case "-1":

                        break;
                    case "-2":

                        break;
                }
                finishRefresh();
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

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one passed to onPageEnd in onPause, so
        // the page time is paired.
        MobclickAgent.onPageStart("历史课程"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("历史课程");
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows a paged list of question entries (SolveBean) fetched from ZiXunList. The page counter
 * drives requests: pull-to-refresh sets it to 1, load-more increments it, and a failed request
 * rolls it back. setDataToView replaces the adapter contents on page 1 and appends on later pages;
 * an empty first page shows the lineamoren placeholder instead. A tapped row opens
 * SolveInfoActivity, and the floating button opens ConsultActivity (or login); both use request
 * code 100, and doActivityResult swaps the returned bean into the list.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.community.SolveBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.community.SolveInfoActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ConsultActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.community.SolveListAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolveFragment extends BaseFragment {
    private ListView lv_solve;
    private NestedScrollView home_ns;
    private SolveListAdapter adapter;
    private MaterialRefreshLayout refresh;
    private FloatingActionButton floatButton;
    LinearLayout lineamoren;

    /**
     * Only the floating button is handled; any other view id falls through.
     */
    private View.OnClickListener myonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.floatButton:
                    // A uid of "0" means not logged in, so the login flow is started instead of
                    // the consult screen.
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        Bundle bundle = new Bundle();
                        // TeacherId 0 opens the consult screen without a specific teacher.
                        bundle.putInt("TeacherId", 0);
                        startActivityForResult(ConsultActivity.class, bundle, 100);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public SolveFragment() {
    }

    /**
     * Lets the caller choose the layout resource passed up to BaseFragment.
     */
    @SuppressLint("ValidFragment")
    public SolveFragment(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        lv_solve = (ListView) v.findViewById(R.id.lv_solve);
        refresh = (MaterialRefreshLayout) v.findViewById(R.id.refresh);
        home_ns = (NestedScrollView) v.findViewById(R.id.home_ns);
        floatButton = (FloatingActionButton) v.findViewById(R.id.floatButton);
        lineamoren = (LinearLayout) v.findViewById(R.id.lineamoren);
        home_ns = (NestedScrollView) v.findViewById(R.id.home_ns);
        // Focus is kept off the list and on the enclosing scroll view.
        lv_solve.setFocusable(false);
        home_ns.setFocusable(true);
    }

    @Override
    protected void initData() {
        requestSolveList();
    }

    @Override
    protected void BindComponentEvent() {
        // Wiring is done here rather than in initView; the listeners use the views found there, so
        // initView must run first.
        refresh.setMaterialRefreshListener(materialRefreshListener);
        lv_solve.setOnItemClickListener(onItemClickListener);
        floatButton.setOnClickListener(myonclick);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {
        // Both screens started with code 100 land here, and position defaults to 0 when the result
        // carries none; replaceBean then overwrites that row with the returned bean.
        switch (requestCode) {
            case 100:
                int position = intent.getIntExtra("position", 0);
                SolveBean bean = (SolveBean) intent.getSerializableExtra("bean");
                adapter.replaceBean(position, bean);
                break;
        }
    }

    /**
     * The same callback serves both refresh and load-more, so both indicators are stopped.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The row position travels to the detail screen and back in its result, which is how
            // doActivityResult knows which row to replace.
            SolveBean sb = (SolveBean) adapterView.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", sb);
            bundle.putInt("position", position);
            startActivityForResult(SolveInfoActivity.class, bundle, 100);
        }
    };

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The page is advanced before the request; the failure handlers undo it if the call
            // fails.
            page++;
            requestSolveList();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestSolveList();
        }
    };

    /**
     * Sends Page and a Sign made from the page digits plus a fixed suffix; page 3, for example,
     * signs "3" + suffix. It reads the shared page counter, so callers set the page before
     * calling.
     */
    public void requestSolveList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Page", page);
        String encrypt = Md5Util.encrypt(String.valueOf(page) + "JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ZiXunList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<SolveBean> solveBeen = GsonUtil.getListFromJson(data, new TypeToken<List<SolveBean>>() {
                        });
                        // Only an empty first page shows the placeholder; an empty later page
                        // keeps the list visible, and setDataToView ignores it.
                        if (page == 1 && solveBeen.size() == 0) {
                            lv_solve.setVisibility(View.GONE);
                            lineamoren.setVisibility(View.VISIBLE);
                        } else {
                            lv_solve.setVisibility(View.VISIBLE);
                            lineamoren.setVisibility(View.GONE);
                            setDataToView(solveBeen);
                        }
                        break;
                    // "-2" and any unlisted status leave the list untouched and just stop the
                    // indicators.
                    case "-2":
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // Rolls back a failed load-more: a failure on page 3 resets the counter to 2, so
                // the next load-more asks for 3 again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }
        });
    }

    /**
     * The adapter is created lazily on the first non-empty list. After that, page 1 clears and
     * refills it and later pages append. Empty lists never change it.
     */
    private void setDataToView(List<SolveBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new SolveListAdapter(_context, list, R.layout.fragment_solve_item);
                    lv_solve.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new SolveListAdapter(_context, list, R.layout.fragment_solve_item);
                    lv_solve.setAdapter(adapter);
                } else {
                    adapter.add(list);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end and page-start analytics calls are paired under the same label in onPause and
        // onResume.
        MobclickAgent.onPageEnd("有问有答");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("有问有答");
    }
}

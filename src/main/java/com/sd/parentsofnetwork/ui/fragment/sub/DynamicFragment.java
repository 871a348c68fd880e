/*
 * Hosts a news list screen: a ListView inside a nested scroll view, wrapped by a refresh layout.
 * The fragment issues no data request itself. initData is empty, and the refresh listeners only
 * reset or advance the inherited page counter. A row tap opens the news detail screen with that
 * row's news id and index under request code 300, and doActivityResult takes no action on any
 * result. Analytics records the page start on resume and the page end on pause.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.DynamicListBean;
import com.sd.parentsofnetwork.ui.activity.sub.home.DynamicInfoActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.DynamicListAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class DynamicFragment extends BaseFragment {

    private ListView lv_dynamic;
    private DynamicListAdapter adapter;
    private MaterialRefreshLayout refresh;
    private NestedScrollView home_ns;

    public DynamicFragment() {
    }

    @SuppressLint("ValidFragment")
    public DynamicFragment(Context context, int contentLayout) {
        super(context, contentLayout);
    }

    /**
     * NewsId tells the detail screen which item to show; the row position is passed along with it.
     */
    private AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DynamicListBean dlb = (DynamicListBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putString("NewsId", dlb.getNewsId());
            bundle.putInt("position", position);
            startActivityForResult(DynamicInfoActivity.class, bundle, 300);
        }
    };

    /**
     * Refresh sets page to 1 and load-more increments it; neither one issues a request or stops
     * the indicators.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            page++;
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
        }
    };

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        lv_dynamic = (ListView) v.findViewById(R.id.lv_dynamic);
        home_ns = (NestedScrollView) v.findViewById(R.id.home_ns);
        refresh = (MaterialRefreshLayout) v.findViewById(R.id.refresh);
        // Focus is taken from the list and given to the scroll container, so the container holds
        // it.
        lv_dynamic.setFocusable(false);
        home_ns.setFocusable(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void BindComponentEvent() {
        refresh.setMaterialRefreshListener(materialRefreshListener);
        lv_dynamic.setOnItemClickListener(onItem);
    }

    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends analytics tracking for this page; onResume starts it again under the same name.
        MobclickAgent.onPageEnd("新闻资讯列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("新闻资讯列表");
    }
}

/*
 * One tab page of MyTestActivity, listing test results in a pull-to-refresh RecyclerView. It loads
 * nothing itself: pull-to-refresh calls the host activity's getData, which parses both tabs' lists
 * and pushes them in through setData. initView binds the views and creates the adapter, and
 * onDestroyView unbinds them.
 */
package com.sd.parentsofnetwork.ui.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.test.TestBean;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.List;

@SuppressLint("ValidFragment")
public class MyTestFragment extends BaseFragment {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.mylv_course)
    RecyclerView mylvCourse;
    Unbinder unbinder;
    MyTestAdapter adapter;
    List<TestBean> dataList;

    /**
     * No-argument constructor, used by the framework when it recreates the fragment.
     */
    public MyTestFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyTestFragment(Context context) {
        super(context, R.layout.fragment_list);
    }

    /**
     * Called by MyTestActivity after each successful request. refresh is null-checked because the
     * view may be unbound, but adapter is not, so initView must already have run. A null or empty
     * list shows the no-data empty view and leaves the current rows in place.
     */
    public void setData(List<TestBean> dataList) {
        this.dataList = dataList;
        if (refresh != null) {
            refresh.finishRefresh();
        }
        if (StringUtil.isEmpty(dataList)) {
            ToastUtil.showShort(_context, "暂无数据");
            adapter.setEmptyView(R.layout.view_no_data);
        } else {
            adapter.setNewData(dataList);
        }
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, v);
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        // Refreshing asks the host to reload both tabs. The cast below requires this fragment to
        // be hosted by MyTestActivity.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((MyTestActivity)_context).getData();
            }
        });
        ((SimpleItemAnimator)mylvCourse.getItemAnimator()).setSupportsChangeAnimations(false);
        mylvCourse.setLayoutManager(new CusLinearLayoutManager(_context));
        adapter=new MyTestAdapter(_context);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so this binding
        // must happen before setData.
        adapter.bindToRecyclerView(mylvCourse);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * ButterKnife's unbind clears the bound fields, which is why setData null-checks refresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}

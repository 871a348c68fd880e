/*
 * Wires a pull-to-refresh layout to one embedded CircleFragment. A pull makes the fragment reload
 * its data, and the fragment later calls finishRefresh to close the header. Page visits are
 * reported to analytics between resume and pause.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.os.Bundle;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * My circles (我的圈子), opened from the circle page's header: the circles the user has joined
 * (CircleFragment in its "my" mode) under a pull-to-refresh layout, which the fragment stops
 * through finishRefresh when its list has loaded.
 */
public class CircleMyActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {

    private TitleBar titleBar;
    private SmartRefreshLayout refresh;
    private CircleFragment fragment;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.screen_activity_circle_my);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        titleBar.setTitle("我的圈子");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        // The listener runs only on a user pull, which comes after the fragment below has been
        // created, so fragment is set by then.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                fragment.initData();
            }
        });
        // TYPE_MY selects the joined-circles list. The fragment goes into the container view and
        // is committed even if state has already been saved, where a plain commit would throw.
        fragment = new CircleFragment(_context, CircleFragment.TYPE_MY);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * Stops the pull-to-refresh indicator; called by CircleFragment when its request ends.
     */
    public void finishRefresh() {
        // refresh stays null until initView has run, so an early call does nothing.
        if (refresh != null) {
            refresh.finishRefresh();
        }
    }

    /**
     * Required by FragmentCallBack; results sent by the fragment are ignored here.
     */
    @Override
    public void setResult(Object... params) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one ended in onPause, so the analytics page covers the time
        // the screen is visible.
        MobclickAgent.onPageStart("我的圈子");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的圈子");
        MobclickAgent.onPause(this);
    }
}

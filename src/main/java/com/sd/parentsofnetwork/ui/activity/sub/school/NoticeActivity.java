/*
 * Shows a static notice screen: it sets the layout, the back navigation and the title 通知书, and
 * makes no network request. Analytics page start and end are reported on resume and pause under
 * the same page name.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.os.Bundle;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 通知书
 */

public class NoticeActivity extends BaseBussActivity {

    private TextView tv_title;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_school_notice);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("通知书");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same name goes to onPageEnd in onPause so the two events pair up.
        MobclickAgent.onPageStart("通知书");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通知书");
        MobclickAgent.onPause(this);
    }
}

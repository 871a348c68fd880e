/*
 * Shows a certificate page whose title is set to fixed text, with a toolbar back button and
 * analytics page tracking tied to resume and pause.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.os.Bundle;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.umeng.analytics.MobclickAgent;

public class GraduationActivity extends BaseBussActivity{

    private TextView tv_title;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context=this;
        setContentView(R.layout.activity_school_graduation);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back,0,null,null);
        tv_title= (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // tv_title is looked up in initView, so this relies on initView having run first;
        // otherwise setText would fail on null.
        tv_title.setText("毕业证书");
    }

    @Override
    public void onResume() {
        // Page tracking starts on every resume and ends in onPause, so each visit is timed
        // separately.
        super.onResume();
        MobclickAgent.onPageStart("毕业证书"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("毕业证书"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}

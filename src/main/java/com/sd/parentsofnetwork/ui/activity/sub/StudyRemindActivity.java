/*
 * Sets up a reminder screen through BaseBussActivity's hooks. These set the layout, show the
 * toolbar with a back icon and the fixed title "微课", and make the back action work. initData adds
 * nothing beyond the base class.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.os.Bundle;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;

/**
 * 待学提醒
 */

public class StudyRemindActivity extends BaseBussActivity {
    private TextView tv_title;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_study_remind);
        isShowToolbarBar(true);
        // The layout is applied directly with setContentView, and 0 is returned instead of a
        // layout id.
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText("微课");
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        // Binds the toolbar's navigation icon to the back action.
        bindNavigationEvent(Action.BACK, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }
}

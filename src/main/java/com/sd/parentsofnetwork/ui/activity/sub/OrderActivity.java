/*
 * Shows a plain screen with a back toolbar and a fixed title, built on the user layout; it
 * requests no data.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.os.Bundle;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;

public class OrderActivity extends BaseBussActivity {

    private TextView tv_title;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_user);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The title text is set in code, overriding whatever the layout holds.
        tv_title.setText("微课");
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
    }

    @Override
    protected void initData() {
        // Only the base initialisation runs; nothing is loaded for this screen.
        super.initData();
    }

}

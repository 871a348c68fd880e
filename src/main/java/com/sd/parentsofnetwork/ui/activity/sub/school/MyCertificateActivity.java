/*
 * Shows a static certificate screen with a title and two ways to leave it. The toolbar back image
 * removes the activity from the application's list, finishes it and plays the back animation,
 * while the text link set up in initData only calls finish. onResume and onPause open and close
 * analytics page tracking under one page name.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.umeng.analytics.MobclickAgent;

public class MyCertificateActivity extends BaseBussActivity {
    private ImageView back;
    private TextView tv_title;
    private TextView tv_fanhui;


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_school_mycertificate);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);

        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });

        tv_title= (TextView) findViewById(R.id.txt_title_name);
        tv_fanhui= (TextView) findViewById(R.id.tv_wode_jiangzhuang);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("我的奖状");
        // This link finishes without removeActivity or animBack, unlike the toolbar back image.
        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK,null);
    }

    public void onResume() {
        super.onResume();
            // Paired with onPageEnd in onPause, so the two page-name strings must stay identical.
            MobclickAgent.onPageStart("奖状");
            MobclickAgent.onResume(this);

    }
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("奖状");
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows an intermediate screen for the online test whose single button opens the parent test as a
 * web page and then closes this screen. The base activity drives setup through setCustomLayout,
 * initView, BindComponentEvent and initData. Views are looked up in initView, so the click handler
 * bound afterwards in BindComponentEvent can rely on tiaozhuan being set. Page views and session
 * time are reported to MobclickAgent on resume and pause.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.umeng.analytics.MobclickAgent;

public class CeShi_GuoDu extends BaseBussActivity {
    private TextView haizititle;
    private ImageView back;
    private Button tiaozhuan;
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.ceshi_guodu);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        back = (ImageView) findViewById(R.id.back_image);
        // The toolbar's back image delegates to the normal back handling, so it behaves like the
        // hardware back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tiaozhuan = (Button) findViewById(R.id.btn_jingyan_guodu);
        haizititle = (TextView) findViewById(R.id.txt_title_name);
        haizititle.setText("在线测试");
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test URL is the server base plus the page path, with the current user's id
                // appended as the Uid query value. Calling finish afterwards removes this screen,
                // so returning from the web page skips it.
                startActivity(WebViewNewActivity.newIntent(_context, "家长测试", MainApplication.getURL()+"/Service/test/gerenxingxiAndroid.aspx?Uid="+MainApplication.getUiD(_context)));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("在线测试过渡"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("在线测试过渡"); // onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }
}

/*
 * Shows the teaser layout with its own back arrow and title, and when its button is pressed it
 * replaces itself with GrowActivity.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Growth-experience teaser (成长经验过渡) that the home icon grid opens for users who are not
 * enrolled; its button goes on to GrowActivity, like the other *_GuoDu screens.
 */
public class JingYan_GuoDu extends BaseBussActivity {

    private Button tiaozhuan;
    private TextView haizititle;
    private ImageView back;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        // The content is set here and 0 is returned, so the base sets no layout of its own.
        setContentView(R.layout.screen_jingyan_guodu);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // This screen never calls isShowToolbarBar(true), so initToolbar returns at once. Since
        // the layout has back_image and txt_title_name, it would add no bar even if the flag were
        // set.
        initToolbar(R.mipmap.back, 0, null, null);
        // The layout's own back arrow does what the back key does.
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tiaozhuan = (Button) findViewById(R.id.btn_jingyan_guodu);
        haizititle = (TextView) findViewById(R.id.txt_title_name);
        // The title comes from code, not from the layout.
        haizititle.setText("成长经验");
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chengzhang = new Intent();
                chengzhang.setClass(_context, GrowActivity.class);
                startActivity(chengzhang);
                // Calling finish after startActivity removes the teaser from the back stack, so
                // backing out of GrowActivity skips it.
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
        // Page name paired with the onPageEnd call in onPause.
        MobclickAgent.onPageStart("成长经验过渡");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("成长经验过渡");
        MobclickAgent.onPause(this);
    }
}

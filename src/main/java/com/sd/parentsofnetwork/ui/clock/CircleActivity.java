/*
 * Hosts a ClockFragment in a container under a title bar, set up from the title and type extras
 * passed to newIntent. initView reads the type to build the fragment and to decide whether a help
 * menu appears. The title extra sets the bar text and also names the page for Umeng page timing in
 * onResume and onPause.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class CircleActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
    /**
     * The two extra keys are read back by initTitleBar, initView and the analytics calls, so
     * newIntent must put both of them.
     */
    public final static String KEY_TYPE = "type";
    public final static String KEY_TITLE = "title";
    /**
     * The type values are strings because they travel as a String extra; only TYPE_ALL adds the
     * help menu.
     */
    public final static String TYPE_ALL = "1";
    public final static String TYPE_MINE = "2";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.container)
    FrameLayout container;
    private StarParentRulePopwindow popwindow;

    public static Intent newIntent(Context context, String title, String type) {
        Intent i = new Intent(context, CircleActivity.class);
        i.putExtra(KEY_TYPE, type);
        i.putExtra(KEY_TITLE, title);
        return i;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.clock_activity_circle);
        ButterKnife.bind(this);
        // The layout is set directly here, and 0 is returned in place of a layout id.
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // The fragment gets a null id and the type extra as its third argument, whereas the detail
        // screen passes an id and a class name.
        ClockFragment fragment = new ClockFragment(_context, null, getIntent().getStringExtra(KEY_TYPE));
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of the change being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, CircleActivity.class.getName()).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    private void initTitleBar() {
        titleBar.setTitle(getIntent().getStringExtra(KEY_TITLE));
        titleBar.showLine(View.VISIBLE);
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleActivity.this.onBackPressed();
            }
        });
        if (TYPE_ALL.equals(getIntent().getStringExtra(KEY_TYPE))) {
            titleBar.setMenuImg(R.drawable.clock_help, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rule popup is built on the first tap and reused after that, and it is
                    // shown against the container view.
                    if (popwindow == null) {
                        popwindow = new StarParentRulePopwindow(_context);
                    }
                    popwindow.show(container);
                }
            });
        }
    }

    @Override
    public void setResult(Object... param) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same title extra, so each onPageStart is paired with the
        // matching onPageEnd in onPause.
        MobclickAgent.onPageStart(getIntent().getStringExtra(KEY_TITLE));
        MobclickAgent.onResume(CircleActivity.this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getIntent().getStringExtra(KEY_TITLE));
        MobclickAgent.onPause(CircleActivity.this);
    }
}

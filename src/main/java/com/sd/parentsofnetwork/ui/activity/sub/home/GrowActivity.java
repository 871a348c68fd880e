/*
 * Builds the tabbed experience screen and keeps its tabs in step with the label list from the
 * server. initData starts the label request, and every outcome (success, a non-1 status or a
 * failure) ends in setLabels, so the 全部 tab always exists. titles and fragments are parallel lists
 * read by the pager adapter, whose POSITION_NONE makes notifyDataSetChanged drop every old page.
 * The add button sends guests to sign-in and signed-in users to the write screen for a result.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GrowHot;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.AddNoteActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.GrowthExperienceFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Growth experience (成长经验), opened from the home icon grid by enrolled users: one tab per
 * growth label (DictionaryGetByTypeId, "全部" first), each tab a GrowthExperienceFragment listing
 * the experiences under that label. The fragments read appBarLayout to allow pull-to-refresh only
 * while the header is fully shown.
 */
public class GrowActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {

    /**
     * DictionaryId that lists the experiences of every label.
     */
    private static final String ALL_LABELS = "0";
    /**
     * Request code for AddNoteActivity; doActivityResult reloads the tabs only for this code.
     */
    private static final int REQUEST_ADD = 100;

    public AppBarLayout appBarLayout;
    private TitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton floatButton;

    /**
     * Parallel to fragments: titles.get(i) is the tab text of fragments.get(i), and setLabels
     * always rebuilds both together.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();
    private Adapter adapter;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        // The layout is set here and 0 is returned, so BaseActivity does not set a second content
        // view.
        setContentView(R.layout.screen_activity_grow);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        tabLayout = (TabLayout) findViewById(R.id.tl);
        viewPager = (ViewPager) findViewById(R.id.vp);
        floatButton = (FloatingActionButton) findViewById(R.id.floatButton);
        titleBar.setTitle("成长经验");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter starts with no pages; tabs appear only when setLabels runs after the label
        // request answers.
        adapter = new Adapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A uid of "0" means no one is signed in; the sign-in screen then opens plainly,
                // so coming back from it reloads nothing.
                if (MainApplication.getUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    // Started for a result with no extras; only a RESULT_OK answer reaches
                    // doActivityResult and reloads the tabs.
                    startActivityForResult(AddNoteActivity.class, null, REQUEST_ADD);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initLabel();
    }

    /**
     * Loads the growth labels and builds one tab per label. Called again after a new experience is
     * written (doActivityResult) it reloads the labels and rebuilds the tabs.
     */
    public void initLabel() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only the MD5 of Constants.SIGN as its signature.
        map.put("Sign", Md5Util.encrypt(Constants.SIGN));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/DictionaryGetByTypeId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                List<GrowHot> labels = new ArrayList<>();
                // Only status "1" carries labels, read from the JiaoXueDianData key; any other
                // status shows the server message and goes on with an empty list.
                if ("1".equals(status)) {
                    String data = GsonUtil.getJsonFromKey(json, "JiaoXueDianData");
                    List<GrowHot> list = GsonUtil.getListFromJson(data, new TypeToken<List<GrowHot>>() {
                    });
                    // A null parse result leaves the list empty instead of failing.
                    if (list != null) {
                        labels.addAll(list);
                    }
                } else {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                }
                // Called on every outcome, so the 全部 tab is built even when no labels came back.
                setLabels(labels);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // Both failure callbacks do the same: a toast, then tabs rebuilt with only 全部.
                ToastUtil.showShort(_context, errorMsg);
                setLabels(new ArrayList<GrowHot>());
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                setLabels(new ArrayList<GrowHot>());
            }
        });
    }

    private void setLabels(List<GrowHot> labels) {
        // The answer may arrive after the screen has begun to close; the pager is then left alone.
        if (isFinishing()) {
            return;
        }
        // The selected tab is read before the lists are emptied. Tab 2, for example, stays
        // selected after a reload if there are still at least three tabs; otherwise setCurrentItem
        // is skipped.
        int current = viewPager.getCurrentItem();
        titles.clear();
        fragments.clear();
        titles.add("全部");
        // The 全部 tab uses ALL_LABELS and always comes first, so label i from the server sits at
        // tab i + 1.
        fragments.add(new GrowthExperienceFragment(_context, ALL_LABELS));
        for (GrowHot label : labels) {
            titles.add(label.getValue());
            fragments.add(new GrowthExperienceFragment(_context, label.getDictionaryId()));
        }
        // Every tab gets a fresh fragment object; because getItemPosition returns POSITION_NONE,
        // the pager destroys all old pages and asks getItem again, so each list starts over.
        adapter.notifyDataSetChanged();
        if (current < fragments.size()) {
            viewPager.setCurrentItem(current);
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        super.doActivityResult(requestCode, data);
        if (requestCode == REQUEST_ADD) {
            // A new experience was written: reload the tabs so every list starts again at page 1.
            initLabel();
        }
    }

    @Override
    public void setResult(Object... params) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name and mark the span in
        // which the screen is visible.
        MobclickAgent.onPageStart("成长经验");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("成长经验");
        MobclickAgent.onPause(this);
    }

    private class Adapter extends FragmentStatePagerAdapter {

        Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The fragments are replaced whenever the labels are loaded again.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // After setLabels, titles and fragments have equal length, so any position below
            // getCount is valid in both.
            return titles.get(position);
        }
    }
}

/*
 * Shows the user's saved content as five tabs: posts, headline news, growth experience, student
 * notes and knowledge items. initView sets up the title bar, builds the fragment list once,
 * attaches it to the pager and connects the design-library TabLayout, which takes each label from
 * getPageTitle. The fragment order in initView and the title switch are both indexed by position,
 * so they must stay aligned. Page views and session time are reported to Umeng from onResume and
 * onPause.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.circle.PostFragment;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.GrowthExperienceFragment;
import com.sd.parentsofnetwork.ui.news.NewsFragment;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ArrayList<BaseFragment> fragments;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.collection_activity_my);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Built only once per activity instance. PostFragment receives this class name as its
        // third argument.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new PostFragment(_context, null, MyCollectionActivity.class.getName()));
            fragments.add(new NewsFragment(_context));
            fragments.add(new GrowthExperienceFragment(_context, null));
            fragments.add(new StudyFragment(_context));
            fragments.add(new KnowledgeFragment(_context));
        }
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // With five pages, a limit of 1 keeps only the current page and its neighbours live.
        // FragmentPagerAdapter detaches the others, which destroys their views but keeps the
        // fragment instances, so returning to a distant tab rebuilds its view.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
        // setupWithViewPager replaces any existing tabs with one per adapter page and keeps tab
        // taps and swipes in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initTitleBar() {
        titleBar.setTitle("我的收藏");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setResult(Object... result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的收藏");//统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的收藏");
        MobclickAgent.onPause(this);
    }

    private class Adapter extends FragmentPagerAdapter {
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
        public CharSequence getPageTitle(int position) {

            // Positions 0 to 4 match the order in which fragments were added. The fallback appears
            // only if a fragment is added without a matching case here.
            String title = "未知";

            switch (position) {
                case 0:
                    title = "帖子";
                    break;
                case 1:
                    title = "义方头条";
                    break;
                case 2:
                    title = "成长经验";
                    break;
                case 3:
                    title = "学员心得";
                    break;
                case 4:
                    title = "今日新知";
                    break;
            }

            return title;
        }
    }
}

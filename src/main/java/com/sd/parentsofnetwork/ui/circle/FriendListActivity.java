/*
 * Shows the friend list as two swipeable tabs, each a FriendFragment built with a different
 * number. The fragments are created once in initView and handed to a pager adapter. The tab layout
 * is attached last, so it can read the adapter's page count and titles. Analytics page timing
 * opens in onResume and closes in onPause.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.ViewFindUtils;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 好友列表
 */
public class FriendListActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Position 0 holds FriendFragment with 1, titled "关注我的"; position 1 holds FriendFragment with
     * 0, titled "我关注的". The list order and the titles in getPageTitle must stay in step.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Takes no extras; nothing is read from the intent.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, FriendListActivity.class);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle("好友");
        titleBar.showLine(View.VISIBLE);
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tabLayout = (SlidingTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
        tabLayout.setTabSpaceEqual(true);
        // The null check keeps the list from being built twice if initView runs again.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new FriendFragment(_context, 1));
            fragments.add(new FriendFragment(_context, 0));
        }
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // With two pages, a limit of 1 keeps the other page alive when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);

        // Comes after setAdapter because the tab layout builds its tabs from the adapter's count
        // and titles.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void setResult(Object... param) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one given to onPageEnd in onPause, or
        // the timing is not paired.
        MobclickAgent.onPageStart("好友列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("好友列表");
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
            // Titles are fixed by position, and any page past the second would be titled "未知".
            String title = "";
            switch (position) {
                case 0:
                    title = "关注我的";
                    break;
                case 1:
                    title = "我关注的";
                    break;
                default:
                    title = "未知";
                    break;
            }
            return title;
        }
    }
}

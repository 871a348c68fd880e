/*
 * Shows the user's follows as two swipeable tabs, experts and friends, under a sliding tab strip
 * with a back button. initView builds the fragment list once, hands it to a FragmentPagerAdapter
 * and links the tab strip to the pager. The strip reads its tab titles from that adapter. Page
 * views and session time are reported to Umeng from onResume and onPause.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.circle.FriendFragment;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.ZhuanJiaFragment;
import com.sd.parentsofnetwork.util.ViewFindUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的关注
 */
public class MyAttentionActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {

    /**
     * Passed to ZhuanJiaFragment as its second constructor argument.
     */
    public static final String TAG = "MyAttentionActivity";

    @BindView(R.id.fl_back)
    FrameLayout flBack;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ArrayList<BaseFragment> fragments;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.attention_activity_my);
        ButterKnife.bind(this);

        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tabLayout = (SlidingTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
        tabLayout.setTabSpaceEqual(true);

        // The list is created only while it is still null, so a repeated initView on the same
        // instance reuses the same fragment objects.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new ZhuanJiaFragment(_context, TAG));
            fragments.add(new FriendFragment(_context,0));
        }
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // With only two pages, a limit of 1 keeps both fragments' views alive, so switching tabs
        // does not rebuild either one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);

        // Must follow setAdapter, because SlidingTabLayout throws if the pager has no adapter and
        // builds its tabs from the adapter's count and titles.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void setResult(Object... result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的关注");//统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的关注");
        MobclickAgent.onPause(this);
    }

    private class Adapter extends FragmentPagerAdapter {

        Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance. The pager calls this only when its fragment manager
            // holds no fragment for the position yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow the order in which initView adds the fragments. Any position beyond 1
            // would show the fallback.
            String title = "未知";

            switch (position){
                case 0:
                    title = "专家";
                    break;
                case 1:
                    title = "好友";
                    break;
            }

            return title;
        }
    }
}

/*
 * Hosts the order list as three tabs (all, unpaid and paid), each a MyOrderFragment given the
 * filter value "0", "1" or "2" that it sends to the server. The activity also listens on EventBus
 * for payment results. MyOrderAdapter records the id of a 家长课堂 order through setItemId before
 * opening its payment screen. When a successful payment event arrives while the stored pay kind is
 * "jzkt", that id is used to open CompanyActivity. Registration happens in setCustomLayout and is
 * undone in onDestroy.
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
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.PayOkEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.course.CompanyActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单
 */
public class MyOrderActivity
        extends BaseBussActivity
        implements BaseFragment.FragmentCallBack {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tl)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;

    /**
     * Created once in initView and served by the pager adapter by position, so the order here must
     * match the titles in getPageTitle.
     */
    List<MyOrderFragment> fragments;

    private String itemId;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

        initTitleBar();

        fragments = new ArrayList<>();
        fragments.add(new MyOrderFragment(_context, "0"));
        fragments.add(new MyOrderFragment(_context, "1"));
        fragments.add(new MyOrderFragment(_context, "2"));
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // A limit of 2 keeps all three tab fragments alive while swiping, so none is torn down and
        // rebuilt.
        viewPager.setOffscreenPageLimit(2);
        // Tabs take their labels from Adapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private void initTitleBar(){
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
        titleBar.showLine(View.VISIBLE);
        titleBar.setTitle("我的订单");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的订单");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的订单");
        MobclickAgent.onPause(this);
    }

    /**
     * Required by FragmentCallBack; nothing is done with the values.
     */
    @Override
    public void setResult(Object... param) {

    }

    /**
     * Called from MyOrderAdapter just before a 家长课堂 payment starts, and read later by onPayEvent.
     * It is null until such a click happens.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when registration did not happen.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * The event is delivered on the main thread, so startActivity can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayOkEvent event) {
        if (event.isPay && MainApplication.getPdPay(_context).equals("jzkt")) {
            startActivity(CompanyActivity.newIntent(_context, itemId));
        }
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
            // Positions 0 to 2 match the fragments' filters "0", "1" and "2"; any other position
            // gets 未知.
            String s;
            switch (position) {
                case 0:
                    s = "全部";
                    break;
                case 1:
                    s = "未付款";
                    break;
                case 2:
                    s = "已付款";
                    break;
                default:
                    s = "未知";
                    break;
            }
            return s;
        }
    }
}

/*
 * Hosts two tabs of the user's test results, qualified-parent tests and theme tests, in a
 * ViewPager kept in step with a SegmentTabLayout. Both pages are MyTestFragment instances. A
 * single POST to MyTestList returns both lists, and getData gives the first to fragment 0 and the
 * second to fragment 1. The fragments' pull-to-refresh calls back into getData, so one request
 * always refreshes both tabs.
 */
package com.sd.parentsofnetwork.ui.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.test.TestBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.util.ViewFindUtils;
import com.sd.parentsofnetwork.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTestActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Found through ViewFindUtils in initView rather than bound by ButterKnife, so it stays null
     * until initView runs.
     */
    SegmentTabLayout tabLayout;
    /**
     * Index 0 holds the qualified-parent page and index 1 the theme-test page. getData and the
     * pager adapter both rely on this order.
     */
    private ArrayList<MyTestFragment> fragments;

    /**
     * Tab labels, in the same order as fragments.
     */
    private String[] mTitles = {
            "合格家长",
            "主题测试"
    };

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.test_activity_my);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        tabLayout = ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);

        // Reuses fragments that the FragmentManager restored by tag before creating new ones, so
        // after recreation getData feeds the fragments actually on screen.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(findOrCreateFragment(0));
            fragments.add(findOrCreateFragment(1));

        }
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // With only two pages, a limit of 1 keeps both fragments alive, so setData can reach
        // either tab's views.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setTabData(mTitles);
        // This tab listener and the page listener below mirror each other, so tapping a tab and
        // swiping the pager stay in sync.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        super.initData();
        // Shown once here; getData's callbacks close it through dissmisLoading.
        loading.show();
        getData();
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

        /**
         * These page titles differ slightly from mTitles. The visible tab labels come from mTitles
         * through setTabData.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String s;
            switch (position) {
                case 0:
                    s = "合格家长测试";
                    break;
                case 1:
                    s = "主题测试";
                    break;
                default:
                    s = "未知";
                    break;
            }
            return s;
        }
    }

    /**
     * Builds the tag FragmentPagerAdapter gives its fragments, "android:switcher:" + pager id +
     * ":" + position, so a fragment left by an earlier instance is found. viewPager must already
     * be bound.
     */
    private MyTestFragment findOrCreateFragment(int position) {
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return f instanceof MyTestFragment ? (MyTestFragment) f : new MyTestFragment(_context);
    }

    private void initTitleBar() {
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Required by FragmentCallBack; results from the fragments are not handled.
     */
    @Override
    public void setResult(Object... param) {

    }

    /**
     * Public because MyTestFragment's pull-to-refresh calls it. Sign is the MD5 of the user id
     * plus a fixed suffix, and UserType is sent from the inherited family value.
     */
    public void getData() {
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + "SIGN_SALT_PLACEHOLDER");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Sign", sign);
        map.put("UserType", family);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/test/ashx/MyTestList.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                dissmisLoading();
                String status = GsonUtil.getJsonFromKey(result, "status");
                String message = GsonUtil.getJsonFromKey(result, "message");
                List<TestBean> listQ;
                List<TestBean> listT;
                // On status "1", both lists are parsed from their own keys and pushed to the
                // fragments, whose setData also stops their refresh headers. Any other status only
                // toasts the server message.
                switch (status) {
                    case "1":
                        String QualifiedList = GsonUtil.getJsonFromKey(result, "QualifiedList");
                        listQ = GsonUtil.getListFromJson(QualifiedList, new TypeToken<List<TestBean>>() {
                        });
                        String ThemeTestList = GsonUtil.getJsonFromKey(result, "ThemeTestList");
                        listT = GsonUtil.getListFromJson(ThemeTestList, new TypeToken<List<TestBean>>() {
                        });
                        fragments.get(0).setData(listQ);
                        fragments.get(1).setData(listT);
                        break;
                    default:
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            // Failures only toast and close the loading dialog; the fragments keep their previous
            // rows.
            @Override
            public void onFailure(int errorNo, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                dissmisLoading();
            }

            @Override
            public void onFailure(Exception exception, String msg) {
                ToastUtil.showShort(_context, msg);
                dissmisLoading();
            }
        });
    }

}

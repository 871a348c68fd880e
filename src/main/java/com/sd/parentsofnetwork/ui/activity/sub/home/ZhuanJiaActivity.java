/*
 * Shows the online expert list as tabbed pages: one recommended tab followed by one tab for each
 * specialty category fetched from the server. initData shows the loading dialog and sends two POST
 * requests. The teacher-list response builds the ZhuanJiaFragment list, attaches the inner Adapter
 * to the ViewPager and binds the SlidingTabLayout to it. The entrance response only stores the
 * sign-up list in baoming. The Adapter reads the shared fragments and filterExpertBeanList fields,
 * so both must be filled before it is attached. The media player is paused and released whenever
 * the screen pauses, resumes or is destroyed.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.home.FilterExpertBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.ZhuanJiaFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.util.ViewFindUtils;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家在线页面
 */
public class ZhuanJiaActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;
    /**
     * Pages of the pager, built once on the first successful teacher-list response and reused if
     * that response arrives again.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Sign-up entries parsed from the IsBao key of the entrance response; here they are only
     * stored and logged.
     */
    List<BaoMingBean> baoming;
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_tab_behavior);
        ButterKnife.bind(this);

        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        tabLayout = ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        // 设置标题栏样式
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
        titleBar.showLine(View.GONE);
        titleBar.setTitle("专家在线");
        //显示返回按钮
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this activity from the application's tracked list before finishing, then
                // plays the back transition.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });

    }


    @Override
    protected void initData() {
        super.initData();
        // The loading dialog shown here is dismissed only by the teacher-list callbacks, never by
        // requestEntrance.
        loading.show();
        requestEntrance();
        RequestPopData();

    }

    /**
     * Specialty categories parsed from ShanChangData; the entry at index i supplies the tab title
     * and fragment id for pager position i + 1.
     */
    List<FilterExpertBean> filterExpertBeanList;
    public void RequestPopData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The signature is the MD5 of a constant alone, because this request sends no other
        // parameter.
        String Sign = Md5Util.encrypt("YOUR_SIGN_SALT");
        params.put("Sign", Sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeacherListData.ashx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                loading.dismiss();
                String status = GsonUtil.getJsonFromKey(response, "status");
                // Any status other than 1 leaves the pager without an adapter, so no tabs appear;
                // -2 is accepted without a message.
                switch (status) {
                    case "1":
                        String ShanChangData = GsonUtil.getJsonFromKey(response, "ShanChangData");
                        filterExpertBeanList = GsonUtil.getListFromJson(ShanChangData, new TypeToken<List<FilterExpertBean>>() {
                        });
                        // Position 0 gets the id 0 for recommended experts, and each category adds
                        // a fragment with its dictionary id, so two categories give three pages.
                        if (fragments == null) {
                            fragments = new ArrayList<>();
                            fragments.add(new ZhuanJiaFragment(_context, "0"));
                            for (FilterExpertBean bean : filterExpertBeanList) {
                                fragments.add(new ZhuanJiaFragment(_context, bean.getDictionaryId()));
                            }
                        }

                        // The adapter must be set before setViewPager, because the tab layout
                        // takes its page count and titles from it.
                        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
                        // Keeps up to two pages on each side of the current one alive instead of
                        // recreating their fragments on every swipe.
                        viewPager.setOffscreenPageLimit(2);
                        tabLayout.setViewPager(viewPager);
                        viewPager.setCurrentItem(0);
                        break;
                    case "-2":
                        break;

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
                loading.dismiss();

            }

            @Override
            public void onFailure(Exception e, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
                loading.dismiss();

            }
        });

    }
    @Override
    public void setResult(Object... param) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and releases the shared MediaPlayerManager player when the screen leaves the
        // foreground; onResume and onDestroy repeat the same pair.
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        // The page name matches the one passed to onPageStart in onResume so Umeng can pair the
        // two calls.
        MobclickAgent.onPageEnd("专家列表");
        MobclickAgent.onPause(this);}
        @Override
   public void onResume() {
        super.onResume();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        MobclickAgent.onPageStart("专家列表");
        MobclickAgent.onResume(this);
        // 友盟统计
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
    }
    /**
     * Serves the shared fragments list; getItem and getCount need fragments to be non-null, which
     * holds because the adapter is only attached after the list is built.
     */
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
            // Titles follow the fragment order: position 0 is the recommended tab, and position p
            // shows the value of category p - 1, so position 2 returns the second category's
            // value. A position with no matching category falls back to 未知.
            if (position == 0)
                return "推荐专家";
            for (int i = 0; i < filterExpertBeanList.size(); i++) {
                if (i == position - 1) {
                    return filterExpertBeanList.get(i).getValue();
                }
            }
            return "未知";

        }
    }
    public void requestEntrance() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Uid", MainApplication.getUiD(_context));
        params.put("ClassId", 0);
        // The signature input joins Uid, the ClassId 0 and a constant in the same order as the
        // params, so for Uid 123 the hashed text begins with 1230.
        String Sign = Md5Util.encrypt(MainApplication.getUiD(_context) + "0YOUR_SIGN_SALT");
        params.put("Sign", Sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueGongGaoGet.ashx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                switch (status) {
                    case "1":
                        String GongGaoData = GsonUtil.getJsonFromKey(response, "GongGao");
                        String IsBao = GsonUtil.getJsonFromKey(response, "IsBao");
                       baoming = GsonUtil.getListFromJson(IsBao, new TypeToken<List<BaoMingBean>>() {
                        });
                        Log.d("Kai",""+baoming.size());
                        break;
                    case "-2":
                        break;

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onFailure(Exception e, String error_msg) {

            }
        });

    }


}

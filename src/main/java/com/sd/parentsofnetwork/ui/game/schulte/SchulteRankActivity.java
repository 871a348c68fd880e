/*
 * Shows a best-records screen with one tab per game. initView opens a loading dialog and posts the
 * user id and a signature to the game list endpoint. On success, each returned game becomes a
 * SchulteRankFragment keyed by its game id, and the tab strip is bound to a pager whose titles
 * come from the same list. Every response path dismisses the loading dialog, and a non-success
 * status shows the server's message.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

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
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.schulte.SchulteBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.util.ViewFindUtils;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchulteRankActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * One fragment per game, built on the first successful list load and kept afterwards; list
     * supplies the tab titles by the same index.
     */
    private ArrayList<BaseFragment> fragments;
    private List<SchulteBean> list;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SchulteRankActivity.class);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_schulte_rank);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Looks the tab layout up again from the decor view, replacing the reference bound by
        // ButterKnife.
        tabLayout = ((SlidingTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout));
        loading.show();
        getMenuData();
    }

    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.ORANGE);
        titleBar.showLine(View.GONE);
        titleBar.setTitle("最佳记录");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getMenuData() {
        // MD5 of the user id followed by a fixed key; the same user id goes in the Uid parameter.
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + "SIGN_KEY_PLACEHOLDER");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/GameList.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Status "1" means success; any other value shows the response's message field
                // instead.
                if ("1".equals(status)) {
                    String data = GsonUtil.getJsonFromKey(json, "GameList");
                    list = GsonUtil.getListFromJson(data, new TypeToken<List<SchulteBean>>() {
                    });
                    // The null check stops the fragments from being rebuilt if this succeeds
                    // again, while list is still replaced.
                    if (fragments == null) {
                        fragments = new ArrayList<>();
                        for (SchulteBean item : list) {
                            fragments.add(new SchulteRankFragment(_context, item.getGameId()));
                        }
                    }
                    viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
                    // Keeps up to two pages on each side of the current one alive instead of
                    // recreating them on swipe.
                    viewPager.setOffscreenPageLimit(2);
                    // The pager gets its adapter before the tab layout is attached, since the tabs
                    // are built from that adapter.
                    tabLayout.setViewPager(viewPager);
                    viewPager.setCurrentItem(0);
                } else {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
            }
        });
    }

    /**
     * Runs on every callback, so the loading dialog never stays up after a response or a failure.
     */
    private void finishRefresh() {
        dissmisLoading();
    }

    @Override
    protected void onResume() {//统计
        super.onResume();
        MobclickAgent.onPageStart("舒尔特游戏排行"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {//统计
        super.onPause();
        MobclickAgent.onPageEnd("舒尔特游戏排行");
        MobclickAgent.onPause(this);
    }

    @Override
    public void setResult(Object... param) {

    }

    /**
     * Serves the prebuilt fragments; fragments must be non-null before this adapter is set, which
     * the success branch ensures.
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
            // Titles come from the game list by position; an empty list falls back to a fixed
            // default title.
            return (!StringUtil.isEmpty(list)) ? list.get(position).getGameName() : "未知";
        }
    }
}

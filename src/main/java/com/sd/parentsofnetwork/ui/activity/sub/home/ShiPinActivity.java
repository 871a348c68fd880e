/*
 * Shows a video-teaching screen with a title bar, a sliding tab strip and a ViewPager. initData
 * shows a loading dialog and fires two POST requests. The category request fills classdeata,
 * builds one ShiPinFragment per category and attaches the adapter. The admission request only
 * stores the baoming list. The loading dialog is closed only by the category request's callbacks.
 * The Adapter reads fragments and classdeata, and both are set in that callback before the adapter
 * is attached.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Intent;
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
import com.sd.parentsofnetwork.bean.home.ClassdataBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.ShiPinFragment;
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
 * Implements BaseFragment.FragmentCallBack with an empty setResult, so fragments' callbacks have
 * no effect here.
 */
public class ShiPinActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack{
    @BindView(R.id.appbar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ArrayList<BaseFragment> fragments;
    String classid="9";

    /**
     * Filled by Requestshipin. It supplies the tab titles and is passed whole to every fragment.
     */
    List<ClassdataBean> classdeata;//幼儿、小学......
    List<BaoMingBean> baoming;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_tab_behavior);
        // ButterKnife.bind has to come after setContentView, because it resolves the annotated
        // views from the inflated layout.
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Looks up R.id.tab_layout again from the decor view and overwrites the ButterKnife-bound
        // field.
        tabLayout = (SlidingTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
    }

    private void initTitleBar() {

        titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
        titleBar.showLine(View.GONE);
        titleBar.setTitle("视频教学");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this context through BaseActivity.application.removeActivity before
                // finishing, then plays the back animation.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog shown here is dismissed only in Requestshipin's callbacks; requestEntrance
        // never touches it.
        loading.show();
        requestEntrance();
        Requestshipin();
    }
    //获取全部视频分类
    public void Requestshipin() {
        Map<String, Object> map = new HashMap<String, Object>();
        // This request has no other parameters, so the Sign is Md5Util.encrypt of the fixed key
        // alone.
        String sercet = Md5Util.encrypt("JiaZhangXueYuan");
        map.put("Sign",sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassListGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {

                loading.dismiss();

                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String nianjilist=GsonUtil.getJsonFromKey(json,"ClassData");
                        classdeata = GsonUtil.getListFromJson(nianjilist, new TypeToken<List<ClassdataBean>>() {
                        });
                        // Fragments are built only once. A later successful response replaces
                        // classdeata and the titles, but reuses the old fragment list and its
                        // count.
                        if (fragments == null) {
                            fragments = new ArrayList<>();
                            for (ClassdataBean classBean : classdeata) {
                                // Each fragment gets its own ClassId plus the full category list.
                                fragments.add(new ShiPinFragment(_context,classBean.getClassId(),classdeata));
                            }
                        }
                        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
                        // Keeps up to two pages on each side of the current one alive, instead of
                        // the pager's default of one.
                        viewPager.setOffscreenPageLimit(2);
                        // Must follow setAdapter, because the tab strip builds its tabs from the
                        // adapter's count and page titles.
                        tabLayout.setViewPager(viewPager);
                        viewPager.setCurrentItem(0);
                        break;
                    // "-1" and any unknown status both show the server's message.
                    case "-1":
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                loading.dismiss();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                loading.dismiss();
            }
        });

    }

    @Override
    public void setResult(Object... param) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("视频列表页面");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频列表页面");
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
        /**
         * Scans classdeata for the index equal to position; with five categories, position 2
         * returns the third ClassName. A position past the end of classdeata falls back to "未知".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = "未知";
            for (int i = 0; i < classdeata.size(); i++) {
                if (i == position) {
                    title = classdeata.get(i).getClassName();
                }
            }
            return title;
        }
    }


    /**
     * Sends Uid and ClassId 0 to the admission endpoint. The Sign joins uid, "0" and the key in
     * the same order before hashing, so uid "123" signs "1230JiaZhangXueYuan".
     */
    public void requestEntrance() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid",MainApplication.getUiD(_context));
        map.put("ClassId",0);
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context)+"0"+"JiaZhangXueYuan");
        map.put("Sign",sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueGongGaoGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        GsonUtil.getJsonFromKey(json,"GongGao");
                        String isBaodata=GsonUtil.getJsonFromKey(json,"IsBao");

                        // baoming is filled from the IsBao array, and the log line reports how
                        // many entries arrived.
                        baoming = GsonUtil.getListFromJson(isBaodata, new TypeToken<List<BaoMingBean>>() {
                        });
                        Log.d("Yang",""+baoming.size());
                        break;
                    // "-2", any other status and both failure callbacks are all ignored, with no
                    // message to the user.
                    case "-2":
                        break;
                    default:
                        break;}
            }
            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
            @Override
            public void onFailure(Exception e, String errorMsg) {
            }
        });
    }
}

/*
 * Hosts five child fragments in a ViewPager under a row of five tabs, each with a text label and
 * an indicator image. Tapping a tab and swiping both call resetView to grey every label, then
 * highlight one label and show one of the five indicator images. Tabs map to pages as rl_dynamic
 * 0, rl_grow 1, rl_peiban 2, rl_discuss 3 and rl_solve 4. Pages map to labels as tv_dynamic,
 * tv_grow, tv_discuss, tv_solve and tv_five. The search text view opens SearchActivity instead of
 * switching pages.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.home.SearchActivity;
import com.sd.parentsofnetwork.ui.adapter.base.FragmentAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    /**
     * Static, so every instance shares it and each initView overwrites it; other classes can reach
     * the pager through the class.
     */
    public static ViewPager vp_main_community;
    private List<Fragment> fragments;
    private FragmentAdapter adapter;
    /**
     * The field names do not match the pages they open: rl_five is bound to R.id.rl_solve, so
     * follow the click handler's mapping.
     */
    private RelativeLayout rl_dynamic, rl_grow, rl_discuss, rl_peiban, rl_five;
    private TextView tv_dynamic, tv_grow, tv_discuss, tv_solve, tv_five;
    private Fragment homeshouye_fragment;
    private Fragment growFrag;
    private Fragment ZhuanJia,shipinFrag,peibanfrag;
    private TextView shouyesousuo;
    /**
     * Indicator images, one per page; in each selected state only one of them is VISIBLE.
     */
    private ImageView tuijian,shipin,peiban,zhuanjia,jingyan;

    public HomeFragment() {
    }

    /**
     * The ValidFragment lint check is suppressed for this argument-taking constructor; the base
     * class gets the context and the layout resource.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(Context c, int resourceId) {
        super(c, resourceId);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        shouyesousuo = (TextView) v.findViewById(R.id.shouyesousuo);
        vp_main_community = (ViewPager) v.findViewById(R.id.vp_main_community);

        rl_dynamic = (RelativeLayout) v.findViewById(R.id.rl_dynamic);
        rl_five = (RelativeLayout) v.findViewById(R.id.rl_solve);
        rl_grow = (RelativeLayout) v.findViewById(R.id.rl_grow);
        rl_peiban = (RelativeLayout) v.findViewById(R.id.rl_peiban);
        rl_discuss = (RelativeLayout) v.findViewById(R.id.rl_discuss);


        tv_dynamic = (TextView) v.findViewById(R.id.tv_dynamic);
        tv_grow = (TextView) v.findViewById(R.id.tv_grow);
        tv_five = (TextView) v.findViewById(R.id.tv_five);
        tv_discuss = (TextView) v.findViewById(R.id.tv_discuss);
        tv_solve = (TextView) v.findViewById(R.id.tv_solve);


        tuijian = (ImageView) v.findViewById(R.id.tuijian);
        shipin = (ImageView) v.findViewById(R.id.shipin);
        peiban = (ImageView) v.findViewById(R.id.peiban);
        zhuanjia = (ImageView) v.findViewById(R.id.zhuanjia);
        jingyan = (ImageView) v.findViewById(R.id.jingyan);

        // The starting state matches page 0: tv_dynamic is highlighted and tuijian is shown. Only
        // this label's text size is set here.
        tv_dynamic.setTextSize(15);
        tv_dynamic.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
        tuijian.setVisibility(View.VISIBLE);
        shipin.setVisibility(View.GONE);
        peiban.setVisibility(View.GONE);
        zhuanjia.setVisibility(View.GONE);
        jingyan.setVisibility(View.GONE);
        // Not focusable, so a tap goes straight to the click listener that opens SearchActivity.
        shouyesousuo.setFocusable(false);

    }

    @Override
    protected void initData() {
        // The child fragment manager nests the pages inside this fragment rather than its
        // activity.
        FragmentManager fm = getChildFragmentManager();
        fragments = new ArrayList<>();
        homeshouye_fragment = new home_shouye_fragment(_context, R.layout.fragment_home_shouye);
        growFrag = new GrowFragment(_context, R.layout.fragment_community_grow);
        ZhuanJia=new ZhuanJiaFragment(_context, R.layout.activity_findexpert);
        shipinFrag=new KchengSheZhiFragment(_context, R.layout.shipinfragment);
        peibanfrag=new PeiBanFrag(_context, R.layout.peibanfragment);
        // The order of these adds fixes the page indices that both listeners rely on: 0 home, 1
        // KchengShe, 2 PeiBan, 3 ZhuanJia, 4 Grow.
        fragments.add(homeshouye_fragment);
        fragments.add( shipinFrag);
        fragments.add(peibanfrag);
        fragments.add(ZhuanJia);
        fragments.add(growFrag);
        adapter = new FragmentAdapter(fm, _context, fragments);
        vp_main_community.setAdapter(adapter);
    }

    @Override
    protected void BindComponentEvent() {

        // A swipe and a tab tap both end in the same label and indicator state.
        vp_main_community.addOnPageChangeListener(mOnPageChangeListener);
        rl_dynamic.setOnClickListener(mOnClickListener);
        rl_grow.setOnClickListener(mOnClickListener);
        rl_discuss.setOnClickListener(mOnClickListener);
        rl_peiban.setOnClickListener(mOnClickListener);
        rl_five.setOnClickListener(mOnClickListener);
        shouyesousuo.setOnClickListener(mOnClickListener);
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // All labels are greyed first, so exactly one is highlighted afterwards; the indicator
            // images are set explicitly in each case.
            resetView();
            switch (position) {
                case 0:
                    tv_dynamic.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.VISIBLE);
                    shipin.setVisibility(View.GONE);
                    peiban.setVisibility(View.GONE);
                    zhuanjia.setVisibility(View.GONE);
                    jingyan.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_grow.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.GONE);
                    shipin.setVisibility(View.VISIBLE);
                    peiban.setVisibility(View.GONE);
                    zhuanjia.setVisibility(View.GONE);
                    jingyan.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_discuss.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.GONE);
                    shipin.setVisibility(View.GONE);
                    peiban.setVisibility(View.VISIBLE);
                    zhuanjia.setVisibility(View.GONE);
                    jingyan.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_solve.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.GONE);
                    shipin.setVisibility(View.GONE);
                    peiban.setVisibility(View.GONE);
                    zhuanjia.setVisibility(View.VISIBLE);
                    jingyan.setVisibility(View.GONE);
                    break;
                case 4:
                    tv_five.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.GONE);
                    shipin.setVisibility(View.GONE);
                    peiban.setVisibility(View.GONE);
                    zhuanjia.setVisibility(View.GONE);
                    jingyan.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Greys every label before the switch. setCurrentItem to a different page also fires
            // onPageSelected, which applies the same styling, so the two blocks must stay in sync.
            // The direct styling also covers tapping the tab that is already selected, where no
            // page change is reported.
            resetView();
            switch (v.getId()) {
                case R.id.rl_solve:
                    vp_main_community.setCurrentItem(4);
                    tv_five.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.GONE);
                    shipin.setVisibility(View.GONE);
                    peiban.setVisibility(View.GONE);
                    zhuanjia.setVisibility(View.GONE);
                    jingyan.setVisibility(View.VISIBLE);
                    break;
                case R.id.rl_dynamic:
                    vp_main_community.setCurrentItem(0);
                    tv_dynamic.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.VISIBLE);
                    shipin.setVisibility(View.GONE);
                    peiban.setVisibility(View.GONE);
                    zhuanjia.setVisibility(View.GONE);
                    jingyan.setVisibility(View.GONE);
                    break;
                case R.id.rl_grow:
                    vp_main_community.setCurrentItem(1);
                    tv_grow.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.GONE);
                    shipin.setVisibility(View.VISIBLE);
                    peiban.setVisibility(View.GONE);
                    zhuanjia.setVisibility(View.GONE);
                    jingyan.setVisibility(View.GONE);
                    break;
                case R.id.rl_discuss:
                    // rl_discuss opens page 3 and highlights tv_solve, while rl_peiban opens page
                    // 2 and highlights tv_discuss.
                    vp_main_community.setCurrentItem(3);
                    tv_solve.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.GONE);
                    shipin.setVisibility(View.GONE);
                    peiban.setVisibility(View.GONE);
                    zhuanjia.setVisibility(View.VISIBLE);
                    jingyan.setVisibility(View.GONE);
                    break;
                case R.id.shouyesousuo:
                    // resetView has already greyed every label on this path, and the indicator
                    // images stay as they were.
                    Intent in=new Intent();
                    in.setClass(_context,SearchActivity.class);
                    startActivity(in);
                    break;
                case R.id.rl_peiban:
                    vp_main_community.setCurrentItem(2);
                    tv_discuss.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    tuijian.setVisibility(View.GONE);
                    shipin.setVisibility(View.GONE);
                    peiban.setVisibility(View.VISIBLE);
                    zhuanjia.setVisibility(View.GONE);
                    jingyan.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Sets all five labels to the shouyedingbu colour; every caller then recolours the selected
     * one with colorPrimary.
     */
    private void resetView() {
        tv_five.setTextColor(_context.getResources().getColor(R.color.shouyedingbu));
        tv_dynamic.setTextColor(_context.getResources().getColor(R.color.shouyedingbu));
        tv_grow.setTextColor(_context.getResources().getColor(R.color.shouyedingbu));
        tv_discuss.setTextColor(_context.getResources().getColor(R.color.shouyedingbu));
        tv_solve.setTextColor(_context.getResources().getColor(R.color.shouyedingbu));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, using the same name, for analytics page timing.
        MobclickAgent.onPageStart("第一层首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("第一层首页");
    }
}

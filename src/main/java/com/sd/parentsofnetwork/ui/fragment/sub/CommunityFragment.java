/*
 * Hosts a two-tab exchange screen: a ViewPager holding a discussion page and a question-and-answer
 * page, with two header tabs marking the active one. initView finds the views and marks the
 * discussion tab as selected. initData puts both child fragments into the pager adapter, and
 * BindComponentEvent wires the swipe and click listeners. Swipes and tab clicks both call
 * resetView, which greys out both tabs, then highlight the chosen tab, so the header matches the
 * pager. Audio from MediaPlayerManager is paused and released when the screen pauses, resumes or
 * is destroyed. Analytics page timing runs between resume and pause.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.ui.adapter.base.FragmentAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 交流页面
 */
public class CommunityFragment extends BaseFragment {

    /**
     * Position 0 is the discussion fragment and position 1 the solve fragment, following the order
     * they are added in initData.
     */
    private ViewPager vp_main_community;                                    //交流页面中的ViewPager

    private RelativeLayout rl_discuss;                      //交流页面 讨论部分
    private RelativeLayout rl_solve;                        //交流页面 问题部分
    /**
     * view_banji marks the discussion tab and view_youwen the solve tab. After any tab change
     * exactly one of them is visible.
     */
    private View view_banji;
    private View view_youwen;
    private TextView tv_discuss, tv_solve;
    private TextView tv_title;
    private ImageView iv_discuss;                           //交流页面 讨论部分的图片
    private ImageView iv_solve;

    //将两个Fragment添加到adapter中
    private Fragment discussFrag;
    private Fragment solveFrag;
    private FragmentAdapter adapter;

    private List<Fragment> fragments;              //ViewPager的页面列表

    /**
     * A no-argument constructor lets the framework recreate the fragment. The second constructor
     * passes the context and layout to BaseFragment, and the annotation silences lint's warning
     * about it.
     */
    public CommunityFragment() {
    }

    @SuppressLint("ValidFragment")
    public CommunityFragment(Context context, int layout_main_community) {
        super(context, layout_main_community);
    }

    @Override
    protected void initView(View _view, Bundle savedInstanceState) {
        vp_main_community = (ViewPager) _view.findViewById(R.id.vp_main_community);
        rl_discuss = (RelativeLayout) _view.findViewById(R.id.rl_discuss);
        rl_solve = (RelativeLayout) _view.findViewById(R.id.rl_solve);
        view_banji = _view.findViewById(R.id.banjitaolun);
        view_youwen = _view.findViewById(R.id.youwenyouda);
        tv_discuss = (TextView) _view.findViewById(R.id.tv_discuss);
        tv_solve = (TextView) _view.findViewById(R.id.tv_solve);
        tv_title = (TextView) _view.findViewById(R.id.txt_title_name);
        tv_title.setText("交流");
        iv_discuss = (ImageView) _view.findViewById(R.id.iv_discuss);
        iv_solve = (ImageView) _view.findViewById(R.id.iv_solve);
        // This initial highlight matches page 0, which the pager shows first.
        iv_discuss.setImageDrawable(_context.getResources().getDrawable(R.mipmap.fragment_discuss_sel));
        tv_discuss.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
        view_banji.setVisibility(View.VISIBLE);
        view_youwen.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // The child fragment manager ties the two pages to this fragment rather than to the host
        // activity.
        FragmentManager fm = getChildFragmentManager();

        fragments=new ArrayList<Fragment>();

        // List order sets the pager positions that the case 0 and case 1 branches of the listeners
        // rely on.
        discussFrag = new DiscussFragment(_context,R.layout.fragment_community_discuss);
        solveFrag = new SolveFragment(_context,R.layout.fragment_community_solve);
        //将两个Fragment添加到adapter中
        fragments.add(discussFrag);
        fragments.add(solveFrag);
        adapter = new FragmentAdapter(fm, _context, fragments);
        vp_main_community.setAdapter(adapter);
    }

    @Override
    protected void BindComponentEvent() {

        //对viewpager添加滑动监听
        vp_main_community.addOnPageChangeListener(mOnPageChangeListener);

        //对2个RelativeLayout点击监听
        rl_discuss.setOnClickListener(mOnClickListener);
        rl_solve.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        //不调用父类方法，不保存状态
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Resetting first ensures only the selected tab's icon, colour and indicator end up
            // highlighted.
            resetView();
            switch (position) {
                case 0:
                    iv_discuss.setImageDrawable(_context.getResources().getDrawable(R.mipmap.fragment_discuss_sel));
                    tv_discuss.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    view_banji.setVisibility(View.VISIBLE);
                    view_youwen.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    iv_solve.setImageDrawable(_context.getResources().getDrawable(R.mipmap.fragment_solve_sel));
                    tv_solve.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    view_banji.setVisibility(View.INVISIBLE);
                    view_youwen.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //对两个RelativeLayout的点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setCurrentItem also fires onPageSelected when the page actually changes, which
            // repeats the same highlighting. When the tapped page is already current, nothing else
            // fires, and the code below restores the highlight that resetView just cleared.
            resetView();
            switch (v.getId()) {
                case R.id.rl_solve:
                    vp_main_community.setCurrentItem(1);
                    iv_solve.setImageDrawable(_context.getResources().getDrawable(R.mipmap.fragment_solve_sel));
                    tv_solve.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    view_banji.setVisibility(View.INVISIBLE);
                    view_youwen.setVisibility(View.VISIBLE);

                    break;
                case R.id.rl_discuss:
                    vp_main_community.setCurrentItem(0);
                    iv_discuss.setImageDrawable(_context.getResources().getDrawable(R.mipmap.fragment_discuss_sel));
                    tv_discuss.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                    view_banji.setVisibility(View.VISIBLE);
                    view_youwen.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    //对图片的重置方法
    private void resetView() {
        // Unselected icons come from drawable resources, while the selected ones are mipmap
        // resources.
        iv_discuss.setImageDrawable(_context.getResources().getDrawable(R.drawable.fragment_discuss));
        iv_solve.setImageDrawable(_context.getResources().getDrawable(R.drawable.fragment_solve));
        view_banji.setVisibility(View.INVISIBLE);
        view_youwen.setVisibility(View.INVISIBLE);
        tv_discuss.setTextColor(_context.getResources().getColor(R.color.gray_deep));
        tv_solve.setTextColor(_context.getResources().getColor(R.color.gray_deep));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing then releasing stops any playing audio when this screen goes to the background.
        // The same pair in onResume and onDestroy keeps nothing playing on return or exit.
        MediaPlayerManager.pause();
        MediaPlayerManager.release();

        // onPageEnd pairs with the onPageStart in onResume under the same page name, so analytics
        // records the time spent on this screen.
        MobclickAgent.onPageEnd("交流");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the status bar colour each time the fragment resumes.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(_context, R.color.colorPrimaryDark));
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        MobclickAgent.onPageStart("交流");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
    }
}

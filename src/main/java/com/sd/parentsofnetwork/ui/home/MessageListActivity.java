/*
 * Holds two message tabs in a ViewPager linked to a sliding tab strip: index 0 holds system
 * messages and index 1 holds interaction messages. The caller passes two booleans through
 * newIntent, and each true flag puts a small dot on its tab. Page start and end are reported to
 * analytics on resume and pause. When the activity is destroyed, a MsgEvent(false) is posted on
 * the default EventBus.
 */
package com.sd.parentsofnetwork.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.event.MsgEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.ViewFindUtils;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xclcharts.common.DensityUtil;

public class MessageListActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
	
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.tab_layout)
	SlidingTabLayout tabLayout;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	
	private ArrayList<BaseFragment> fragments;
	
	public final static String SYS = "system";
	public final static String ACT = "active";
	private boolean hasSys = false;
	private boolean hasAct = false;
	
	/**
	 * The two flags are stored under the SYS and ACT keys that initView reads back, and both
	 * default to false when absent.
	 */
	public static Intent newIntent(Context context, boolean newSys, boolean newAct) {
		Intent intent = new Intent(context, MessageListActivity.class);
		intent.putExtra(SYS, newSys);
		intent.putExtra(ACT, newAct);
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
		hasSys = getIntent().getBooleanExtra(SYS, false);
		hasAct = getIntent().getBooleanExtra(ACT, false);
		titleBar.setTitle("消息");
		titleBar.showLine(0);
		titleBar.onBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The tab strip is looked up again from the window's decor view, replacing the instance
		// bound by ButterKnife.
		tabLayout = (SlidingTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
		tabLayout.setTabSpaceEqual(true);
		
		// Fragments are created only once per activity instance. Their order (SYSTEM at 0, ACTIVE
		// at 1) must match the indices used by showMsg and getPageTitle.
		if (fragments == null) {
			fragments = new ArrayList<>();
			fragments.add(new MessageFragment(_context, MessageFragment.SYSTEM));
			fragments.add(new MessageFragment(_context, MessageFragment.ACTIVE));
		}
		viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
		// With only two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
		// rebuild their lists.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setCurrentItem(0);
		
		tabLayout.setViewPager(viewPager);
		
		if (hasAct) {
			tabLayout.showMsg(1, 1);
		}
		if (hasSys) {
			tabLayout.showMsg(0, 1);
		}
		// Both badge views are styled whether or not they are shown. A single-space text in a 10dp
		// square draws a plain dot instead of a count.
		MsgView msgView0 = tabLayout.getMsgView(0);
		msgView0.setText(" ");
		ViewGroup.LayoutParams lp0 = msgView0.getLayoutParams();
		lp0.width = lp0.height = DensityUtil.dip2px(_context, 10);
		
		MsgView msgView1 = tabLayout.getMsgView(1);
		msgView1.setText(" ");
		ViewGroup.LayoutParams lp1 = msgView1.getLayoutParams();
		lp1.width = lp1.height = DensityUtil.dip2px(_context, 10);
		
		tabLayout.setMsgMargin(0, DensityUtil.dip2px(_context, 18), 0);
		tabLayout.setMsgMargin(1, DensityUtil.dip2px(_context, 18), 0);
		
	}
	
	@Override
	protected void initData() {
		super.initData();
	}
	
	@Override
	public void setResult(Object... data) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("消息列表");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("消息列表");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This posts on every destroy, regardless of which messages were opened.
		EventBus.getDefault().post(new MsgEvent(false));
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
			String s;
			// Positions 0 and 1 are the only ones the fragment list holds, so the fallback title
			// is not reached with two pages.
			switch (position) {
				case 0:
					s = "系统消息";
					break;
				case 1:
					s = "互动消息";
					break;
				default:
					s = "未知";
					break;
			}
			return s;
		}
	}
	
}

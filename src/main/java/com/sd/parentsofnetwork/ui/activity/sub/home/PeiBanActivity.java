/*
 * Shows a tabbed screen with one PeiBanFragment page per class returned by the server. initData
 * shows a loading dialog and sends two signed POST requests. The class-list reply builds the
 * fragment list, pager adapter and tab strip and dismisses the dialog, while the enrollment-notice
 * reply only fills the public baoming list. The inner Adapter reads the shared fragments and
 * classdeata lists, so both must come from the same reply. Analytics page tracking starts in
 * onResume and ends in onPause.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.home.ClassdataBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.PeiBanFragment;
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
 * 陪伴成长页面
 */
public class PeiBanActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
	@BindView (R.id.title_bar)
	TitleBar titleBar;
	@BindView (R.id.tab_layout)
	SlidingTabLayout tabLayout;
	@BindView (R.id.view_pager)
	ViewPager viewPager;
	@BindView (R.id.appbar_layout)
	public AppBarLayout appBarLayout;
	/**
	 * Built once, on the first successful class-list reply, and then reused. A later reply can
	 * change the tab titles but not the pages.
	 */
	private ArrayList<BaseFragment> fragments;

	List<ClassdataBean> classdeata;
	public List<BaoMingBean> baoming;

	public static String classid = "9";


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
		// Replaces the reference that ButterKnife bound with a fresh lookup of the same id from
		// the decor view.
		tabLayout = (SlidingTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
	}

	private void initTitleBar() {
		titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
		titleBar.showLine(8);
		titleBar.setTitle("陪伴成长");
		titleBar.onBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes this activity from the application's tracked list before finishing, then
				// plays the back transition.
				BaseActivity.application.removeActivity(_context);
				finish();
				animBack();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		loading.show();
		// Both requests are sent one after the other without waiting. Only the class-list reply
		// dismisses the loading dialog, so the dialog stays up until that request ends, whatever
		// the other request does.
		requestEntrance();
		Requestshipin();
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
	}

	public void Requestshipin() {
		Map<String, Object> map = new HashMap<>();
		// The class-list request is signed with an MD5 of a fixed string alone, with no per-user
		// part.
		String sercet = Md5Util.encrypt("YOUR_SIGN_SECRET");
		map.put("Sign", sercet);
		//班级列表获取
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassListGet.ashx", map, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int state_code, String result) {
				loading.dismiss();
				String status = GsonUtil.getJsonFromKey(result, "status");
				switch (status) {
					case "1":
						//true
						String nianjilist = GsonUtil.getJsonFromKey(result, "ClassData");
						classdeata = GsonUtil.getListFromJson(nianjilist, new TypeToken<List<ClassdataBean>>() {
						});
						// Example: a reply with three classes gives three fragments, each built
						// with its class id, in reply order, which matches the title order read
						// from classdeata.
						if (fragments == null) {
							fragments = new ArrayList<>();
							for (ClassdataBean classBean : classdeata) {
								fragments.add(new PeiBanFragment(_context,classBean.getClassId()));
							}
						}
						//绑定
						viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
						//缓存
						viewPager.setOffscreenPageLimit(2);
						//绑定
						tabLayout.setViewPager(viewPager);
						viewPager.setCurrentItem(0);
						break;
					default:
						//false
						String msg = GsonUtil.getJsonFromKey(result, "message");
						ToastUtil.showShort(_context, msg);
						break;
				}
			}

			@Override
			public void onFailure(int status_code, String error_msg) {
				// On either failure the dialog closes, but no tabs or message are shown.
				loading.dismiss();
			}

			@Override
			public void onFailure(Exception e, String error_msg) {
				loading.dismiss();
			}
		});
	}

	@Override
	public void setResult(Object... param) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("陪伴成长界面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("陪伴成长界面");
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取入学公告
	 */
	public void requestEntrance() {
		Map<String, Object> map = new HashMap<>();
		map.put("Uid", MainApplication.getUiD(_context));
		map.put("ClassId", 0);
		// The signed text is the user id followed by "0", which is the ClassId sent above, then a
		// fixed string. The ClassId value and this text must change together for the signature to
		// cover the values actually sent.
		String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + "0YOUR_SIGN_SECRET");
		map.put("Sign", sign);
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueGongGaoGet.ashx", map, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int state_code, String result) {
				String status = GsonUtil.getJsonFromKey(result, "status");
				switch (status) {
					// 1 + "" and -2 + "" are compile-time constants "1" and "-2", which a string
					// switch label requires.
					case 1 + "":
						GsonUtil.getJsonFromKey(result, "GongGao");
						String isBao = GsonUtil.getJsonFromKey(result, "IsBao");
						baoming = GsonUtil.getListFromJson(isBao, new TypeToken<List<BaoMingBean>>() {
						});
						break;
					// A -2 status, like either failure or any other status, leaves baoming
					// unchanged, so it stays null if it was never set.
					case -2 + "":
						break;
				}

			}

			@Override
			public void onFailure(int status_code, String error_msg) {

			}

			@Override
			public void onFailure(Exception e, String error_msg) {

			}
		});
	}


	private class Adapter extends FragmentPagerAdapter {
		Adapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions range over getCount, which is the size of the fragments list.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String ret = "未知";
			// Scans for the matching index. A position past the end of classdeata, for example 4
			// when it holds three classes, keeps the "未知" default.
			for (int i = 0; i < classdeata.size(); i++) {
				if (i == position) {
					ret = classdeata.get(i).getClassName();
				}
			}
			return ret;
		}
	}

}

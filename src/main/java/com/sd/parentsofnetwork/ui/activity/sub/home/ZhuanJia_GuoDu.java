/*
 * Transition screen for the expert section: it sets the title, wires the back arrow to
 * onBackPressed, and opens ZhuanJiaActivity from its single button.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.HaiZiListAdapter;
import com.umeng.analytics.MobclickAgent;

public class ZhuanJia_GuoDu extends BaseBussActivity{
	private Button tiaozhuan;
	private TextView haizititle;
	private ImageView back;
	private HaiZiListAdapter adapter;
	@Override
	protected int setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.zhuanjia_guodu);
		return 0;
	}

	@Override
	protected void initView() {
		super.initView();
		initToolbar(R.mipmap.back, 0, null, null);
		back= (ImageView) findViewById(R.id.back_image);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tiaozhuan= (Button) findViewById(R.id.btn_zhuanjia_guodu);
		haizititle= (TextView) findViewById(R.id.txt_title_name);
		haizititle.setText("专家在线");
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		tiaozhuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Intent carries no extras, because ZhuanJiaActivity loads all of its content
				// from the server.
				Intent chengzhang = new Intent();
				chengzhang.setClass(_context, ZhuanJiaActivity.class);
				startActivity(chengzhang);
				// Finishing here means that pressing back in the expert list skips this transition
				// screen.
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();

	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the onPageEnd call in onPause so Umeng times this screen as one
		// page.
		MobclickAgent.onPageStart("专家在线过渡");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("专家在线过渡");
		MobclickAgent.onPause(this);
	}
}

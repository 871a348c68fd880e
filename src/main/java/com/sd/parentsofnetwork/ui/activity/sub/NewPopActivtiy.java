/*
 * Shows a popup that tells a non-member why content is blocked and offers a way to enrol. The
 * launching intent's "content" extra picks the message: sp, pb, zj or cz. A missing or different
 * value leaves the layout's default text. Tapping the entry view opens RuXueBaoMing and closes
 * this popup.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.umeng.analytics.MobclickAgent;

public class NewPopActivtiy extends Activity {
	TextView tv_rukou, tv_content;
	Context _content = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		// requestWindowFeature must run before setContentView, or Android throws an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title

		this.setContentView(R.layout.newpopup);
		tv_rukou = (TextView) findViewById(R.id.tv_rukou);
		tv_content = (TextView) findViewById(R.id.tv_content);
		String content = getIntent().getStringExtra("content");
		// The null check guards the equals calls; for example, content "zj" sets the message
		// saying the user cannot ask the teacher questions.
		if (content != null) {
			if (content.equals("sp")) {
				tv_content.setText("您还不是会员，入学报名可观看该视频");
			} else if (content.equals("pb")) {
				tv_content.setText("您还不是学员，暂不可查看课程");
			} else if (content.equals("zj")) {
				tv_content.setText("您还不是学员，暂不可向老师提问");
			} else if (content.equals("cz")) {
				tv_content.setText("您还不是学员，暂不可查看经验");
			}

		}

		tv_rukou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(_content, RuXueBaoMing.class);
				startActivity(in);
				// Finishing removes the popup, so going back from the enrolment screen does not
				// show it again.
				finish();

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("未报名弹框");
		MobclickAgent.onResume(this);

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("未报名弹框");
		MobclickAgent.onPause(this);

	}

}

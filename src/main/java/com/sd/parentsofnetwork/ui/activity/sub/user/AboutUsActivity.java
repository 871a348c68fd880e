/*
 * Shows a static about page: a title, the app version name prefixed with "V", and an HTML string
 * resource rendered as styled text. ButterKnife binds the four views when setCustomLayout inflates
 * the layout, and initView then fills them and wires the back arrow.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.CommonUtils;

public class AboutUsActivity extends BaseBussActivity {
	@BindView(R.id.back_image)
	ImageView back;

	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.tv_version)
	TextView tvVersion;
	@BindView(R.id.txt_title_name)
	TextView tv_title;


	@Override
	protected int setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.activity_about_us);
		isShowToolbarBar(true);
		// Binding has to come after setContentView, because ButterKnife looks the ids up in the
		// inflated layout.
		ButterKnife.bind(this);
		return 0;
	}

	@Override
	protected void initView() {
		super.initView();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops this screen from the application's activity list, then finishes and plays
				// the back animation.
				application.removeActivity(_context);
				finish();
				animBack();
			}
		});
		tv_title.setText("关于我们");
		tvVersion.setText("V" + CommonUtils.getVersionName(_context));
		tvContent.setText(Html.fromHtml(getString(R.string.about_content)));
	}
}

/*
 * Welcome screen that waits two seconds and then picks the next screen. Offline it goes straight
 * to MainActivity. Online it asks the server whether an app update is needed, and if not, it asks
 * for a launch advert. An update leads to GenActivity, an advert leads to RedActivity with the
 * first image, and anything else, including request failures, leads to SplashActivity. Every next
 * screen receives the extras this activity was started with.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ImageBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.RedActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.GenActivity;
import com.sd.parentsofnetwork.ui.start.SplashActivity;
import com.sd.parentsofnetwork.util.CommonUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.network.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 欢迎页
 * 
 */
public class QiDongYe extends BaseBussActivity {

	// 获取欢迎页的图片

	private List<ImageBean> imageBeanList;

	ImageView img;

	/**
	 * Download address from the update response; it is stored before the IsUpdate check and passed
	 * to GenActivity as appUrl.
	 */
	String upUrl;

	@Override
	protected int setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.qidongye);
		img = (ImageView) findViewById(R.id.qidong);
		_context = this;
		// Starts the delay while the layout is set up, so the two seconds count from screen
		// creation.
		welcomeUI();

		return 0;
	}

	private void welcomeUI() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Sleeping on a background thread keeps the UI responsive, and the empty
					// message goes through welHandler so navigation happens on the main thread. If
					// the sleep is interrupted, no message is sent and the screen stays.
					Thread.sleep(2000);
					Message message = new Message();
					welHandler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Created on the main thread while the activity is built, so it handles messages on the main
	 * looper.
	 */
	Handler welHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (NetworkUtils.isNetworkConnected(_context)) {
				updata();
			} else {
				startNextActivity(MainActivity.class);
			}
		}
	};

	// 欢迎页执行事件
	public void welcomeFunction() {
		// SplashActivity is the fallback for every path that has no update and no advert.
		startNextActivity(SplashActivity.class);
	}

	/**
	 * 开启下一个页面
	 */
	private void startNextActivity(Class<?> cls) {
		Intent intent = new Intent(_context, cls);
		// Forwarding the extras lets data the app was launched with reach the next screen.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		// Finishing keeps the welcome screen out of the back stack.
		finish();
	}

	/**
	 * 更新
	 */

	public void updata() {

		// 封装请求参数
		Map<String, Object> map = new HashMap<>();

		String vercodename = CommonUtils.getVersionName(_context);
		// The installed version name is the only parameter of the update check.
		map.put("verson_movemain", vercodename);
		Log.e("umengsocial", "更新======" + vercodename);

		// 向服务端发送请求
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/Getupdate.aspx", map,
				new NetUtil.RequestCallBack() {

					@Override
					public void onSuccess(int statusCode, String json) {

						Log.e("umengsocial", "更新======?" + json);

						// An empty body is treated like "no update" and moves on to the advert
						// request.
						if (TextUtils.isEmpty(json)) {
							RequeData();
						} else {
							String data = GsonUtil.getJsonFromKey(json, "data");
							String updata = GsonUtil.getJsonFromKey(data,
									"IsUpdate");
							upUrl = GsonUtil.getJsonFromKey(data, "Url");
							// "0" means no update. Any other value, such as "1", goes to
							// GenActivity as the updata extra, together with the URL, the image
							// and the GengXin text.
							if (updata.equals("0")) {
								
								RequeData();

							} else {
								
								Intent tongzhi = new Intent();

								tongzhi.putExtra("updata", updata);// 更新状态
								tongzhi.putExtra("appUrl", upUrl);
								tongzhi.putExtra("appImg",
										GsonUtil.getJsonFromKey(data, "Img"));// App更新页面图片URL
								tongzhi.putExtra("appGengXin",
										GsonUtil.getJsonFromKey(data, "GengXin"));

								tongzhi.setClass(_context, GenActivity.class);
								if (getIntent().getExtras() != null) {
									tongzhi.putExtras(getIntent().getExtras());
								}
								// Unlike the other paths, this one does not call finish, so the
								// welcome screen stays beneath GenActivity.
								startActivity(tongzhi);

							}
						}

					}

					@Override
					public void onFailure(int statusCode, String errorMsg) {

						RequeData();

					}

					@Override
					public void onFailure(Exception e, String errorMsg) {

						RequeData();

					}
				});
	}

	public void RequeData() {
		// 封装请求参数
		Map<String, Object> map = new HashMap<>();

		// The request is signed with the MD5 of a fixed string, so the Sign is the same on every
		// call.
		String sercet = Md5Util.encrypt("YOUR_SIGN_SECRET");

		map.put("Sign", sercet);

		// 向服务端发送请求
		NetUtil.Request(NetUtil.RequestMethod.POST,
				"/Service/ashx/KaiPinGuangGaoGet.ashx", map,
				new NetUtil.RequestCallBack() {

					@Override
					public void onSuccess(int statusCode, String json) {

						String status = GsonUtil.getJsonFromKey(json, "status");

						// Only status "1" carries adverts; every other status goes to
						// SplashActivity.
						switch (status) {
						case "1":

							String adPic = GsonUtil.getJsonFromKey(json,
									"Data");
							imageBeanList = GsonUtil.getListFromJson(adPic,
									new TypeToken<List<ImageBean>>() {
									});

							if (StringUtil.isEmpty(imageBeanList)) {
								welcomeFunction();
							} else {

								// Only the first image is used even when the list has several; for
								// example, a list of three gives RedActivity just item 0.
								Intent intent = RedActivity.newIntent(_context,
										imageBeanList.get(0));
								if (getIntent().getExtras() != null) {
									intent.putExtras(getIntent().getExtras());
								}
								startActivity(intent);
								finish();
							}

							break;

						default:

							welcomeFunction();

							break;
						}

					}

					@Override
					public void onFailure(int statusCode, String errorMsg) {

						// Advert request failures never block start-up; they fall through to
						// SplashActivity.
						welcomeFunction();

					}

					@Override
					public void onFailure(Exception e, String errorMsg) {

						welcomeFunction();

					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("启动页");
		MobclickAgent.onResume(this);

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("启动页");
		MobclickAgent.onPause(this);

	}

}

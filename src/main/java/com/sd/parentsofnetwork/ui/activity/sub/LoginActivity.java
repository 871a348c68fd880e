/*
 * Runs the sign-in screen, which offers phone-and-password login or third-party login through
 * WeChat or QQ using the Umeng share SDK. Password login posts the typed credentials to
 * UserLogin.ashx. Third-party login first gets an openid and unionid from Umeng, then posts them
 * to CheckLogin.ashx. Once either path holds a non-zero Uid, it calls IndexCheck.ashx with an MD5
 * sign. That reply decides whether the Uid and user name are stored and MainActivity opens, or
 * XuanInfoActivity opens instead. Flags kept in the SharedPreferences files usermine, XueXi,
 * XueYuan and UidName are shared with other screens and decide how back navigation behaves.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jpush.android.api.JPushInterface;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.LoginXuan;
import com.sd.parentsofnetwork.bean.user.LoginBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.LoginEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.XuanInfoActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.FindPasswordActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses members that are not declared in this class, such as _context, application, animBack and
 * startActivity(Class, Bundle), along with lifecycle hooks that it overrides from
 * BaseBussActivity.
 */
public class LoginActivity extends BaseBussActivity {
	/**
	 * Holds the XueXi/xuexi flag read in BindComponentEvent; it is "2" when the key has never been
	 * written.
	 */
	String         xue;
	String         account, userPwd;
	/**
	 * Kept as a field so the nested IndexCheck callback in requestLogin can read Uid and UserName
	 * from the same parsed login reply.
	 */
	LoginBean      bean;
	@BindView(R.id.title_bar)
	TitleBar       titleBar;
	@BindView(R.id.edt_user)
	EditText       edtUser;
	@BindView(R.id.edt_pwd)
	EditText       edtPwd;
	@BindView(R.id.iv_clear_user)
	ImageView      ivClesrUser;
	@BindView(R.id.iv_clear_pwd)
	ImageView      ivClesrPwd;
	@BindView(R.id.iv_show)
	ImageView      ivShow;
	@BindView(R.id.tv_find_pwd)
	TextView       tvFindPwd;
	@BindView(R.id.cb_save_pwd)
	CheckBox       cbSavePwd;
	@BindView(R.id.btn_login)
	TextView       btnLogin;
	@BindView(R.id.tv_login_wx)
	TextView       tvLoginWx;
	@BindView(R.id.tv_login_qq)
	TextView       tvLoginQq;
	/**
	 * Defaults to true and follows the checkbox; on a successful password login it decides whether
	 * the typed phone and password are written to preferences or replaced with empty strings.
	 */
	private boolean isSavePwd = true;//是否保存密码
	/**
	 * Starts false, so the first tap on the eye icon switches the password field to visible text.
	 */
	private boolean isShowPwd;//是否显示密码
	private ImageView back;

	/**
	 * The platform, openid, unionid and type fields are filled only by the third-party path and
	 * read later by mUMAuthListener and jianchabangdinguid, because those callbacks run after the
	 * click handler has returned.
	 */
	private SHARE_MEDIA platform;
	private String      openid;
	private String      unionid;
	private int         type;

	@Override
	protected int setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.activity_login);
		// ButterKnife.bind must come after setContentView; bound earlier, it would find no views
		// and the @BindView fields would stay null.
		ButterKnife.bind(this);
		isShowToolbarBar(true);
		return 0;
	}


	@Override
	protected void initView() {
		super.initView();
		initTitleBar();
		// Prefills both fields from saved preferences; if the last successful login had saving
		// turned off, both values were stored as empty strings and the fields stay blank.
		String userPhone = MainApplication.getPreferences().getUserPhone();
		if (!TextUtils.isEmpty(userPhone)) {
			edtUser.setText(userPhone);
		}
		String userPwd = MainApplication.getPreferences().getUserPwd();
		if (!TextUtils.isEmpty(userPwd)) {
			edtPwd.setText(userPwd);
		}
	}

	private void initTitleBar() {

		titleBar.setTitleStyle(TitleBar.Style.WHITE);
		titleBar.setTitle("用户登录");
		// With usermine/pdmine equal to "1", back opens MainActivity and leaves this screen alive;
		// any other value, including an absent key read as "", removes this activity from
		// application's list, finishes it and plays the back animation.
		titleBar.onBack(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SharedPreferences getmine = _context.getSharedPreferences("usermine",
						Activity.MODE_PRIVATE);
				String month = getmine.getString("pdmine", "");
				if (month.equals("1")) {
					Intent in = new Intent();
					in.setClass(_context, MainActivity.class);
					startActivity(in);
				} else {
					application.removeActivity(_context);
					finish();
					animBack();
				}


			}
		});
		// This activity finishes right after RegisterActivity starts, so leaving registration does
		// not return to this login screen.
		titleBar.setMenu("注册", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(RegisterActivity.class, null);
				application.removeActivity(_context);
				finish();
			}
		});
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();

		// Chooses the navigation button: a stored xuexi of "1" gives the TOGGLE action wired to
		// monclick, anything else gives a plain BACK.
		SharedPreferences get = getSharedPreferences("XueXi", Activity.MODE_PRIVATE);
		xue = get.getString("xuexi", "2");
		if (xue.equals("1")) {
			bindNavigationEvent(BaseBussActivity.Action.TOGGLE, monclick);
		} else {
			bindNavigationEvent(BaseBussActivity.Action.BACK, null);
		}

	}

	@OnClick({R.id.iv_clear_user, R.id.iv_clear_pwd, R.id.iv_show, R.id.tv_find_pwd, R.id.btn_login, R.id.tv_login_wx, R.id.tv_login_qq})
	public void OnClickView(View v) {
		switch (v.getId()) {
			case R.id.iv_clear_user:
				edtUser.setText("");
				break;
			case R.id.iv_clear_pwd:
				edtPwd.setText("");
				break;
			case R.id.iv_show:
				// The flag flips only after the icon and input type have changed, so isShowPwd
				// always describes what is on screen now.
				if (isShowPwd) {
					ivShow.setImageResource(R.drawable.login_closeeye);
					edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					ivShow.setImageResource(R.drawable.login_openeye);
					edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				isShowPwd = !isShowPwd;
				break;
			case R.id.tv_find_pwd:
				startActivity(new Intent(_context, FindPasswordActivity.class));
				break;
			case R.id.btn_login:
				// Checks both fields again at click time; if either is empty, it shows a toast and
				// returns without sending any request.
				if (StringUtil.isEmpty(edtUser.getText().toString())) {
					ToastUtil.showShort(_context, "请输入手机号码");
					return;
				}
				if (StringUtil.isEmpty(edtPwd.getText().toString())) {
					ToastUtil.showShort(_context, "请输入密码");
					return;
				}
				requestLogin();
				break;
			case R.id.tv_login_wx:
				//获取微信uid
				platform = SHARE_MEDIA.WEIXIN;
				// platform and type must be set before getPlatformInfo is called, since the auth
				// listener and CheckLogin read them; type 1 stands for WeChat here.
				type = 1;
				UMShareAPI.get(_context).getPlatformInfo(_context, platform, mUMAuthListener);
				break;
			case R.id.tv_login_qq:
				//获取qqUid
				platform = SHARE_MEDIA.QQ;
				// type 2 stands for QQ; it goes through the same listener and CheckLogin request
				// as WeChat.
				type = 2;
				UMShareAPI.get(_context).getPlatformInfo(_context, platform, mUMAuthListener);

				break;
		}
	}

	@OnTextChanged(R.id.edt_user)
	public void onTextChangedUser(CharSequence text) {
		// Text that is only whitespace counts as empty, which hides the clear icon and disables
		// login. Login is enabled only when the password is also non-empty, and the password is
		// not trimmed. For example, user "138" with password "" shows the clear icon but falls
		// through to disable the button.
		if (TextUtils.isEmpty(text.toString().trim()) || text.length() <= 0) {
			ivClesrUser.setVisibility(View.GONE);
		} else {
			ivClesrUser.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(edtPwd.getText().toString())) {
				btnLogin.setBackgroundResource(R.drawable.shape_btn_corner_pressed);
				btnLogin.setClickable(true);
				return;
			}
		}
		btnLogin.setBackgroundResource(R.drawable.shape_btn_corner_normal);
		btnLogin.setClickable(false);
	}

	@OnTextChanged(R.id.edt_pwd)
	public void onTextChangedPwd(CharSequence text) {
		// Mirrors onTextChangedUser: typing the first password character while the user field
		// already holds text turns the button to the pressed style and makes it clickable.
		if (TextUtils.isEmpty(text.toString().trim()) || text.length() <= 0) {
			ivClesrPwd.setVisibility(View.GONE);
		} else {
			ivClesrPwd.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(edtUser.getText().toString())) {
				btnLogin.setBackgroundResource(R.drawable.shape_btn_corner_pressed);
				btnLogin.setClickable(true);
				return;
			}
		}
		btnLogin.setBackgroundResource(R.drawable.shape_btn_corner_normal);
		btnLogin.setClickable(false);
	}

	@OnCheckedChanged(R.id.cb_save_pwd)
	public void onCheckedChanged(boolean isChecked) {
		isSavePwd = isChecked;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * Both preference writes use commit, which writes synchronously before MainActivity starts.
	 * Setting xuexi back to "2" means the next BindComponentEvent on this screen picks the plain
	 * BACK action.
	 */
	View.OnClickListener monclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SharedPreferences shee = _context.getSharedPreferences("XueYuan", Activity.MODE_PRIVATE);
			SharedPreferences.Editor edita = shee.edit();
			edita.putString("xueyuan", "1");
			edita.commit();

			SharedPreferences sh = getSharedPreferences("XueXi", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sh.edit();
			editor.putString("xuexi", "2");
			editor.commit();
			Intent in = new Intent();
			in.setClass(_context, MainActivity.class);
			startActivity(in);
		}
	};

	//友盟第三方授权回调
	private UMAuthListener mUMAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		// Takes openid and unionid from the map the SDK returns, sends the CheckLogin request,
		// then calls finish right away without waiting for the reply, which later launches the
		// next screen through _context.
		@Override
		public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
			Log.e("thirdLogin", map.toString());
			openid = map.get("openid");
			unionid = map.get("unionid");
			jianchabangdinguid();
			finish();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			// Shows the SDK's own error text; no request is sent on error or on cancel.
			ToastUtil.showLong(_context, throwable.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			ToastUtil.showLong(_context, "您已取消授权操作");
		}
	};
	//检测登陆情况

	private void jianchabangdinguid() {
		// The server is sent UnionId, Openid and Type; either id may be null if the SDK map lacked
		// that key.
		Map<String, Object> map = new HashMap<>();
		map.put("UnionId", unionid);
		map.put("Openid", openid);
		map.put("Type", type);
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CheckLogin.ashx", map, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String json) {
				Log.e("fanhuishuju", "onSuccess: " + json);
				// The top-level status picks the branch. -1, -4 and -5 only show a toast, 1 sends
				// the third-party identity to RegisterActivity, 2 continues to IndexCheck, and any
				// other value does nothing.
				String status = GsonUtil.getJsonFromKey(json, "status");
				String data = GsonUtil.getJsonFromKey(json, "data");
				String uid = GsonUtil.getJsonFromKey(data, "Uid");
				final String username = GsonUtil.getJsonFromKey(data, "UserName");

				switch (Integer.parseInt(status)) {
					case -1:
						ToastUtil.showShort(_context, "参数为空");
						break;
					case -4:
						ToastUtil.showShort(_context, "参数错误");
						break;
					case -5:
						ToastUtil.showShort(_context, "验证码发送频繁");
						break;
					case 1:
						//未绑定过手机号
						Bundle bundle = new Bundle();
						// RegisterActivity receives the third-party identity under the keys
						// openid, unionid and type.
						bundle.putString("openid", openid);
						bundle.putString("unionid", unionid);
						bundle.putInt("type", type);
						startActivity(RegisterActivity.class, bundle);
						break;
					case 2:
						// A Uid of "0" closes the screen without calling IndexCheck.
						if (uid.equals("0")) {
							finish();
							return;
						}

						Map<String, Object> map = new HashMap<>();
						map.put("Uid", uid);
						// The sign is the MD5 of the Uid followed by a fixed suffix; for example,
						// Uid "42" hashes the string "42JiaZhangXueYuan".
						String sign = Md5Util.encrypt(uid + "JiaZhangXueYuan");
						map.put("Sign", sign);
						NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/IndexCheck.ashx", map, new NetUtil.RequestCallBack() {
							@Override
							public void onSuccess(int statusCode, String json) {
								LoginXuan beann = GsonUtil.getBeanFromJson(json, LoginXuan.class);
								String status = beann.getStatus();
								String message = beann.getMessage();

								switch (status) {
									case "1":
										List<LoginXuan.InfoData> UserData = beann.getUserInfoData();

										// Only the first entry of the user info list is checked.
										// When NianJi is not "0" and MuBiao is non-empty, the Uid
										// is stored and MainActivity opens; otherwise control
										// passes to XuanInfoActivity.
										if (!UserData.get(0).getNianJi().equals("0")
												&& !UserData.get(0).getMuBiao().equals("")) {
											EventBus.getDefault().post(new LoginEvent(true));
											//将uid 添加到本地存储
											SharedPreferences sp = getSharedPreferences("UidName", Activity.MODE_PRIVATE);
											SharedPreferences.Editor edit = sp.edit();
											edit.putString("beanuid", uid);
											edit.putString("beanname", username);
											edit.commit();

											// The Uid and user name are also stored through
											// MainApplication's helpers, separately from the
											// UidName file.
											MainApplication.setUiD(_context, uid);
											MainApplication.setPhone(_context, username);
											Intent in = new Intent();
											in.setClass(_context, MainActivity.class);
											startActivity(in);
											finish();
											break;
										}
										// The Uid and UserName go to XuanInfoActivity as extras;
										// unlike the branch above, this path does not call finish
										// here.
										Intent bundle = new Intent();
										bundle.putExtra("Uid", uid);
										bundle.putExtra("UserName", username);
										bundle.setClass(_context, XuanInfoActivity.class);
										startActivity(bundle);
										break;
									default:
										//接口的提示语
										ToastUtil.showShort(_context, message);
										break;
								}
							}

							@Override
							public void onFailure(int statusCode, String errorMsg) {
								ToastUtil.showShort(_context, errorMsg);
							}

							@Override
							public void onFailure(Exception e, String errorMsg) {
								ToastUtil.showShort(_context, errorMsg);
							}
						});
						break;
					default:
						break;
				}
			}

			@Override
			public void onFailure(int statusCode, String errorMsg) {
				ToastUtil.showShort(_context, errorMsg);
			}

			@Override
			public void onFailure(Exception e, String errorMsg) {
				ToastUtil.showShort(_context, errorMsg);
			}
		});

	}


	private void requestLogin() {
		// Sends the field contents exactly as typed, with no trimming or hashing on the client.
		Map<String, Object> map = new HashMap<>();
		map.put("UserName", edtUser.getText().toString());
		map.put("PassWord", edtPwd.getText().toString());
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UserLogin.ashx", map, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String json) {
				bean = GsonUtil.getBeanFromJson(json, LoginBean.class);
				// This reply's status is an int, while IndexCheck's status is compared as a
				// string; unlisted codes fall to default and do nothing.
				switch (bean.getStatus()) {
					case -2:
						ToastUtil.showShort(_context, "用户名密码错误");
						break;
					case -3:
						ToastUtil.showShort(_context, "参数错误");
						break;
					case -1:
						ToastUtil.showShort(_context, "参数为空");
						break;
					case 1:
						account = bean.getData().getUserName();
						Log.e("uid", bean.getData().getUid());
						userPwd = "123456";
						// With saving off, both preferences become "", which is what leaves
						// initView with empty fields next time.
						MainApplication.getPreferences().setUserPhone(isSavePwd ? edtUser.getText().toString() : "");
						MainApplication.getPreferences().setUserPwd(isSavePwd ? edtPwd.getText().toString() : "");

						// The JPush alias is set to the Uid with sequence 1 before the Uid "0"
						// check, so it is set even when login then stops.
						JPushInterface.setAlias(_context, 1, bean.getData().getUid());
						if (bean.getData().getUid().equals("0")) {
							finish();
							return;
						}
						// Repeats the third-party IndexCheck flow, taking the Uid and user name
						// from bean instead of from the CheckLogin reply.
						final Map<String, Object> map = new HashMap<>();
						map.put("Uid", bean.getData().getUid());
						String sign = Md5Util.encrypt(bean.getData().getUid() + "JiaZhangXueYuan");
						map.put("Sign", sign);
						NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/IndexCheck.ashx", map, new NetUtil.RequestCallBack() {
							@Override
							public void onSuccess(int statusCode, String json) {
								LoginXuan beann = GsonUtil.getBeanFromJson(json, LoginXuan.class);
								String status = beann.getStatus();
								String message = beann.getMessage();
								switch (status) {
									case "1":
										List<LoginXuan.InfoData> UserData = beann.getUserInfoData();

										if (!UserData.get(0).getNianJi().equals("0")
												&& !UserData.get(0).getMuBiao().equals("")) {
											//将uid 添加到本地存储
											SharedPreferences sp = getSharedPreferences("UidName", Activity.MODE_PRIVATE);
											SharedPreferences.Editor edit = sp.edit();
											edit.putString("beanuid", bean.getData().getUid());
											edit.putString("beanname", bean.getData().getUserName());
											edit.commit();

											MainApplication.setUiD(_context, bean.getData().getUid());
											MainApplication.setPhone(_context, bean.getData().getUserName());
											final Bundle bundle = new Bundle();

											// Here LoginEvent is posted after the Uid has been
											// stored, and MainActivity is started with an empty
											// Bundle.
											EventBus.getDefault().post(new LoginEvent(true));
											startActivity(MainActivity.class, bundle);
											finish();
											break;
										}
										Intent bundle = new Intent();
										bundle.putExtra("Uid", bean.getData().getUid());
										bundle.putExtra("UserName", bean.getData().getUserName());
										bundle.setClass(_context, XuanInfoActivity.class);
										startActivity(bundle);
										break;
									default:
										//接口的提示语
										ToastUtil.showShort(_context, message);
										break;
								}
							}

							@Override
							public void onFailure(int statusCode, String errorMsg) {
								ToastUtil.showShort(_context, errorMsg);
							}

							@Override
							public void onFailure(Exception e, String errorMsg) {
								ToastUtil.showShort(_context, errorMsg);
							}
						});
						break;
					default:
						break;
				}
			}

			@Override
			public void onFailure(int statusCode, String errorMsg) {
				ToastUtil.showShort(_context, errorMsg);
			}

			@Override
			public void onFailure(Exception e, String errorMsg) {
				ToastUtil.showShort(_context, errorMsg);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Passes activity results on to UMShareAPI, which the Umeng SDK needs in order to finish
		// the WeChat or QQ authorization and call mUMAuthListener.
		UMShareAPI.get(_context).onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the title bar's back arrow, except it does not call removeActivity or
		// animBack. Returning true for every key marks all key presses as handled here, so none of
		// them reach the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences getmine = _context.getSharedPreferences("usermine",
					Activity.MODE_PRIVATE);
			String month = getmine.getString("pdmine", "");
			if (month.equals("1")) {
				Intent in = new Intent();
				in.setClass(_context, MainActivity.class);
				startActivity(in);
			} else {
				finish();

			}

		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking pairs onPageStart here with onPageEnd in onPause under the same page
		// name, so both strings must change together.
		MobclickAgent.onPageStart("登录");
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
	}
}

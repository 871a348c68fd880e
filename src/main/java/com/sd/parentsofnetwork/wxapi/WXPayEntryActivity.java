/*
 * Receives WeChat Pay results and shows the outcome. On success it posts a PayOkEvent and then
 * asks the server to confirm the order, reading the order number from the response's extData. The
 * mode stored by MainApplication.getPdPay (held in ztpd) decides what happens after the server
 * confirms: show a notice page in the WebView, open MainActivity or VipActivity, or just close. A
 * cancelled or failed payment shows a dialog that closes the activity.
 */
package com.sd.parentsofnetwork.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.WeChatBackBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.PayOkEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.VipActivity;
import com.sd.parentsofnetwork.util.DialogUtil;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseBussActivity implements IWXAPIEventHandler {
	private IWXAPI api;
	private WebView webview;
	private ImageView back, img_fenxiang;
	private TextView tv_title;
	/**
	 * Values of ztpd, compared against the stored pay mode in the server reply handler.
	 */
	public final static String RXBM = "rxbm";//注册并报名
	public final static String JZKT = "jzkt";//亲子课堂
	public final static String ZJZX = "zjzx";//名师直播
	String ztpd;
	private Dialog dialog;

	@Override
	public int setCustomLayout(Bundle savedInstanceState) {
		_context = this;
		setContentView(R.layout.activity_wechat_callback);
		// Dispatches the intent that launched this activity, so onResp can run during layout
		// setup.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		isShowToolbarBar(true);
		return 0;
	}

	@Override
	protected void initView() {
		super.initView();
		initToolbar(R.mipmap.back, 0, "", null);
		// Read once here; the server-reply handler later depends on it being set.
		ztpd = MainApplication.getPdPay(_context);
		webview = (WebView) findViewById(R.id.webview);
		back = (ImageView) findViewById(R.id.back_image);
		img_fenxiang = (ImageView) findViewById(R.id.img_fenxiang);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is taken off the application's list before it finishes, so that
				// list does not keep a reference to it.
				application.removeActivity(_context);
				finish();
				animBack();
			}
		});
		tv_title = (TextView) findViewById(R.id.txt_title_name);
		initWebView();
		img_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares an invite link that carries the current user's Uid.
				shareInfo(_context, Constants.SHARE_THUMB_URL,
						MainApplication.getURL() + "/YaoQing/zhuce.html?Uid=" + MainApplication.decideIsLoginAndGetUiD(_context), "Hi朋友,邀请您加入晨曦亲子书院",
						"现在教育孩子有目标有方法了,既轻松又有效果，您也加入吧！"
				);
			}
		});
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		bindNavigationEvent(Action.BACK, null);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent when WeChat reuses this
		// activity, and the new result is dispatched again.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		PayResp payResp = (PayResp) resp;
		switch (resp.getType()) {
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				switch (resp.errCode) {
					case BaseResp.ErrCode.ERR_OK:
						// The event is posted as soon as WeChat reports success, before the server
						// query below returns.
						EventBus.getDefault().post(new PayOkEvent(true));
						requestQueryPayResult(payResp);
						break;
					// Error codes other than cancel and communication failure show nothing and
					// leave the activity open.
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						dialog = DialogUtil.getDialog(this, "提示", "支付取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								finish();
							}
						}, true, false, false, false);
						break;
					case BaseResp.ErrCode.ERR_COMM:
						dialog = DialogUtil.getDialog(this, "提示", "支付失败", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								finish();
							}
						}, true, false, false, false);
						break;
				}
				break;
		}
	}


	private void requestQueryPayResult(PayResp payResp) {
		// extData holds JSON containing the order number that belongs to this payment.
		WeChatBackBean bean = GsonUtil.getBeanFromJson(payResp.extData, WeChatBackBean.class);
		String orderNum = bean.getOrderNum();
		Map<String, Object> params = new HashMap<>();
		params.put("OrderNum", orderNum);
		// PayType is sent to the server as the fixed string "2".
		params.put("PayType", "2");
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassOrderSelIsFalg.ashx", params, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String json) {
				String status = GsonUtil.getJsonFromKey(json, "status");
				String message = GsonUtil.getJsonFromKey(json, "message");
				// Only the statuses "-1", "-2" and "rxbm" are handled; any other status does
				// nothing.
				switch (status) {
					case "-1":
						ToastUtil.showShort(_context, message);
						break;
					case "-2":
						ToastUtil.showShort(_context, message);

						break;
					case "rxbm":
						// For register-and-enrol, the page stays open and loads the notice. Its
						// Sign is an MD5 of the user id, then "1", then a fixed suffix, matching
						// Type=1.
						if (ztpd.equals(RXBM)) {//注册并报名
							tv_title.setText("通知书");
							img_fenxiang.setVisibility(View.VISIBLE);
							String url = MainApplication.getURL() + "/Service/TZSandBYZ.aspx?Uid=" + MainApplication.getUiD(_context)
									+ "&Type=1" + "&Sign=" + Md5Util.encrypt(MainApplication.getUiD(_context) + "1YOUR_SIGN_SALT");
							webview.loadUrl(url);
						} else if (ztpd.equals("2")) {//单独报名
							Intent intent = new Intent();
							intent.setClass(_context, MainActivity.class);
							startActivity(intent);
							finish();
						} else if (ztpd.equals("3")) {
							Intent intent = new Intent();
							intent.setClass(_context, VipActivity.class);
							intent.putExtra("dengji", "1");
							startActivity(intent);
							finish();
						} else if (ztpd.equals("4")) {
							Intent intent = new Intent();
							intent.setClass(_context, VipActivity.class);
							intent.putExtra("dengji", "2");
							startActivity(intent);
							finish();
						} else if (ztpd.equals(JZKT)
								|| ztpd.equals(ZJZX)
								) {//亲子课堂、直播中心
							// Any ztpd value not listed above leaves this screen open with nothing
							// loaded.
							finish();
						}
						break;
				}
			}

			@Override
			public void onFailure(int statusCode, String errorMsg) {
				// Both failure callbacks show only the error text; the payment itself has already
				// succeeded on the WeChat side.
				ToastUtil.showShort(_context, errorMsg);
			}

			@Override
			public void onFailure(Exception e, String errorMsg) {
				ToastUtil.showShort(_context, errorMsg);
			}
		});
	}

	private void initWebView() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAppCacheEnabled(true);
		// LOAD_NO_CACHE makes the notice page load from the network every time.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewClient(new myWebViewClient());
		webview.setWebChromeClient(new myWebViewChromeClient());
	}

	// 设置Web视图
	private class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The WebView is hidden while a page loads and shown again in onPageFinished, so a
			// half-loaded page is never on screen.
			webview.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			webview.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Progress and title callbacks are ignored, and the JS dialog hooks pass straight to the
	 * default behaviour.
	 */
	private class myWebViewChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 final JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
								  final JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}
	}
}

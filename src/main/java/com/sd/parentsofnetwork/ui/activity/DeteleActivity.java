/*
 * Shows a confirmation screen for deleting the item whose id arrives as the TeaGGId extra. One
 * button just closes the screen. The other shows a loading dialog and posts the id, with an MD5
 * signature, to the delete endpoint. A reply status of "1" closes the screen; any other status
 * shows the server's message.
 */
package com.sd.parentsofnetwork.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class DeteleActivity extends Activity {
	Context _context = DeteleActivity.this;
	Button btnzbsj, btnljsj;
	Intent intent;
	String ggid;
	LinearLayout linearvip;
	private Dialog dialog_a;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// requestWindowFeature must be called before setContentView, or Android throws at runtime,
		// so this order has to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题

		setContentView(R.layout.deteleactivity);

		btnzbsj = (Button) findViewById(R.id.btnzbsj);
		btnljsj = (Button) findViewById(R.id.btnljsj);
		linearvip = (LinearLayout) findViewById(R.id.linearvip);

		intent = getIntent();

		// If the caller omits the extra, ggid is null: it is sent as null, and the concatenation
		// below uses the text "null" in the signature.
		ggid = intent.getStringExtra("TeaGGId");

		btnljsj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();
			}
		});

		btnzbsj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				dialog_a = new Dialog(_context, R.style.progress_dialog);
				dialog_a.setContentView(R.layout.dialogapp);
				dialog_a.setCancelable(true);
				dialog_a.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				// The back key can still cancel the dialog, but a touch outside it cannot.
				dialog_a.setCanceledOnTouchOutside(false);
				TextView msg = (TextView) dialog_a
						.findViewById(R.id.id_tv_loadingmsg);
				msg.setText("正在加载");
				dialog_a.show();
				requestLogin();
			}
		});

	}

	/*
	 * 网络加载
	 */
	private void requestLogin() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TeaGGId", ggid);

		// Sign is the MD5 of the id followed by a fixed suffix, so the same id always produces the
		// same Sign.
		String sercet = Md5Util.encrypt(ggid + "JiaZhangXueYuan");

		map.put("Sign", sercet);

		NetUtil.Request(NetUtil.RequestMethod.POST,
				"/TeacherService/ashx/TeaClassGGDel.ashx", map,
				new NetUtil.RequestCallBack() {

					@Override
					public void onSuccess(int statusCode, String json) {

						Log.e("", "inloniitData:===" + json);
						String status = GsonUtil.getJsonFromKey(json, "status");

						String message = GsonUtil
								.getJsonFromKey(json, "message");
						// The dialog is dismissed before the status is checked, so it closes
						// whichever branch runs next.
						dialog_a.dismiss();

						switch (status) {
						case "1":// 关闭
							finish();
							break;
						default:
							ToastUtil.showShort(_context, message);
						}

					}

					@Override
					public void onFailure(int statusCode, String errorMsg) {
						ToastUtil.showShort(_context, errorMsg);
					}

					@Override
					public void onFailure(Exception e, String msg) {
						ToastUtil.showShort(_context, msg);
					}
				});

	}

}

/*
 * Shows one growth-experience comment with its replies, and lets the user reply to it or like it.
 * initData reads the GEDetailCommentBean passed in the intent and calls requestGelistInfo. That
 * method signs a POST, parses the head comment and the reply list, and renders them through
 * showData and a fresh adapter. sendCommentorpriase posts a comment or a like, reloads the data,
 * and adjusts the counts and like flag held in gcb. The input bar switches between a like icon and
 * a send button as the edit field gains or loses focus, and on back the updated gcb and the
 * original position go back to the caller with RESULT_OK.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.CommentInfoBean;
import com.sd.parentsofnetwork.bean.home.CommentListBean;
import com.sd.parentsofnetwork.bean.school.GEDetailCommentBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.community.SolveListInfoAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GEListInfoActivity extends BaseBussActivity {

	private TextView tv_name, tv_title, tv_date, tv_content, btn_send;
	private CircleImageView iv_head;
	private MyListView mylv_replyall;
	private List<CommentInfoBean> listFromJson;
	private List<CommentListBean> listFromJson1;
	private EditText et_input;
	private String content;
	private Intent intent;
	/**
	 * Bean passed in by the caller. Its id keys both requests, and its counts and like flag are
	 * edited locally and sent back on exit.
	 */
	private GEDetailCommentBean gcb;
	private ImageView ab_back,iv_prise;
	private MaterialRefreshLayout refresh;
	/**
	 * List position received from the caller, returned unchanged in onBackPressed so the caller
	 * can find the entry to update.
	 */
	private int position;
	private NestedScrollView home_ns;
	private android.view.WindowManager.LayoutParams mWindowNanagerParams;
	private CoordinatorLayout ll_content;

	/**
	 * Both pull-to-refresh and load-more reload the whole detail and reply list, and every
	 * callback of that request stops the spinners through finishRefresh.
	 */
	private MaterialRefreshListener materialRefreshListener= new MaterialRefreshListener() {
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			page++;
			requestGelistInfo();
		}
		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			page = 1;
			requestGelistInfo();
		}
	};

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Tapping the background collapses the input bar: the send button is hidden, the
				// like icon is shown, focus is dropped and the soft keyboard is toggled.
				case R.id.ll_content:
					btn_send.setVisibility(View.GONE);
					iv_prise.setVisibility(View.VISIBLE);
					et_input.clearFocus();
					InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					break;
				case R.id.iv_prise:
					// The argument becomes the Type field of the request: 2 likes the comment, and
					// 1 posts the text held in content as a reply.
					sendCommentorpriase(2);
					break;
				case R.id.btn_send:
					sendCommentorpriase(1);
					break;

			}
		}
	};

	private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus replaces the like icon with the send button and toggles the keyboard;
			// losing focus restores the icon.
			if (hasFocus) {
				iv_prise.setVisibility(View.GONE);
				btn_send.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				btn_send.setVisibility(View.GONE);
				iv_prise.setVisibility(View.VISIBLE);

			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The latest text is kept in content, which sendCommentorpriase sends as NeiRong.
			// Empty text disables the send button and greys it, while text over 200 characters
			// only raises a warning toast and leaves the button as it was.
			content = s.toString();
			if (StringUtil.isEmpty(content)) {
				btn_send.setEnabled(false);
				btn_send.setTextColor(_context
						.getResources().getColor(
								R.color.gray_deep));
			} else if (content.length() > 200) {
				ToastUtil.showLong(_context, "您输入的内容过长！！！");
			} else {
				btn_send.setEnabled(true);
				btn_send.setTextColor(_context
						.getResources().getColor(
								R.color.colorPrimaryDark));
			}
		}
	};

	@Override
	protected int setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.activity_gelistinfo);
		isShowToolbarBar(true);
		return 0;
	}

	@Override
	protected void initView() {
		super.initView();
		initToolbar(R.mipmap.back, 0, null, null);
		ab_back=(ImageView) findViewById(R.id.back_image);
		ab_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				application.removeActivity(_context);
				GEListInfoActivity.this.finish();
				animBack();
			}
		});
		tv_title=(TextView) findViewById(R.id.txt_title_name);
			tv_title.setText("成长经验");
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_prise=(ImageView) findViewById(R.id.iv_prise);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		mylv_replyall = (MyListView) findViewById(R.id.mylv_replyall);
		et_input = (EditText) findViewById(R.id.et_input);
		btn_send = (TextView) findViewById(R.id.btn_send);
		refresh=(MaterialRefreshLayout) findViewById(R.id.refresh);
		// Kept so that sendCommentorpriase and onBackPressed can check softInputMode when deciding
		// whether the input bar is open.
		mWindowNanagerParams = getWindow().getAttributes();
		home_ns=(NestedScrollView) findViewById(R.id.home_ns);
		//让滚动视图而不是列表获取焦点
		home_ns.setFocusable(true);
		mylv_replyall.setFocusable(false);
		//打开软件键盘后点击其它地方使软件键盘隐藏
		ll_content=(CoordinatorLayout) findViewById(R.id.ll_content);
		ll_content.setOnClickListener(onClick);
	}

	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		bindNavigationEvent(Action.BACK, null);
		et_input.setOnFocusChangeListener(onFocus);
		et_input.addTextChangedListener(textWatcher);
		btn_send.setOnClickListener(onClick);
		refresh.setMaterialRefreshListener(materialRefreshListener);
		iv_prise.setOnClickListener(onClick);
	}

	private void finishRefresh() {
		refresh.finishRefresh();
		refresh.finishRefreshLoadMore();
	}

	@Override
	protected void initData() {
		super.initData();
		intent = getIntent();
		// The intent must carry "gcb", since both requests dereference it; position defaults to 0
		// when absent.
		gcb = (GEDetailCommentBean) intent.getSerializableExtra("gcb");
		position = intent.getIntExtra("position", 0);
		requestGelistInfo();
	}

	public void requestGelistInfo() {
		Map<String,Object> map=new HashMap<>();
		map.put("MType",2);
		map.put("Id",gcb.getExpPingLunId());
		// The signature is the MD5 of "2", the comment id and a fixed suffix, mirroring MType and
		// Id. For id 15 the hashed text starts with "215".
		String encrypt = Md5Util.encrypt("2"+ gcb.getExpPingLunId()+"YOUR_SIGN_SALT");
		map.put("Sign",encrypt);
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ErPingLunGetById.ashx", map,
				new NetUtil.RequestCallBack() {
					@Override
					public void onSuccess(int statusCode, String json) {
						String status = GsonUtil.getJsonFromKey(json, "status");
						// Only status "1" updates the views; "-2" and any other status leave them
						// as they were.
						switch (status) {
							case "1":
								String pingLunInfo = GsonUtil.getJsonFromKey(json, "PingLunInfo");
								String pingLunList = GsonUtil.getJsonFromKey(json, "PingLunList");
								listFromJson = GsonUtil
										.getListFromJson(
												pingLunInfo,
												new TypeToken<List<CommentInfoBean>>(){});
								listFromJson1 = GsonUtil
										.getListFromJson(
												pingLunList,
												new TypeToken<List<CommentListBean>>(){});
								// showData reads the first element, so a status "1" reply needs at
								// least one PingLunInfo entry.
								showData(listFromJson);
								// A new adapter is built on every load, so the previous replies
								// are replaced rather than added to.
								SolveListInfoAdapter adapter = new SolveListInfoAdapter(_context, listFromJson1, R.layout.activity_solvelist_item);
								mylv_replyall.setAdapter(adapter);
								break;
							case "-2":
								break;
							default:
								break;
						}
						// Called for every status so the refresh and load-more indicators always
						// stop.
						finishRefresh();
					}
					@Override
					public void onFailure(int statusCode, String errorMsg) {
						finishRefresh();
					}
					@Override
					public void onFailure(Exception e, String errorMsg) {
						finishRefresh();
					}
				});

	}

	public void showData(List<CommentInfoBean> listFromJson) {
			// Only the first entry is shown. The like icon comes from gcb rather than the server
			// data: an IsDZ of "0" gives biggood, and any other value, such as "2" after a local
			// like, gives biggoodblue.
			CommentInfoBean bean = listFromJson.get(0);
			Glide.with(_context).load(bean.getTouXiang()).into(iv_head);
			tv_name.setText(bean.getNickName());
			tv_content.setText(bean.getInfo());
			tv_date.setText(bean.getCreateDt());
		/**
		 * 判断这条内容是否你已赞了
		 */
		if (gcb.getIsDZ().equals("0")) {
			iv_prise.setImageResource(R.drawable.biggood);
		} else {
			iv_prise.setImageResource(R.drawable.biggoodblue);
		}
	}

	/**
	 * 评论或者点赞接口（发表评论）
	 */
	public void sendCommentorpriase(final int type) {
		// One request serves both actions, and NeiRong is sent even for a like, carrying whatever
		// content holds.
		Map<String,Object> map=new HashMap<>();
		map.put("Mid",gcb.getExpPingLunId());//						当前点赞内容id
		map.put("MType",2);//										类型值
		map.put("Type",type);//										1评论内容2点赞
		map.put("UserType",family);//								用户类型
		map.put("Uid",MainApplication.decideIsLoginAndGetUiD(_context));//用户id
		map.put("NeiRong",content);//评论内容
		// The signature hashes Mid, "2", type, family, the user id and a fixed suffix, in that
		// order. For Mid 15, type 2, family 1 and uid 8, the text begins "152218".
		String frompath=gcb.getExpPingLunId()+"2"+ String.valueOf(type) + String.valueOf(family) +MainApplication.decideIsLoginAndGetUiD(_context)+"YOUR_SIGN_SALT";
		String encrypt = Md5Util.encrypt(frompath);
		map.put("Sign",encrypt);
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map,
				new NetUtil.RequestCallBack() {
					@Override
					public void onSuccess(int statusCode, String json) {
						String status = GsonUtil.getJsonFromKey(json, "status");
						String message = GsonUtil.getJsonFromKey(json, "message");
						switch (status) {
							case "1":
								ToastUtil.showLong(_context, message);
								// On success the detail is reloaded, and clearing the field fires
								// afterTextChanged, which disables the send button again.
								requestGelistInfo();
								et_input.setText(null);
								if (type == 1) {
									// After a reply, an open input bar is collapsed back to the
									// like icon.
									if (btn_send.isShown()||mWindowNanagerParams.softInputMode==WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
										iv_prise.setVisibility(View.VISIBLE);
										btn_send.setVisibility(View.GONE);
										et_input.clearFocus();
									}
									// Counts are held as strings, so they are parsed, raised by
									// one and written back; these edited values reach the caller
									// through onBackPressed.
									int plnum = Integer.parseInt(gcb.getPLNum());
									int plnumadd = plnum + 1;
									gcb.setPLNum(String.valueOf(plnumadd));
								} else if (type == 2) {
									int dznum = Integer.parseInt(gcb.getDzNum());
									int isdz = Integer.parseInt(gcb.getIsDZ());
									// Adding 2 turns an IsDZ of "0" into "2", which showData then
									// renders with the biggoodblue icon.
									int isdzadd = isdz + 2;
									int dznumadd = dznum + 1;
									gcb.setIsDZ(String.valueOf(isdzadd));
									gcb.setDzNum(String.valueOf(dznumadd));
								}
								// Repaints at once from the previous listFromJson; the reload
								// started above repaints again when it returns.
								showData(listFromJson);
								break;
							// "-4" only shows the server message; other statuses and both failure
							// callbacks do nothing.
							case "-4":
								ToastUtil.showLong(_context, message);
								break;
						}
					}
					@Override
					public void onFailure(int statusCode, String errorMsg) {
					}
					@Override
					public void onFailure(Exception e, String errorMsg) {
					}
				});

	}

	@Override
	public void onBackPressed() {
		// While the input bar is open, back only collapses it; otherwise gcb and position are
		// returned with RESULT_OK before the normal back handling. The single | evaluates both
		// checks.
		if (btn_send.isShown()|mWindowNanagerParams.softInputMode==WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
			iv_prise.setVisibility(View.VISIBLE);
			btn_send.setVisibility(View.GONE);
			et_input.clearFocus();
		} else {
			intent.putExtra("gcb", gcb);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			super.onBackPressed();
		}

	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("成长经验详情"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("成长经验详情"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
}

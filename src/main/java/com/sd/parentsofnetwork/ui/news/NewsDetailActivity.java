/*
 * Shows a single news article and its comment thread. The article id arrives as an intent extra,
 * and initData fires a signed POST for the details and another for the first page of comments.
 * Either response may arrive first. The details fill the title, the author line, the WebView,
 * optional recommendations and two book tiles, and seed the like and favourite flags. The shared
 * page counter decides whether a comment response replaces or extends the adapter, and whether the
 * refresh header or the load-more footer is closed. EventBus carries CommentBean updates in, and
 * on destroy it posts the NewsBean back out.
 */
package com.sd.parentsofnetwork.ui.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.news.CommentBean;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.WebShopActivity;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xclcharts.common.DensityUtil;

/**
 * Requires the article id extra written by newIntent; the other state is filled by network
 * callbacks on the main thread.
 */
public class NewsDetailActivity extends BaseBussActivity {

	/**
	 * The only place the "NewsId" extra is written. Recommendation clicks reuse it to open another
	 * article in a new instance of this screen.
	 */
	public static Intent newIntent(Context context, String NewsId) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("NewsId", NewsId);
		return intent;
	}

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.rv_reply)
	RecyclerView rvReply;
	@BindView(R.id.wb_content)
	WebView wbContent;
	@BindView(R.id.refresh)
	SmartRefreshLayout refresh;
	@BindView(R.id.ll_book1)
	LinearLayout llBook1;
	@BindView(R.id.ll_book2)
	LinearLayout llBook2;
	@BindView(R.id.et_input)
	EditText etInput;
	@BindView(R.id.iv_book1)
	ImageView ivBook1;
	@BindView(R.id.iv_book2)
	ImageView ivBook2;
	@BindView(R.id.iv_prise)
	ImageView ivPrise;
	@BindView(R.id.iv_collect)
	ImageView ivCollect;
	@BindView(R.id.tv_recommend1)
	TextView tvRecommend1;
	@BindView(R.id.tv_recommend2)
	TextView tvRecommend2;
	@BindView(R.id.ll_book)
	LinearLayout llBook;
	@BindView(R.id.ll_recommend)
	LinearLayout llRecommend;
	@BindView(R.id.tv_news_title)
	TextView tvNewsTitle;
	@BindView(R.id.tv_book1)
	TextView tvBook1;
	@BindView(R.id.tv_book2)
	TextView tvBook2;
	@BindView(R.id.tv_no_comment)
	TextView tvNoComment;
	@BindView(R.id.v_no_content)
	View vNoContent;
	@BindView(R.id.btn_send)
	TextView btnSend;
	@BindView(R.id.scroll_view)
	NestedScrollView scrollView;
	@BindView(R.id.tv_author_time)
	TextView tvAuthorTime;

	/**
	 * Read in initData. When it is empty, either loader shows a toast and closes the screen
	 * instead of sending a request.
	 */
	private String NewsId;
	private NewsCommentAdapter adapter;
	/**
	 * Stays null until the first successful detail response. The share button checks it, and
	 * onDestroy posts it only when it is set.
	 */
	private NewsBean newsBean;
	/**
	 * Seeded from newsBean in setNewsData and flipped only when the server returns status "1". The
	 * current value picks which toggle endpoint is called.
	 */
	private boolean isCollected, isPrised;
	/**
	 * Holds the last comment page parsed. setCommentData reads it right after parsing.
	 */
	private List<CommentBean> commentBeanList;
	/**
	 * Captured once in initView; after a comment is sent, its softInputMode helps decide whether
	 * to collapse the input bar.
	 */
	private WindowManager.LayoutParams mWindowNanagerParams;

	@Override
	protected int setCustomLayout(Bundle savedInstanceState) {
		// Sets the content view here and returns 0. The EventBus registration below is paired with
		// the unregister in onDestroy.
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.activity_news_detail);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		return 0;
	}

	@Override
	protected void initView() {
		super.initView();
		mWindowNanagerParams = getWindow().getAttributes();
		initTitleBar();
		// This placeholder stays visible until the WebView reports its first page finished.
		vNoContent.setVisibility(View.VISIBLE);
		// Each book cover is a square half the screen wide, minus 15dp. For example, a 1080px
		// screen at density 3 gives 540 - 45 = 495px per side.
		int width = getWindowManager().getDefaultDisplay().getWidth() / 2 - DensityUtil.dip2px(_context, 15);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		ivBook1.setLayoutParams(params);
		ivBook2.setLayoutParams(params);
		refresh.setRefreshHeader(new CommRefreshHeader(_context));
		refresh.setRefreshFooter(new ClassicsFooter(_context));
		// A pull to refresh reloads both the article and the first comment page. Page is set to 1
		// before either response arrives, so both callbacks close the header rather than the
		// footer.
		refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				getNewsData();
				page = 1;
				getCommentData();
			}
		});
		refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The page number is advanced before the request, so the sign and the "Page"
				// parameter both carry the new value.
				page++;
				getCommentData();
			}
		});
		// List scrolling is switched off through the custom manager; the list sits inside
		// scroll_view together with the WebView.
		CusLinearLayoutManager linearLayoutManager = new CusLinearLayoutManager(_context);
		linearLayoutManager.setScrollEnabled(false);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvReply.setLayoutManager(linearLayoutManager);
		adapter = new NewsCommentAdapter(_context);
		adapter.bindToRecyclerView(rvReply);
		initWebView();
	}

	/**
	 * Shared by both loaders on success and on failure. Page 1 means the request came from the
	 * initial load or a refresh; anything higher came from load-more.
	 */
	private void finishRefresh() {
		if (page == 1) {
			refresh.finishRefresh();
		} else {
			refresh.finishLoadMore();
		}
	}

	/**
	 * Caching is turned off, so each loadUrl fetches the article page again. JavaScript is enabled
	 * and DOM storage is disabled.
	 */
	private void initWebView() {
		WebSettings webSettings = wbContent.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(false);
		wbContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// Hiding the placeholder here means it covers the content area until the article page
			// has loaded.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				vNoContent.setVisibility(View.GONE);
			}
		});
		wbContent.setHorizontalScrollBarEnabled(true);
		wbContent.setVerticalScrollBarEnabled(true);
	}

	@Override
	protected void initData() {
		super.initData();
		// The send button starts disabled; onTextChanged enables it once the input is valid. The
		// two requests run in parallel.
		NewsId = getIntent().getStringExtra("NewsId");
		btnSend.setClickable(false);
		getNewsData();
		getCommentData();
	}

	private void initTitleBar() {
		titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
		titleBar.setTitle("义方头条");
		// Removes this screen from the application's activity list before finishing, so that list
		// stays in step with what is on screen.
		titleBar.onBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				application.removeActivity(_context);
				finish();
				animBack();
			}
		});
		// Brings MainActivity to the front, clearing the screens above it, then finishes this one.
		titleBar.setMenuLeftImg(R.mipmap.whitehouse, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				application.removeActivity(_context);
				Intent intent = new Intent(_context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		titleBar.setMenuImg(R.drawable.fenxiang, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share text needs the article title, so sharing does nothing until the detail
				// request has succeeded.
				if (newsBean == null) {
					return;
				}
				String url = MainApplication.getURL() + "/Service/FenXiangInfo.aspx?Id=" + NewsId + "&Type=2";
				shareInfo(_context, Constants.SHARE_THUMB_URL, url, newsBean.getTiTle(), "    ");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page-start call here is paired with the page-end call in onPause under the same page
		// name.
		MobclickAgent.onPageStart("义方头条详情");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("义方头条详情");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (newsBean != null) {
			// Other subscribers receive the NewsBean, whose comment count, like count and like
			// flag this screen may have changed.
			EventBus.getDefault().post(newsBean);
		}
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventCommentBean(CommentBean messageEvent) {
		for (int i = 0; i < adapter.getData().size(); i++) {
			if (messageEvent.getReviewId().equals(adapter.getData().get(i).getReviewId())) {
				adapter.getData().get(i).setPLNum(messageEvent.getPLNum());
				adapter.getData().get(i).setIsDZ(messageEvent.getIsDZ());
				adapter.getData().get(i).setDZNum(messageEvent.getDZNum());
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@OnFocusChange(R.id.et_input)
	public void onFocusChange(boolean hasFocus) {
		// Focus swaps the like and favourite icons for the send button and toggles the soft
		// keyboard. Losing focus, for example through a tap on ll_content, restores the icons.
		if (hasFocus) {
			ivPrise.setVisibility(View.GONE);
			ivCollect.setVisibility(View.GONE);
			btnSend.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			ivPrise.setVisibility(View.VISIBLE);
			ivCollect.setVisibility(View.VISIBLE);
			btnSend.setVisibility(View.GONE);
		}
	}

	@OnTextChanged(R.id.et_input)
	public void onTextChanged(CharSequence s) {
		// Whitespace-only text or text over 1000 characters greys out the send button and makes it
		// unclickable. Only the length case shows a toast: "  " is disabled silently, while 1001
		// characters is disabled with a warning. The length check uses the untrimmed text.
		if (StringUtil.isEmpty(s.toString().trim()) || s.length() > 1000) {
			btnSend.setTextColor(Color.parseColor("#696969"));
			btnSend.setClickable(false);
			if (s.length() > 1000) {
				ToastUtil.showShort(_context, "您输入的内容过长！！！");
			}
		} else {
			btnSend.setTextColor(Color.parseColor("#8eacaa"));
			btnSend.setClickable(true);
		}
	}

	/**
	 * Single dispatcher for the bar and recommendation views. The recommendation and book cases
	 * read their ids and links from newsBean.
	 */
	@OnClick({ R.id.ll_content, R.id.iv_prise, R.id.btn_send, R.id.iv_collect, R.id.tv_recommend1, R.id.ll_book1,
			R.id.ll_book2, R.id.tv_recommend2 })
	public void onClickView(View v) {
		switch (v.getId()) {
			case R.id.ll_content:
				etInput.clearFocus();
				break;
			case R.id.iv_prise:
				addPrise();
				break;
			case R.id.btn_send:
				sendComment();
				break;
			case R.id.iv_collect:
				addCollect();
				break;
			case R.id.tv_recommend1:
				startActivity(newIntent(_context, newsBean.getNextId1()));
				break;
			case R.id.tv_recommend2:
				startActivity(newIntent(_context, newsBean.getNextId2()));
				break;
			case R.id.ll_book1:
				startActivity(WebShopActivity.newIntent(_context, "推荐书籍", newsBean.getLink1()));
				break;
			case R.id.ll_book2:
				startActivity(WebShopActivity.newIntent(_context, "推荐书籍", newsBean.getLink2()));
				break;
		}
	}

	/**
	 * The sign is the MD5 of NewsId, uid, family and a fixed suffix, in that order. On status "1",
	 * the first element of the NewsData list becomes newsBean.
	 */
	private void getNewsData() {
		if (StringUtil.isEmpty(NewsId)) {
			ToastUtil.showShort(_context, "该新闻不存在");
			application.removeActivity(_context);
			finish();
			animBack();
		} else {
			String sign = Md5Util.encrypt(NewsId + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan");
			Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("NewsId", NewsId);
			paramsMap.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
			paramsMap.put("Sign", sign);
			paramsMap.put("UserType", family);
			NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsById.ashx", paramsMap, new NetUtil.RequestCallBack() {
				@Override
				public void onSuccess(int statusCode, String json) {
					// Called before the status is checked, so the indicator stops even when the
					// server rejects the request.
					finishRefresh();
					String status = GsonUtil.getJsonFromKey(json, "status");
					if ("1".equals(status)) {
						String data = GsonUtil.getJsonFromKey(json, "NewsData");
						newsBean = GsonUtil.getListFromJson(data, new TypeToken<List<NewsBean>>() {
						}).get(0);
						setNewsData();
					}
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
	}

	/**
	 * The recommendation block appears only when NextId1 is non-empty, and then both slots are
	 * filled. The book block appears only when Images1 is non-empty, and then both covers and
	 * titles are filled.
	 */
	private void setNewsData() {
		isPrised = newsBean.isPrised();
		isCollected = newsBean.isCollected();
		tvNewsTitle.setText(newsBean.getTiTle());
		tvAuthorTime.setText(newsBean.getZuoZhe() + "  " + newsBean.getCreateDt());
		wbContent.loadUrl(newsBean.getInfoUrl());
		if (StringUtil.isEmpty(newsBean.getNextId1())) {
			llRecommend.setVisibility(View.GONE);
		} else {
			llRecommend.setVisibility(View.VISIBLE);
			tvRecommend1.setText(newsBean.getNextPage1());
			tvRecommend2.setText(newsBean.getNextPage2());
		}
		if (StringUtil.isEmpty(newsBean.getImages1())) {
			llBook.setVisibility(View.GONE);
		} else {
			llBook.setVisibility(View.VISIBLE);
			GlideLoadUtils.getInstance().glideLoad(_context, newsBean.getImages1(), ivBook1);
			GlideLoadUtils.getInstance().glideLoad(_context, newsBean.getImages2(), ivBook2);
			tvBook1.setText(newsBean.getTitle1());
			tvBook2.setText(newsBean.getTitle2());
		}
		ivPrise.setImageResource(isPrised ? R.drawable.biggoodblue : R.drawable.biggood);
		ivCollect.setImageResource(isCollected ? R.drawable.bigstartblue : R.drawable.bigstart);
	}

	/**
	 * The sign puts the page number before the id. For example, page 2 and id "15" start the
	 * hashed string with "215", followed by uid, family and the suffix.
	 */
	private void getCommentData() {
		if (StringUtil.isEmpty(NewsId)) {
			ToastUtil.showShort(_context, "该新闻不存在");
			application.removeActivity(_context);
			finish();
			animBack();
		} else {
			String sign = Md5Util.encrypt(page + NewsId + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan");
			Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("Page", page);
			paramsMap.put("NewsId", NewsId);
			paramsMap.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
			paramsMap.put("Sign", sign);
			paramsMap.put("UserType", family);
			NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsReviewList.ashx", paramsMap, new NetUtil.RequestCallBack() {
				@Override
				public void onSuccess(int statusCode, String json) {
					finishRefresh();
					String status = GsonUtil.getJsonFromKey(json, "status");
					// Any status other than "1" leaves the adapter as it is; only the refresh
					// indicator is closed.
					switch (status) {
						case "1":
							String data = GsonUtil.getJsonFromKey(json, "review");
							commentBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<CommentBean>>() {
							});
							setCommentData();
							break;
					}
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
	}

	/**
	 * An empty first page shows the no-comment label. An empty later page only shows a toast. A
	 * non-empty first page replaces the adapter data, and a non-empty later page is appended.
	 */
	private void setCommentData() {
		if (StringUtil.isEmpty(commentBeanList)) {
			if (page == 1) {
				tvNoComment.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.showShort(_context, "已加载全部数据");
			}
		} else {
			tvNoComment.setVisibility(View.GONE);
			if (page == 1) {
				adapter.setNewData(commentBeanList);
			} else {
				adapter.addData(commentBeanList);
			}
		}
	}

	private void sendComment() {
		// A uid of "0" is treated as not logged in and opens the login screen instead of sending.
		if (MainApplication.getUiD(_context).equals("0")) {
			IntentLoginActivity(-1);
		} else {
			String sign = Md5Util.encrypt(NewsId + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan");
			Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("NewsId", NewsId);
			paramsMap.put("Uid", MainApplication.getUiD(_context));
			paramsMap.put("UserType", family);
			paramsMap.put("Info", etInput.getText().toString());
			paramsMap.put("Sign", sign);
			NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsReviewAdd.ashx", paramsMap, new NetUtil.RequestCallBack() {
				@Override
				public void onSuccess(int statusCode, String json) {
					Log.e("zxr--NewsPingLun--", json);
					String status = GsonUtil.getJsonFromKey(json, "status");
					String message = GsonUtil.getJsonFromKey(json, "message");
					switch (status) {
						case "1":
							if (newsBean != null) {
								// PLNum is stored as a string, so it is parsed, incremented and
								// turned back into text; for example "4" becomes "5".
								newsBean.setPLNum((Integer.parseInt(newsBean.getPLNum()) + 1) + "");
							}
							// Reloading from page 1 replaces the list, so the new comment shows
							// without duplicating rows already loaded.
							page = 1;
							getCommentData();
							etInput.setText(null);
							// Collapses the input bar back to the icons when the send button is
							// showing or the window is set to show the keyboard. Clearing focus
							// also triggers onFocusChange.
							if (btnSend.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
								ivPrise.setVisibility(View.VISIBLE);
								ivCollect.setVisibility(View.VISIBLE);
								btnSend.setVisibility(View.GONE);
								etInput.clearFocus();
							}
							ToastUtil.showShort(_context, "评论成功");
							break;
						default:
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
		}
	}

	private void addPrise() {
		if (MainApplication.getUiD(_context).equals("0")) {
			IntentLoginActivity(-1);
		} else {
			// The endpoint is chosen from the current flag: a liked article calls the cancel
			// endpoint, otherwise the like endpoint is called.
			String url = isPrised ? "/Service/ashx/NewsReviewDianZanQuXiao.ashx" : "/Service/ashx/NewsReviewDianZan.ashx";
			String sign = Md5Util.encrypt(NewsId + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan");
			Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("NewsId", NewsId);
			paramsMap.put("Uid", MainApplication.getUiD(_context));
			paramsMap.put("Sign", sign);
			paramsMap.put("UserType", family);
			NetUtil.Request(NetUtil.RequestMethod.POST, url, paramsMap, new NetUtil.RequestCallBack() {
				@Override
				public void onSuccess(int statusCode, String json) {
					String status = GsonUtil.getJsonFromKey(json, "status");
					String message = GsonUtil.getJsonFromKey(json, "message");
					switch (status) {
						case "1":
							// The flag flips only on status "1", so a rejected request leaves the
							// icon and the counts unchanged.
							isPrised = !isPrised;
							if (newsBean != null) {
								// For example, with DZNum "10" and the article not liked before,
								// the flag becomes true, DZNum becomes "11" and IsDZ becomes "1".
								newsBean.setDZNum(isPrised ? (Integer.parseInt(newsBean.getDZNum()) + 1) + "" : (Integer.parseInt(newsBean.getDZNum()) -
										1) + "");
								newsBean.setIsDZ(isPrised ? "1" : "0");
							}
							ivPrise.setImageResource(isPrised ? R.drawable.biggoodblue : R.drawable.biggood);
							ToastUtil.showShort(_context, message);
							break;
						default:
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
		}
	}

	private void addCollect() {
		if (MainApplication.getUiD(_context).equals("0")) {
			IntentLoginActivity(-1);
		} else {
			// As with likes, the current flag picks the remove or add endpoint.
			String url = isCollected ? "/Service/ashx/ShouCangDel.ashx" : "/Service/ashx/ShouCangAdd.ashx";
			// This sign uses a different order from the other requests: uid, then the id, then
			// "0", then the suffix. The "0" matches the Type parameter sent below.
			String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + NewsId + "0" + "JiaZhangXueYuan");
			Map<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("Uid", MainApplication.getUiD(_context));
			paramsMap.put("Id", NewsId);
			paramsMap.put("Type", 0);
			paramsMap.put("Sign", sign);
			NetUtil.Request(NetUtil.RequestMethod.POST, url, paramsMap, new NetUtil.RequestCallBack() {
				@Override
				public void onSuccess(int statusCode, String json) {
					String status = GsonUtil.getJsonFromKey(json, "status");
					String message = GsonUtil.getJsonFromKey(json, "message");
					switch (status) {
						case "1":
							// The favourite flag and the star icon change together, and only after
							// the server confirms.
							isCollected = !isCollected;
							ivCollect.setImageResource(isCollected ? R.drawable.bigstartblue : R.drawable.bigstart);
							ToastUtil.showShort(_context, message);
							break;
						default:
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
		}
	}
}

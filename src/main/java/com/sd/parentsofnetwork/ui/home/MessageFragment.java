/*
 * Shows a paged list of the user's messages of one type (SYSTEM or ACTIVE), loaded from the
 * server. initView wires pull-to-refresh to reload page 1 and the adapter's load-more to fetch the
 * next page. Both go through getDatas, which replaces or appends rows depending on the page
 * number. Tapping an unread message first marks it read on the server through updateDatas, and
 * only then opens its detail screen via toDetail; a read message opens directly. The type survives
 * recreation through the saved instance state.
 */
package com.sd.parentsofnetwork.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MessageBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.circle.FriendListActivity;
import com.sd.parentsofnetwork.ui.circle.PostDetailActivity;
import com.sd.parentsofnetwork.ui.clock.ClockDetailActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class MessageFragment extends BaseFragment {
	/**
	 * Message category sent as the request's Type field; it stays SYSTEM unless a constructor or
	 * the saved state supplies another value.
	 */
	private int type = SYSTEM;
	public final static int SYSTEM = 1, ACTIVE = 2;
	
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.refresh)
	SmartRefreshLayout refresh;
	
	private MessageAdapter adapter;
	
	Unbinder unbinder;
	
	
	public MessageFragment(Context context, int type) {
		super(context, R.layout.fragment_post);
		this.type = type;
	}
	
	public MessageFragment() {
	
	}
	
	private static final String KEY_TYPE = "MessageFragment.type";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the type after recreation, because the no-argument constructor leaves it at
		// SYSTEM; the current value is kept if the key is absent.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt(KEY_TYPE, type);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_TYPE, type);
	}
	
	
	@Override
	protected void BindComponentEvent() {
	
	}
	
	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		unbinder = ButterKnife.bind(this, view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(linearLayoutManager);
		
		adapter = new MessageAdapter(_context);
		adapter.bindToRecyclerView(rv);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Waits one second before asking for the next page; the counter is incremented
				// before the call so getDatas sends the new page number.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						page++;
						getDatas();
					}
				}, 1000L);
			}
		});
		// The refresh layout's own load-more is turned off, leaving paging to the adapter while
		// the layout only handles pull-down refresh.
		refresh
				.setEnableLoadMore(false)
				.setRefreshHeader(new CommRefreshHeader(_context))
				.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh(RefreshLayout refreshLayout) {
						// Resetting to page 1 makes getDatas replace the list instead of appending
						// to it.
						page = 1;
						getDatas();
					}
				});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				MessageBean msg = (MessageBean) adapter.getData().get(position);
				// An IsLook of "0" means unread, and such a message must be reported as read
				// before navigating; any other value goes straight to the detail screen.
				if ("0".equals(msg.getIsLook())) {
					updateDatas(msg);
				} else {
					toDetail(msg);
				}
			}
		});
	}
	
	
	@Override
	protected void initData() {
		getDatas();
	}
	
	@Override
	protected void doActivityResult(int requestCode, Intent data) {
	
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
	}
	
	
	/**
	 * 网络请求-获取数据
	 */
	private void getDatas() {
		Map<String, Object> map = new HashMap<>();
		map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
		map.put("Page", page);
		map.put("Type", type);
		// The signature is the MD5 of uid, page and type concatenated with a fixed suffix; for
		// example, uid 12, page 2 and type 1 give "1221" followed by the suffix.
		String e = Md5Util.encrypt(MainApplication.getUiD(_context) + page + type + "YOUR_SIGN_SALT");
		map.put("Sign", e);
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MessageList.ashx", map, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String json) {
				// Stops the refresh spinner whatever the status, just as both failure callbacks
				// below do.
				finishRefresh();
				String status = GsonUtil.getJsonFromKey(json, "status");
				switch (status) {
					case "1":
						String data = GsonUtil.getJsonFromKey(json, "data");
						List<MessageBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<MessageBean>>() {
						});
						// On page 1 a non-empty result replaces the data and an empty one shows
						// the no-data view; on later pages a non-empty result is appended, while
						// an empty one ends load-more so no further pages are requested.
						if (page == 1) {
							if (!StringUtil.isEmpty(list)) {
								adapter.setNewData(list);
							} else {
								adapter.setEmptyView(R.layout.view_no_data);
							}
						} else {
							if (!StringUtil.isEmpty(list)) {
								adapter.addData(list);
								adapter.loadMoreComplete();
							} else {
								adapter.loadMoreEnd();
							}
						}
						break;
					default:
						// Any status other than "1" shows the server's message text as a toast.
						ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
						
						break;
				}
			}
			
			@Override
			public void onFailure(int statusCode, String errorMsg) {
				finishRefresh();
				ToastUtil.showShort(_context, errorMsg);
			}
			
			@Override
			public void onFailure(Exception error, String msg) {
				finishRefresh();
				ToastUtil.showShort(_context, msg);
			}
		});
	}
	
	private void finishRefresh() {
		// After onDestroyView unbinds the views, ButterKnife clears the bound fields, so this
		// check stops a late response from touching a missing layout.
		if (refresh != null) {
			refresh.finishRefresh();
		}
	}
	
	/**
	 * 将消息设为已读
	 * @param msg 点击的消息实体
	 */
	private void updateDatas(final MessageBean msg) {
		Map<String, Object> map = new HashMap<>();
		map.put("Uid", MainApplication.getUiD(_context));
		map.put("MessageId", msg.getMessageId());
		// This signature covers only the message id followed by the fixed suffix.
		String e = Md5Util.encrypt(msg.getMessageId() + "YOUR_SIGN_SALT");
		map.put("Sign", e);
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MessageUpdateState.ashx", map, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String json) {
				String status = GsonUtil.getJsonFromKey(json, "status");
				// The local flag is set and the list redrawn only after the server reports status
				// "1"; on any other status, or on failure, nothing happens and the detail page is
				// not opened.
				if ("1".equals(status)) {
					msg.setIsLook("1");
					adapter.notifyDataSetChanged();
					toDetail(msg);
				}
			}
			
			@Override
			public void onFailure(int statusCode, String errorMsg) {
			
			}
			
			@Override
			public void onFailure(Exception error, String msg) {
			
			}
		});
	}
	
	/**
	 * 按消息类型跳转到对应详情页
	 */
	private void toDetail(MessageBean msg) {
		// MType "3" opens the friend list, and "4" and "5" open a post or clock detail by
		// OperationId. "1" or "2" open the message URL in a web view, but only when the URL is
		// non-empty; any other type does nothing.
		switch (msg.getMType()) {
			case "3":
				startActivity(FriendListActivity.newIntent(_context));
				break;
			case "4":
				startActivity(PostDetailActivity.newIntent(_context, msg.getOperationId()));
				break;
			case "5":
				startActivity(ClockDetailActivity.newIntent(_context, msg.getOperationId()));
				break;
			case "2":
			case "1":
				if (!StringUtil.isEmpty(msg.getMessageUrl())) {
					startActivity(WebViewNewActivity.newIntent(_context, msg.getTitle(), msg.getMessageUrl()));
				}
				break;
		}
	}
	
}

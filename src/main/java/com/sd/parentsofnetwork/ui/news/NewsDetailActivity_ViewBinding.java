/*
 * Binds the views of a news detail screen into fields of a NewsDetailActivity, sends their events
 * back to it, and undoes both on unbind. The constructor looks up each view by id under the given
 * root and stores it on the target. Clickable views get a debouncing listener that calls
 * target.onClickView. The input field gets a focus listener and a text watcher, which call
 * onFocusChange and onTextChanged. Each view that carries a listener is also kept in this object's
 * own fields, so unbind can detach the listeners after the target's fields are cleared. unbind can
 * succeed only once.
 */
package com.sd.parentsofnetwork.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.TitleBar;

public class NewsDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; null marks the bindings as cleared.
	 */
	private NewsDetailActivity target;

	/**
	 * These keep each view that received a listener, because unbind nulls the target's fields
	 * before it removes the listeners; llContentView has no target field at all.
	 */
	private View tvRecommend1View;
	private View tvRecommend2View;
	private View llBook1View;
	private View llBook2View;
	private View etInputView;
	/**
	 * Kept as the exact instance that was added, since removeTextChangedListener needs that same
	 * watcher to take it off.
	 */
	private TextWatcher etInputTextWatcher;
	private View ivPriseView;
	private View ivCollectView;
	private View btnSendView;
	private View llContentView;

	@UiThread
	public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
		// Uses the window's decor view as the root, so every id is searched across the whole
		// activity window.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
		this.target = target;

		View view;
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
		target.tvAuthorTime = Utils.findRequiredViewAsType(source, R.id.tv_author_time, "field 'tvAuthorTime'", TextView.class);
		target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
		// The text argument only names the field and method in the error raised when the id is
		// absent; castView then checks that the found view has the expected type.
		view = Utils.findRequiredView(source, R.id.tv_recommend1, "field 'tvRecommend1' and method 'onClickView'");
		target.tvRecommend1 = Utils.castView(view, R.id.tv_recommend1, "field 'tvRecommend1'", TextView.class);
		tvRecommend1View = view;
		// The debouncing listener ignores further clicks until the main thread re-enables
		// clicking, so a quick double tap calls onClickView once rather than twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_recommend2, "field 'tvRecommend2' and method 'onClickView'");
		target.tvRecommend2 = Utils.castView(view, R.id.tv_recommend2, "field 'tvRecommend2'", TextView.class);
		tvRecommend2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		target.ivBook1 = Utils.findRequiredViewAsType(source, R.id.iv_book1, "field 'ivBook1'", ImageView.class);
		target.tvBook1 = Utils.findRequiredViewAsType(source, R.id.tv_book1, "field 'tvBook1'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_book1, "field 'llBook1' and method 'onClickView'");
		target.llBook1 = Utils.castView(view, R.id.ll_book1, "field 'llBook1'", LinearLayout.class);
		llBook1View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		target.ivBook2 = Utils.findRequiredViewAsType(source, R.id.iv_book2, "field 'ivBook2'", ImageView.class);
		target.tvBook2 = Utils.findRequiredViewAsType(source, R.id.tv_book2, "field 'tvBook2'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_book2, "field 'llBook2' and method 'onClickView'");
		target.llBook2 = Utils.castView(view, R.id.ll_book2, "field 'llBook2'", LinearLayout.class);
		llBook2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
		target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
		view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput', method 'onFocusChange', and method 'onTextChanged'");
		target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
		etInputView = view;
		// Only the focus flag reaches the activity; the view argument is dropped.
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View p0, boolean p1) {
				target.onFocusChange(p1);
			}
		});
		// Only onTextChanged forwards anything, and it passes just the current text; the before
		// and after callbacks do nothing.
		etInputTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.onTextChanged(p0);
			}

			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}

			@Override
			public void afterTextChanged(Editable p0) {
			}
		};
		((TextView) view).addTextChangedListener(etInputTextWatcher);
		view = Utils.findRequiredView(source, R.id.iv_prise, "field 'ivPrise' and method 'onClickView'");
		target.ivPrise = Utils.castView(view, R.id.iv_prise, "field 'ivPrise'", ImageView.class);
		ivPriseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClickView'");
		target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
		ivCollectView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClickView'");
		target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
		btnSendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
		target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
		target.llBook = Utils.findRequiredViewAsType(source, R.id.ll_book, "field 'llBook'", LinearLayout.class);
		// Bound as a plain View, so no type check is made for this id.
		target.vNoContent = Utils.findRequiredView(source, R.id.v_no_content, "field 'vNoContent'");
		// ll_content is bound only for its click; it is kept in llContentView alone and the
		// activity gets no field for it.
		view = Utils.findRequiredView(source, R.id.ll_content, "method 'onClickView'");
		llContentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// The target is read and then nulled before any field is cleared, so a second call throws
		// at the null check instead of touching views again.
		NewsDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.tvNewsTitle = null;
		target.tvAuthorTime = null;
		target.wbContent = null;
		target.tvRecommend1 = null;
		target.tvRecommend2 = null;
		target.ivBook1 = null;
		target.tvBook1 = null;
		target.llBook1 = null;
		target.ivBook2 = null;
		target.tvBook2 = null;
		target.llBook2 = null;
		target.rvReply = null;
		target.scrollView = null;
		target.refresh = null;
		target.etInput = null;
		target.ivPrise = null;
		target.ivCollect = null;
		target.btnSend = null;
		target.tvNoComment = null;
		target.llRecommend = null;
		target.llBook = null;
		target.vNoContent = null;

		// Listeners are detached through the views kept here; without this the views would still
		// hold listeners that point back to the activity.
		tvRecommend1View.setOnClickListener(null);
		tvRecommend1View = null;
		tvRecommend2View.setOnClickListener(null);
		tvRecommend2View = null;
		llBook1View.setOnClickListener(null);
		llBook1View = null;
		llBook2View.setOnClickListener(null);
		llBook2View = null;
		// The input needs both its focus listener and its text watcher removed, since it received
		// both in the constructor.
		etInputView.setOnFocusChangeListener(null);
		((TextView) etInputView).removeTextChangedListener(etInputTextWatcher);
		etInputTextWatcher = null;
		etInputView = null;
		ivPriseView.setOnClickListener(null);
		ivPriseView = null;
		ivCollectView.setOnClickListener(null);
		ivCollectView = null;
		btnSendView.setOnClickListener(null);
		btnSendView = null;
		llContentView.setOnClickListener(null);
		llContentView = null;
	}
}

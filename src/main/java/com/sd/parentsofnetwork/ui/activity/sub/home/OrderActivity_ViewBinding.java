/*
 * Wires OrderActivity's order-screen views to its fields and routes their events to its handlers,
 * using Butterknife helpers that look each view up by id under a source view and fail if it is
 * absent or of the wrong type. The constructor fills the fields and attaches listeners, and unbind
 * reverses both; unbind may run only once per instance. Four compound buttons share one
 * checked-change handler, three clickable views share one click handler, and the proxy input
 * reports focus changes. Each view that gets a listener is also kept in a private field, so unbind
 * can detach it after the target's own field has been cleared.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.TitleBar;

public class OrderActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound. Unbind sets it to null, which is how a repeated unbind is
	 * detected.
	 */
	private OrderActivity target;

	@UiThread
	public OrderActivity_ViewBinding (OrderActivity target) {
		// Uses the window's decor view as the search root, so every id must already be in the
		// activity's inflated layout when this runs, that is, after setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OrderActivity_ViewBinding (final OrderActivity target, View source) {
		this.target = target;
		// The quoted description is used only in the exception message raised when the id is
		// missing or the view has a different type.
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field \'titleBar\'", TitleBar.class);
		target.tvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field \'tvChild\'", TextView.class);
		target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field \'tvParent\'", TextView.class);
		target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field \'tvGrade\'", TextView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field \'tvPrice\'", TextView.class);
		View view;
		// The view is found as a plain View first, so the same reference can be cast into the
		// target field and also kept for detaching its listener later.
		view = Utils.findRequiredView(source, R.id.rb_wx, "field \'rbWx\' and method \'onCheckedChanged\'");
		target.rbWx = Utils.castView(view, R.id.rb_wx, "field \'rbWx\'", RadioButton.class);
		rbWxView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged (CompoundButton p1, boolean p2) {
				// All three radio buttons and the points checkbox call this same handler, and the
				// target tells them apart by the CompoundButton passed in.
				target.onCheckedChanged(p1, p2);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_ali, "field \'rbAli\' and method \'onCheckedChanged\'");
		target.rbAli = Utils.castView(view, R.id.rb_ali, "field \'rbAli\'", RadioButton.class);
		rbAliView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged (CompoundButton p1, boolean p2) {
				target.onCheckedChanged(p1, p2);
			}
		});
		view = Utils.findRequiredView(source, R.id.edt_proxy, "field \'edtProxy\' and method \'onFocusChange\'");
		target.edtProxy = Utils.castView(view, R.id.edt_proxy, "field \'edtProxy\'", EditText.class);
		edtProxyView = view;
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange (View p1, boolean p2) {
				// Only the focus flag is forwarded and the view argument is dropped, so the
				// handler can only treat the event as concerning edtProxy.
				target.onFocusChange(p2);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_proxy, "field \'llProxy\' and method \'onClickView\'");
		target.llProxy = Utils.castView(view, R.id.ll_proxy, "field \'llProxy\'", LinearLayout.class);
		llProxyView = view;
		// The debouncing listener collapses rapid repeated clicks into one doClick call, so a
		// quick double tap does not run onClickView twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick (View p1) {
				target.onClickView(p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_credit, "field \'rbCredit\' and method \'onCheckedChanged\'");
		target.rbCredit = Utils.castView(view, R.id.rb_credit, "field \'rbCredit\'", RadioButton.class);
		rbCreditView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged (CompoundButton p1, boolean p2) {
				target.onCheckedChanged(p1, p2);
			}
		});
		// The group is bound as a field only. Selection changes reach the target through the
		// listeners on the individual radio buttons instead.
		target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field \'rg\'", RadioGroup.class);
		view = Utils.findRequiredView(source, R.id.btn, "field \'btn\' and method \'onClickView\'");
		target.btn = Utils.castView(view, R.id.btn, "field \'btn\'", TextView.class);
		btnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick (View p1) {
				target.onClickView(p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_coupon, "field \'llCoupon\' and method \'onClickView\'");
		target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field \'llCoupon\'", LinearLayout.class);
		llCouponView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick (View p1) {
				target.onClickView(p1);
			}
		});
		target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field \'ivCoupon\'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.cb_point, "field \'cbPoint\' and method \'onCheckedChanged\'");
		target.cbPoint = Utils.castView(view, R.id.cb_point, "field \'cbPoint\'", CheckBox.class);
		cbPointView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged (CompoundButton p1, boolean p2) {
				target.onCheckedChanged(p1, p2);
			}
		});
		target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field \'tvPayMoney\'", TextView.class);
		target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field \'tvCoupon\'", TextView.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field \'scrollView\'", ScrollView.class);
		// Bound as a plain View with no cast, so a view of any type with this id is accepted.
		target.vDiv = Utils.findRequiredView(source, R.id.v_div, "field \'vDiv\'");
	}

	@Override
	@CallSuper
	public void unbind () {
		// The field is copied to a local and nulled before any other work, so a second unbind sees
		// null and throws instead of touching released views.
		OrderActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the target's fields lets the activity drop its references to this view tree. A
		// field left out here would keep pointing at the old views.
		target.titleBar = null;
		target.tvChild = null;
		target.tvParent = null;
		target.tvGrade = null;
		target.tvPrice = null;
		target.rbWx = null;
		target.rbAli = null;
		target.edtProxy = null;
		target.llProxy = null;
		target.rbCredit = null;
		target.rg = null;
		target.btn = null;
		target.llCoupon = null;
		target.ivCoupon = null;
		target.cbPoint = null;
		target.tvPayMoney = null;
		target.tvCoupon = null;
		target.scrollView = null;
		target.vDiv = null;

		((CompoundButton) rbWxView).setOnCheckedChangeListener(null);
		rbWxView = null;
		((CompoundButton) rbAliView).setOnCheckedChangeListener(null);
		rbAliView = null;
		// Like the compound-button listeners above, this listener is removed because each listener
		// object captured the target, so a view that outlives the activity would otherwise keep it
		// reachable.
		edtProxyView.setOnFocusChangeListener(null);
		edtProxyView = null;
		llProxyView.setOnClickListener(null);
		llProxyView = null;
		((CompoundButton) rbCreditView).setOnCheckedChangeListener(null);
		rbCreditView = null;
		btnView.setOnClickListener(null);
		btnView = null;
		llCouponView.setOnClickListener(null);
		llCouponView = null;
		((CompoundButton) cbPointView).setOnCheckedChangeListener(null);
		cbPointView = null;
	}

	/**
	 * These hold the views that carry listeners. They are kept apart from the target's fields
	 * because those fields are already null by the time unbind detaches the listeners.
	 */
	private View rbWxView;
	private View rbAliView;
	private View edtProxyView;
	private View llProxyView;
	private View rbCreditView;
	private View btnView;
	private View llCouponView;
	private View cbPointView;

}

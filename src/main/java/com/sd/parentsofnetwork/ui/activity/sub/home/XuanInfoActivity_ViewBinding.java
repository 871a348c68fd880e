/*
 * Connects XuanInfoActivity's view fields to views in its layout through ButterKnife's Unbinder
 * contract, and routes clicks on the area row, the grade row and the button to target.onClickView.
 * The constructor finds each required view, casts it to the field's type and stores it on the
 * activity; unbind later clears those fields and the listeners. Construction must happen after the
 * activity's layout is set, and unbind may be called only once.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.TitleBar;

public class XuanInfoActivity_ViewBinding implements Unbinder {
  private XuanInfoActivity target;

  private View llAreaClickView;

  private View llGradeClickView;

  private View btnClickView;

  @UiThread
  public XuanInfoActivity_ViewBinding(XuanInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XuanInfoActivity_ViewBinding(final XuanInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.viewParent = Utils.findRequiredViewAsType(source, R.id.view_parent, "field 'viewParent'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onClickView'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    // The clickable view is kept in a field so that unbind can detach its listener later.
    llAreaClickView = view;
    // DebouncingOnClickListener drops a rapid second tap, so onClickView runs once per quick burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onClickView'");
    target.llGrade = Utils.castView(view, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    llGradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.stude = Utils.findRequiredViewAsType(source, R.id.fl_studeimage, "field 'stude'", ImageView.class);
    target.flStude = Utils.findRequiredViewAsType(source, R.id.fl_stude, "field 'flStude'", FrameLayout.class);
    target.jiaow = Utils.findRequiredViewAsType(source, R.id.fl_jiaowimage, "field 'jiaow'", ImageView.class);
    target.flJiaow = Utils.findRequiredViewAsType(source, R.id.fl_jiaow, "field 'flJiaow'", FrameLayout.class);
    target.flie = Utils.findRequiredViewAsType(source, R.id.fl_flveimage, "field 'flie'", ImageView.class);
    target.flFlve = Utils.findRequiredViewAsType(source, R.id.fl_flve, "field 'flFlve'", FrameLayout.class);
    target.zuor = Utils.findRequiredViewAsType(source, R.id.fl_zuorimage, "field 'zuor'", ImageView.class);
    target.flZuor = Utils.findRequiredViewAsType(source, R.id.fl_zuor, "field 'flZuor'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClickView'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnClickView = view;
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
    XuanInfoActivity target = this.target;
    // The target is cleared first, so a second unbind finds null and throws instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewParent = null;
    target.titleBar = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvGrade = null;
    target.llGrade = null;
    target.stude = null;
    target.flStude = null;
    target.jiaow = null;
    target.flJiaow = null;
    target.flie = null;
    target.flFlve = null;
    target.zuor = null;
    target.flZuor = null;
    target.btn = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    llAreaClickView.setOnClickListener(null);
    llAreaClickView = null;
    llGradeClickView.setOnClickListener(null);
    llGradeClickView = null;
    btnClickView.setOnClickListener(null);
    btnClickView = null;
  }
}

/*
 * Links DaTiActivity's fields to its views and handles their clicks. The constructor looks up each
 * view by id under source, assigns it to the matching activity field, and sends clicks on
 * Previous, Next and back to onViewClicked. The three clickable views are kept so unbind can
 * remove their listeners. unbind also sets every bound field and the target to null, and calling
 * it a second time throws IllegalStateException. It must run after the layout is set, because each
 * lookup expects its view to exist.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home.ceshi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.parentsofnetwork.R;

public class DaTiActivity_ViewBinding implements Unbinder {
  private DaTiActivity target;

  private View preView;
  private View nextView;
  private View backView;

  @UiThread
  public DaTiActivity_ViewBinding(DaTiActivity target) {
    // Uses the window's decor view as the root for lookups, so any view in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaTiActivity_ViewBinding(final DaTiActivity target, View source) {
    this.target = target;

    target.daTiNo = Utils.findRequiredViewAsType(source, R.id.da_ti_no, "field 'daTiNo'", TextView.class);
    target.daTiTitle = Utils.findRequiredViewAsType(source, R.id.da_ti_title, "field 'daTiTitle'", TextView.class);
    target.daTiGroup = Utils.findRequiredViewAsType(source, R.id.da_ti_group, "field 'daTiGroup'", RadioGroup.class);
    View view;
    // One lookup serves both the field and the click listener. The description string names both,
    // for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.da_ti_pre, "field 'daTiPre' and method 'onViewClicked'");
    target.daTiPre = Utils.castView(view, R.id.da_ti_pre, "field 'daTiPre'", TextView.class);
    preView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // cannot advance or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.da_ti_next, "field 'daTiNext' and method 'onViewClicked'");
    target.daTiNext = Utils.castView(view, R.id.da_ti_next, "field 'daTiNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.daTiRbOne = Utils.findRequiredViewAsType(source, R.id.da_ti_rb_one, "field 'daTiRbOne'", RadioButton.class);
    target.daTiRbTwo = Utils.findRequiredViewAsType(source, R.id.da_ti_rb_two, "field 'daTiRbTwo'", RadioButton.class);
    target.daTiRbThree = Utils.findRequiredViewAsType(source, R.id.da_ti_rb_three, "field 'daTiRbThree'", RadioButton.class);
    target.daTiRbFour = Utils.findRequiredViewAsType(source, R.id.da_ti_rb_four, "field 'daTiRbFour'", RadioButton.class);
    target.daTiRbFive = Utils.findRequiredViewAsType(source, R.id.da_ti_rb_five, "field 'daTiRbFive'", RadioButton.class);
    target.daTiRbSix = Utils.findRequiredViewAsType(source, R.id.da_ti_rb_six, "field 'daTiRbSix'", RadioButton.class);
    // back_image is bound for its click only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DaTiActivity target = this.target;
    // Makes unbind usable only once, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daTiNo = null;
    target.daTiTitle = null;
    target.daTiGroup = null;
    target.daTiPre = null;
    target.daTiNext = null;
    target.daTiRbOne = null;
    target.daTiRbTwo = null;
    target.daTiRbThree = null;
    target.daTiRbFour = null;
    target.daTiRbFive = null;
    target.daTiRbSix = null;

    // Removing the listeners drops the anonymous classes' references to the activity along with
    // the stored views.
    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

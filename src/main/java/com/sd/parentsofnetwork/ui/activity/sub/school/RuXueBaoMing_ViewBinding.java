/*
 * Wires the RuXueBaoMing screen's views to its fields and event handlers. The constructor looks up
 * each view by id under the source view and assigns it to a target field. It also attaches focus,
 * text and click listeners that forward to onFocusChangeChild, onTextChangedChild,
 * onTextChangedParent and onClickView on the target. Every view that receives a listener is also
 * kept in a private field, so unbind can later detach exactly those listeners. unbind nulls the
 * target's fields and removes every listener, and it may be called only once; until then the
 * binding holds a reference to the target.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.TitleBar;

public class RuXueBaoMing_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, and its being null is what makes a
   * second unbind call throw.
   */
  private RuXueBaoMing target;

  /**
   * The exact TextWatcher instance is kept next to its view because removeTextChangedListener only
   * removes the same object that was added.
   */
  private View edtChildView;
  private TextWatcher edtChildTextWatcher;
  private View edtParentView;
  private TextWatcher edtParentTextWatcher;
  /**
   * These views are held only so unbind can clear their click listeners, since the target's own
   * fields for them are nulled first.
   */
  private View llAreaView;
  private View llGradeView;
  private View btnCommitView;
  private View ivClearChildView;
  private View ivClearParentView;
  private View llSchoolView;

  @UiThread
  public RuXueBaoMing_ViewBinding(RuXueBaoMing target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuXueBaoMing_ViewBinding(final RuXueBaoMing target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; the quoted text only names the field
    // in the error raised when the id is missing or the view has the wrong type.
    target.viewParent = Utils.findRequiredViewAsType(source, R.id.view_parent, "field 'viewParent'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // For views that get listeners, lookup and cast are split so the raw View can be stored and
    // given listeners; the description lists every member that depends on this id.
    view = Utils.findRequiredView(source, R.id.edt_child, "field 'edtChild', method 'onFocusChangeChild', and method 'onTextChangedChild'");
    target.edtChild = Utils.castView(view, R.id.edt_child, "field 'edtChild'", EditText.class);
    edtChildView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // p1 is true when the view gains focus and false when it loses it.
        target.onFocusChangeChild(p0, p1);
      }
    });
    edtChildTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, with the whole current text; the start, before and
        // count arguments are dropped.
        target.onTextChangedChild(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtChildTextWatcher);
    // edtParent also routes focus changes to onFocusChangeChild, so that handler receives both
    // edit texts and must tell them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.edt_parent, "field 'edtParent', method 'onFocusChangeChild', and method 'onTextChangedParent'");
    target.edtParent = Utils.castView(view, R.id.edt_parent, "field 'edtParent'", EditText.class);
    edtParentView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangeChild(p0, p1);
      }
    });
    edtParentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedParent(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtParentTextWatcher);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onClickView'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    llAreaView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share onClickView, which has to branch on the id of p0.
        target.onClickView(p0);
      }
    });
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onClickView'");
    target.llGrade = Utils.castView(view, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    llGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClickView'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_price_discount, "field 'tvPriceDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_child, "field 'ivClearChild' and method 'onClickView'");
    target.ivClearChild = Utils.castView(view, R.id.iv_clear_child, "field 'ivClearChild'", ImageView.class);
    ivClearChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_parent, "field 'ivClearParent' and method 'onClickView'");
    target.ivClearParent = Utils.castView(view, R.id.iv_clear_parent, "field 'ivClearParent'", ImageView.class);
    ivClearParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_school, "field 'llSchool' and method 'onClickView'");
    target.llSchool = Utils.castView(view, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    llSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Must run on a bound instance; afterward the target's view fields are null and none of the
   * listeners set above reach the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    RuXueBaoMing target = this.target;
    // A second call fails fast instead of touching listeners on views that have already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Target code that reads these fields after unbind sees null.
    target.viewParent = null;
    target.titleBar = null;
    target.tvNotice = null;
    target.edtChild = null;
    target.edtParent = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvGrade = null;
    target.llGrade = null;
    target.btnCommit = null;
    target.tvPrice = null;
    target.tvPriceDiscount = null;
    target.ivClearChild = null;
    target.ivClearParent = null;
    target.tvSchool = null;
    target.llSchool = null;

    // Listeners are removed through the views stored here, not through the target's fields,
    // because those were nulled just above.
    edtChildView.setOnFocusChangeListener(null);
    ((TextView) edtChildView).removeTextChangedListener(edtChildTextWatcher);
    edtChildTextWatcher = null;
    edtChildView = null;
    edtParentView.setOnFocusChangeListener(null);
    ((TextView) edtParentView).removeTextChangedListener(edtParentTextWatcher);
    edtParentTextWatcher = null;
    edtParentView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    llGradeView.setOnClickListener(null);
    llGradeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivClearChildView.setOnClickListener(null);
    ivClearChildView = null;
    ivClearParentView.setOnClickListener(null);
    ivClearParentView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
  }
}

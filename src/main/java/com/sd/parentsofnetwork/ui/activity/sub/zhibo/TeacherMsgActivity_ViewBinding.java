/*
 * Connects TeacherMsgActivity's annotated fields and its click method to the views. The
 * constructor looks up each required view by ID and assigns it to the matching field. The four
 * clickable views also get a debouncing listener that forwards to target.click, and they are kept
 * in fields so unbind can detach them. unbind clears every field and listener, and it can run only
 * once.
 */
package com.sd.parentsofnetwork.ui.activity.sub.zhibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.parentsofnetwork.R;

public class TeacherMsgActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the binding as already released.
   */
  private TeacherMsgActivity target;

  /**
   * Each of the four View fields holds one clickable view, so unbind can remove its listener.
   */
  private View view2131755289;

  private View view2131755678;

  private View view2131755679;

  private View view2131755413;

  @UiThread
  public TeacherMsgActivity_ViewBinding(TeacherMsgActivity target) {
    // Binding against the window's decor view searches every ID in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherMsgActivity_ViewBinding(final TeacherMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the ID is missing from the tree. The message string names the
    // field and method, so the error says what the layout lacks.
    view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'click'");
    target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
    view2131755289 = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views with no click handling are looked up and cast in a single call.
    target.txtTitleName = Utils.findRequiredViewAsType(source, R.id.txt_title_name, "field 'txtTitleName'", TextView.class);
    target.teacherMsgHead = Utils.findRequiredViewAsType(source, R.id.teacher_msg_head, "field 'teacherMsgHead'", ImageView.class);
    target.teacherMsgName = Utils.findRequiredViewAsType(source, R.id.teacher_msg_name, "field 'teacherMsgName'", TextView.class);
    target.imageTab1 = Utils.findRequiredViewAsType(source, R.id.image_tab_1, "field 'imageTab1'", ImageView.class);
    target.tvTabtext1 = Utils.findRequiredViewAsType(source, R.id.tv_tabtext1, "field 'tvTabtext1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_teacher_msg, "field 'tvTeacherMsg' and method 'click'");
    target.tvTeacherMsg = Utils.castView(view, R.id.tv_teacher_msg, "field 'tvTeacherMsg'", LinearLayout.class);
    view2131755678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.imageTab2 = Utils.findRequiredViewAsType(source, R.id.image_tab_2, "field 'imageTab2'", ImageView.class);
    target.tvTabtext2 = Utils.findRequiredViewAsType(source, R.id.tv_tabtext2, "field 'tvTabtext2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kecheng, "field 'tvKecheng' and method 'click'");
    target.tvKecheng = Utils.castView(view, R.id.tv_kecheng, "field 'tvKecheng'", LinearLayout.class);
    view2131755679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.txOne = Utils.findRequiredViewAsType(source, R.id.tx_one, "field 'txOne'", TextView.class);
    target.txTwo = Utils.findRequiredViewAsType(source, R.id.tx_two, "field 'txTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kecheng_detail_follow, "field 'kechengDetailFollow' and method 'click'");
    target.kechengDetailFollow = Utils.castView(view, R.id.kecheng_detail_follow, "field 'kechengDetailFollow'", TextView.class);
    view2131755413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMsgActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.txtTitleName = null;
    target.teacherMsgHead = null;
    target.teacherMsgName = null;
    target.imageTab1 = null;
    target.tvTabtext1 = null;
    target.tvTeacherMsg = null;
    target.imageTab2 = null;
    target.tvTabtext2 = null;
    target.tvKecheng = null;
    target.txOne = null;
    target.txTwo = null;
    target.kechengDetailFollow = null;

    // Removing the listeners drops their hold on the activity, which they reach through target.
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755678.setOnClickListener(null);
    view2131755678 = null;
    view2131755679.setOnClickListener(null);
    view2131755679 = null;
    view2131755413.setOnClickListener(null);
    view2131755413 = null;
  }
}

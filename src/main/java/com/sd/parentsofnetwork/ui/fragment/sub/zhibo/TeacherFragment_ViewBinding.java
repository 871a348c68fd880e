/*
 * Binds TeacherFragment's three TextView fields, teacherItemContent, teacherItemStyleContent and
 * teacherItemInfoContent, from the inflated view and clears them on unbind. Each lookup is
 * required, so a missing id or wrong view type fails at bind time with the field name in the
 * message. unbind nulls target before clearing the fields, so a second call throws
 * IllegalStateException instead of touching the fragment again.
 */
package com.sd.parentsofnetwork.ui.fragment.sub.zhibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sd.parentsofnetwork.R;

public class TeacherFragment_ViewBinding implements Unbinder {
  private TeacherFragment target;

  @UiThread
  public TeacherFragment_ViewBinding(TeacherFragment target, View source) {
    this.target = target;

    target.teacherItemContent = Utils.findRequiredViewAsType(source, R.id.teacher_item_content, "field 'teacherItemContent'", TextView.class);
    target.teacherItemStyleContent = Utils.findRequiredViewAsType(source, R.id.teacher_item_style_content, "field 'teacherItemStyleContent'", TextView.class);
    target.teacherItemInfoContent = Utils.findRequiredViewAsType(source, R.id.teacher_item_info_content, "field 'teacherItemInfoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherItemContent = null;
    target.teacherItemStyleContent = null;
    target.teacherItemInfoContent = null;
  }
}

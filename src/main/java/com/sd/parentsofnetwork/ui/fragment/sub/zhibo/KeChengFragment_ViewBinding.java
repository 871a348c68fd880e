/*
 * Binds KeChengFragment's list and refresh layout from the inflated view and clears them again.
 * The constructor looks up each id and casts it, failing with the quoted field name if a view is
 * missing; unbind nulls both fields and the target, so it may run only once per binding.
 */
package com.sd.parentsofnetwork.ui.fragment.sub.zhibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.MyListView;

public class KeChengFragment_ViewBinding implements Unbinder {
  private KeChengFragment target;

  @UiThread
  public KeChengFragment_ViewBinding(KeChengFragment target, View source) {
    this.target = target;

    target.keChengList = Utils.findRequiredViewAsType(source, R.id.ke_cheng_list, "field 'keChengList'", MyListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeChengFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keChengList = null;
    target.refresh = null;
  }
}

/*
 * Attaches debounced click listeners to tv_login_wx and tv_login_other, both calling
 * LoginNewActivity.OnClickView, and detaches them on unbind. No target fields are assigned; the
 * views are kept only so that unbind can clear their listeners.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.parentsofnetwork.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  private View tvLoginWxView;
  private View tvLoginOtherView;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // setContentView must have run first, since the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_login_wx, "method 'OnClickView'");
    tvLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_other, "method 'OnClickView'");
    tvLoginOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvLoginWxView.setOnClickListener(null);
    tvLoginWxView = null;
    tvLoginOtherView.setOnClickListener(null);
    tvLoginOtherView = null;
  }
}

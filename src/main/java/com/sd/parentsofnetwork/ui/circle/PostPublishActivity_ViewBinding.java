/*
 * Connects PostPublishActivity's layout views to its fields, sends clicks on the camera, photo and
 * publish views to its one onClickViews method, and undoes all of this in unbind. Each view is
 * looked up by id under a root view, and a missing view or a view of the wrong type makes the
 * lookup fail. The three clickable views are also kept in fields so that unbind can remove their
 * listeners after the target's fields are cleared. unbind is valid once per binding.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.sd.parentsofnetwork.widget.richeditor.RichEditor;

public class PostPublishActivity_ViewBinding implements Unbinder {
  private PostPublishActivity target;

  /**
   * Holds the camera view so that unbind can detach its click listener without looking it up
   * again.
   */
  private View view2131755537;

  private View view2131755210;

  private View view2131755538;

  @UiThread
  public PostPublishActivity_ViewBinding(PostPublishActivity target) {
    // With no root given, the activity window's decor view is used, so every id is searched across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostPublishActivity_ViewBinding(final PostPublishActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", RichEditor.class);
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClickViews'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    view2131755537 = view;
    // All three listeners call the same onClickViews, so that method has to tell the views apart
    // by the view it receives; the debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClickViews'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClickViews'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view2131755538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    // bottomLayout is only bound, not given a click listener, so it has no matching field kept for
    // unbind.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostPublishActivity target = this.target;
    // A second unbind call throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding clears its own target reference before the activity's fields are nulled.
    this.target = null;

    target.titleBar = null;
    target.editTitle = null;
    target.edtContent = null;
    target.ivCamera = null;
    target.ivPhoto = null;
    target.tvPublish = null;
    target.bottomLayout = null;

    // Listeners are removed from the kept views, because the target's fields have already been set
    // to null above.
    view2131755537.setOnClickListener(null);
    view2131755537 = null;
    view2131755210.setOnClickListener(null);
    view2131755210 = null;
    view2131755538.setOnClickListener(null);
    view2131755538 = null;
  }
}

/*
 * Connects FriendHomeActivity's annotated fields to the views in its layout and sends clicks on
 * tv_content and btn_commit to onClickViews. The constructor finds each view by id under the
 * source view and fails if one is missing or of the wrong type. unbind undoes every step and may
 * run only once.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.TitleBar;

public class FriendHomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private FriendHomeActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131755183;

  private View view2131755326;

  @UiThread
  public FriendHomeActivity_ViewBinding(FriendHomeActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendHomeActivity_ViewBinding(final FriendHomeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.ivRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'ivRole'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onClickViews'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    view2131755183 = view;
    // A click that closely follows another is dropped, so a quick double tap does not fire
    // onClickViews twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    target.rvNum = Utils.findRequiredViewAsType(source, R.id.rv_num, "field 'rvNum'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClickViews'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    view2131755326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendHomeActivity target = this.target;
    // A second call throws IllegalStateException because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.civHead = null;
    target.ivRole = null;
    target.tvNick = null;
    target.tvContent = null;
    target.rvNum = null;
    target.tabLayout = null;
    target.appbarLayout = null;
    target.viewPager = null;
    target.btnCommit = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view2131755183.setOnClickListener(null);
    view2131755183 = null;
    view2131755326.setOnClickListener(null);
    view2131755326 = null;
  }
}

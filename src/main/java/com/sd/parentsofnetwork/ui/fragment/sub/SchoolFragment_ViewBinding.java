/*
 * Binds SchoolFragment's views and click handlers to a root view and later releases them. The
 * constructor looks up each required view by id, writes the typed ones into the fragment's fields,
 * and attaches debounced click listeners that all call onClickViews. It keeps its own reference to
 * every clickable view so that unbind can remove those listeners even after the fragment's fields
 * are cleared.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.TitleBar;

public class SchoolFragment_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind; a null value means bindings are already
   * cleared.
   */
  private SchoolFragment target;

  /**
   * One reference per clicked view, needed because most of them have no matching field in the
   * fragment.
   */
  private View viewBtnBottom;
  private View viewTvCircle;
  private View viewTvClock;
  private View viewTvResult;
  private View viewLlOnline;
  private View viewTvCourseHistory;
  private View viewBtnRuxuebaoming;

  @UiThread
  public SchoolFragment_ViewBinding(final SchoolFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once. The quoted text names the field in
    // that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.weibaomingjiemian = Utils.findRequiredViewAsType(source, R.id.weibaomingjiemian, "field 'weibaomingjiemian'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'tvOnlineTime'", TextView.class);
    target.tvOnlineRank = Utils.findRequiredViewAsType(source, R.id.tv_online_rank, "field 'tvOnlineRank'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    View view;
    // btn_bottom is both a bound field and a click target, so it is found once and then cast into
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'onClickViews'");
    target.btnBottom = Utils.castView(view, R.id.btn_bottom, "field 'btnBottom'", Button.class);
    viewBtnBottom = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    // These views are click targets only, so they are stored here and not written into the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_circle, "method 'onClickViews'");
    viewTvCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clock, "method 'onClickViews'");
    viewTvClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result, "method 'onClickViews'");
    viewTvResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_online, "method 'onClickViews'");
    viewLlOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_history, "method 'onClickViews'");
    viewTvCourseHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ruxuebaoming, "method 'onClickViews'");
    viewBtnRuxuebaoming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and every click listener, so detached views no longer call
   * back into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchoolFragment target = this.target;
    // A second unbind throws instead of quietly running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so an exception partway through still marks
    // the bindings as cleared.
    this.target = null;

    target.titleBar = null;
    target.weibaomingjiemian = null;
    target.rv = null;
    target.refresh = null;
    target.tvOnlineTime = null;
    target.tvOnlineRank = null;
    target.scrollView = null;
    target.btnBottom = null;

    // Listeners are removed through the stored views; fragment fields such as btnBottom were
    // already nulled above.
    viewBtnBottom.setOnClickListener(null);
    viewBtnBottom = null;
    viewTvCircle.setOnClickListener(null);
    viewTvCircle = null;
    viewTvClock.setOnClickListener(null);
    viewTvClock = null;
    viewTvResult.setOnClickListener(null);
    viewTvResult = null;
    viewLlOnline.setOnClickListener(null);
    viewLlOnline = null;
    viewTvCourseHistory.setOnClickListener(null);
    viewTvCourseHistory = null;
    viewBtnRuxuebaoming.setOnClickListener(null);
    viewBtnRuxuebaoming = null;
  }
}

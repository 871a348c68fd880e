/*
 * Connects MyCollectActivity's fields to the views inside a source view and routes checked changes
 * from four radio buttons to the activity. The constructor looks up each view by id, casts it to
 * the field's type and stores it on the target; the four buttons also get a listener and are kept
 * in fields of this class. unbind can run only once: it clears the target's fields, detaches those
 * listeners and drops every reference so the views no longer call into the activity.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.MyListView;
import com.sd.parentsofnetwork.widget.TitleBar;

public class MyCollectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MyCollectActivity target;

  /**
   * Held only so unbind can remove the checked-change listeners from the same four views.
   */
  private View rb1View;
  private View rb2View;
  private View rb3View;
  private View rb4View;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    // With no root given, the whole window's decor view is searched, so the activity's content
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: when the id is not found, an exception naming the field is raised instead
    // of leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'OnCheckedChanged'");
    target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", RadioButton.class);
    rb1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'OnCheckedChanged'");
    target.rb2 = Utils.castView(view, R.id.rb2, "field 'rb2'", RadioButton.class);
    rb2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb3, "field 'rb3' and method 'OnCheckedChanged'");
    target.rb3 = Utils.castView(view, R.id.rb3, "field 'rb3'", RadioButton.class);
    rb3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb4, "field 'rb4' and method 'OnCheckedChanged'");
    target.rb4 = Utils.castView(view, R.id.rb4, "field 'rb4'", RadioButton.class);
    rb4View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.mylist = Utils.findRequiredViewAsType(source, R.id.mylist, "field 'mylist'", MyListView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rg = null;
    target.mylist = null;
    target.rv = null;
    target.refresh = null;

    ((CompoundButton) rb1View).setOnCheckedChangeListener(null);
    rb1View = null;
    ((CompoundButton) rb2View).setOnCheckedChangeListener(null);
    rb2View = null;
    ((CompoundButton) rb3View).setOnCheckedChangeListener(null);
    rb3View = null;
    ((CompoundButton) rb4View).setOnCheckedChangeListener(null);
    rb4View = null;
  }
}

/*
 * Wires LoginActivity's views to its fields and handlers. The two-argument constructor looks up
 * each required view under the given root, casts it into the matching target field, and attaches a
 * listener that calls back into the target; unbind later reverses all of it. Edits in the user and
 * password fields go to onTextChangedUser and onTextChangedPwd, and the check box goes to
 * onCheckedChanged. Every other control goes to the single OnClickView. The private view and
 * watcher fields are kept only so that unbind can detach the exact listener objects the
 * constructor attached.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.TitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  private LoginActivity target;

  /**
   * Kept alongside its watcher because removeTextChangedListener matches by object, so only this
   * same watcher instance can be detached later.
   */
  private View edtUserView;
  private TextWatcher edtUserTextWatcher;
  private View ivClearUserView;
  private View edtPwdView;
  private TextWatcher edtPwdTextWatcher;
  private View ivClearPwdView;
  private View ivShowView;
  /**
   * Held as a plain View and cast to CompoundButton again in unbind to clear its checked-change
   * listener.
   */
  private View cbSavePwdView;
  private View tvFindPwdView;
  private View btnLoginView;
  private View tvLoginWxView;
  private View tvLoginQqView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole tree can be
    // found; setContentView must already have run, or a required lookup will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for every lookup: the untyped view receives the listener, while the cast copy goes
    // into the target field.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The description string is used only in the error raised when this id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.edt_user, "field 'edtUser' and method 'onTextChangedUser'");
    target.edtUser = Utils.castView(view, R.id.edt_user, "field 'edtUser'", EditText.class);
    edtUserView = view;
    // Only onTextChanged forwards, and it passes just the new text; the start, before and count
    // arguments are dropped.
    edtUserTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedUser(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtUserTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_user, "field 'ivClesrUser' and method 'OnClickView'");
    target.ivClesrUser = Utils.castView(view, R.id.iv_clear_user, "field 'ivClesrUser'", ImageView.class);
    ivClearUserView = view;
    // DebouncingOnClickListener suppresses a quick repeat click, so rapid taps reach OnClickView
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable control here shares OnClickView, which has to branch on the id of the
        // view it is handed.
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd' and method 'onTextChangedPwd'");
    target.edtPwd = Utils.castView(view, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    edtPwdView = view;
    edtPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPwd(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClesrPwd' and method 'OnClickView'");
    target.ivClesrPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClesrPwd'", ImageView.class);
    ivClearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'OnClickView'");
    target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", ImageView.class);
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // Only the new checked state reaches the target; the button argument is dropped.
    view = Utils.findRequiredView(source, R.id.cb_save_pwd, "field 'cbSavePwd' and method 'onCheckedChanged'");
    target.cbSavePwd = Utils.castView(view, R.id.cb_save_pwd, "field 'cbSavePwd'", CheckBox.class);
    cbSavePwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "field 'tvFindPwd' and method 'OnClickView'");
    target.tvFindPwd = Utils.castView(view, R.id.tv_find_pwd, "field 'tvFindPwd'", TextView.class);
    tvFindPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'OnClickView'");
    // Typed as TextView, so any widget that extends TextView, a Button included, passes the cast.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_wx, "field 'tvLoginWx' and method 'OnClickView'");
    target.tvLoginWx = Utils.castView(view, R.id.tv_login_wx, "field 'tvLoginWx'", TextView.class);
    tvLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_qq, "field 'tvLoginQq' and method 'OnClickView'");
    target.tvLoginQq = Utils.castView(view, R.id.tv_login_qq, "field 'tvLoginQq'", TextView.class);
    tvLoginQqView = view;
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
    LoginActivity target = this.target;
    // A second call throws instead of doing nothing, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means any later activity code that reads them sees null rather than
    // detached views.
    target.titleBar = null;
    target.edtUser = null;
    target.ivClesrUser = null;
    target.edtPwd = null;
    target.ivClesrPwd = null;
    target.ivShow = null;
    target.cbSavePwd = null;
    target.tvFindPwd = null;
    target.btnLogin = null;
    target.tvLoginWx = null;
    target.tvLoginQq = null;

    ((TextView) edtUserView).removeTextChangedListener(edtUserTextWatcher);
    edtUserTextWatcher = null;
    edtUserView = null;
    ivClearUserView.setOnClickListener(null);
    ivClearUserView = null;
    ((TextView) edtPwdView).removeTextChangedListener(edtPwdTextWatcher);
    edtPwdTextWatcher = null;
    edtPwdView = null;
    ivClearPwdView.setOnClickListener(null);
    ivClearPwdView = null;
    ivShowView.setOnClickListener(null);
    ivShowView = null;
    ((CompoundButton) cbSavePwdView).setOnCheckedChangeListener(null);
    cbSavePwdView = null;
    tvFindPwdView.setOnClickListener(null);
    tvFindPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvLoginWxView.setOnClickListener(null);
    tvLoginWxView = null;
    tvLoginQqView.setOnClickListener(null);
    tvLoginQqView = null;
  }
}

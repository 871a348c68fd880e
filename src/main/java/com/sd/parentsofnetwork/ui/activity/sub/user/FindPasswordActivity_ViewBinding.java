/*
 * Connects FindPasswordActivity's fields and handlers to its layout. The constructor looks up each
 * required view, casts it into the matching activity field, and attaches listeners that forward
 * text changes and clicks to the activity's methods. Every listener, and the view it sits on, is
 * kept in a private field so that unbind can detach exactly what was attached and drop all
 * references. Binding must happen after the layout is set, and unbind works only once.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.widget.TitleBar;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  private View phoneView;
  private TextWatcher phoneTextWatcher;
  private View clearUserView;
  private View getCodeView;
  private View codeView;
  private TextWatcher codeTextWatcher;
  private View clearCodeView;
  private View pwdView;
  private TextWatcher pwdTextWatcher;
  private View clearPwdView;
  private View commitView;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // findRequiredView raises an error naming the given field and method if the id is missing from
    // the layout, so a removed or renamed view fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.edt_phone, "field 'edtPhone' and method 'onTextChangedUser'");
    target.edtPhone = Utils.castView(view, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    phoneView = view;
    // Only onTextChanged is forwarded, passing the new text, and the before and after callbacks
    // are empty. The activity therefore reacts to every edit, including the setText("") calls from
    // the clear icons.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedUser(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_user, "field 'ivClearUser' and method 'onClickView'");
    target.ivClearUser = Utils.castView(view, R.id.iv_clear_user, "field 'ivClearUser'", ImageView.class);
    clearUserView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap does not run onClickView twice. All five clickable views share the activity's single
    // handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClickView'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_code, "field 'edtCode' and method 'onTextChangedCode'");
    target.edtCode = Utils.castView(view, R.id.edt_code, "field 'edtCode'", EditText.class);
    codeView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedCode(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'ivClearCode' and method 'onClickView'");
    target.ivClearCode = Utils.castView(view, R.id.iv_clear_code, "field 'ivClearCode'", ImageView.class);
    clearCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd' and method 'onTextChangedPwd'");
    target.edtPwd = Utils.castView(view, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    pwdView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPwd(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClickView'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClickView'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the detach steps on
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields lets the views be collected; any activity code that reaches them
    // afterwards sees null.
    target.titleBar = null;
    target.edtPhone = null;
    target.ivClearUser = null;
    target.tvGetCode = null;
    target.edtCode = null;
    target.ivClearCode = null;
    target.edtPwd = null;
    target.ivClearPwd = null;
    target.btnCommit = null;

    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    clearUserView.setOnClickListener(null);
    clearUserView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
    clearCodeView.setOnClickListener(null);
    clearCodeView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}

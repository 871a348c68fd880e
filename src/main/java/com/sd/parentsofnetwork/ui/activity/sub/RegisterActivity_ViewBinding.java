/*
 * Binds a RegisterActivity's view fields to views found in a layout and forwards their text
 * changes and clicks to the activity's handler methods. The constructor looks up each view by id,
 * casts it, and assigns it to the matching field on the activity. For views with a handler, it
 * also keeps the view and any TextWatcher in its own fields so they can be detached later. The
 * layout must already contain every required view when binding starts. unbind() reverses the work
 * and may run only once per binding.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind(), and that null is how a second
     * unbind() call is detected.
     */
    private RegisterActivity target;

    /**
     * Each view with a listener is kept here, paired with its TextWatcher where it has one,
     * because unbind() needs the same instances to detach them.
     */
    private View view2131296635;
    private TextWatcher view2131296635TextWatcher;
    private View view2131296815;
    private View view2131297150;
    private View view2131296633;
    private TextWatcher view2131296633TextWatcher;
    private View view2131296811;
    private View view2131296634;
    private TextWatcher view2131296634TextWatcher;
    private View view2131296812;
    private View view2131296636;
    private TextWatcher view2131296636TextWatcher;
    private View view2131296813;
    private View view2131296410;
    private View view2131297193;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set or
        // the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // Reused for every lookup, holding the plain View so listeners can be attached after the
        // typed field is assigned.
        View view;
        // Finds and casts in one step; the quoted text only names the field in the error raised if
        // the view is missing or has the wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // Looked up as a plain View and cast separately because the uncast view is also needed
        // below for the listener.
        view = Utils.findRequiredView(source, R.id.edt_phone, "field 'edtPhone' and method 'onTextChangedUser'");
        target.edtPhone = Utils.castView(view, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        view2131296635 = view;
        // Only onTextChanged forwards anything, passing just the current text; start, before and
        // count are dropped, and the other two callbacks do nothing.
        view2131296635TextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(view2131296635TextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_user, "field 'ivClearUser' and method 'onClickView'");
        target.ivClearUser = Utils.castView(view, R.id.iv_clear_user, "field 'ivClearUser'", ImageView.class);
        view2131296815 = view;
        // Every click binding here routes to the same onClickView, so that method must tell the
        // views apart by the View it receives; the debouncing listener drops repeat clicks that
        // arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClickView'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        view2131297150 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The verification-code field follows the same pattern as the phone field but calls
        // onTextChangedCode.
        view = Utils.findRequiredView(source, R.id.edt_code, "field 'edtCode' and method 'onTextChangedCode'");
        target.edtCode = Utils.castView(view, R.id.edt_code, "field 'edtCode'", EditText.class);
        view2131296633 = view;
        view2131296633TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedCode(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view2131296633TextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'ivClearCode' and method 'onClickView'");
        target.ivClearCode = Utils.castView(view, R.id.iv_clear_code, "field 'ivClearCode'", ImageView.class);
        view2131296811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The password field forwards to onTextChangedPwd in the same way.
        view = Utils.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd' and method 'onTextChangedPwd'");
        target.edtPwd = Utils.castView(view, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
        view2131296634 = view;
        view2131296634TextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(view2131296634TextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClickView'");
        target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
        view2131296812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The invite field forwards to onTextChangedInvite in the same way.
        view = Utils.findRequiredView(source, R.id.edt_invite, "field 'edtInvite' and method 'onTextChangedInvite'");
        target.edtInvite = Utils.castView(view, R.id.edt_invite, "field 'edtInvite'", EditText.class);
        view2131296636 = view;
        view2131296636TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedInvite(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(view2131296636TextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_invite, "field 'ivClearInvite' and method 'onClickView'");
        target.ivClearInvite = Utils.castView(view, R.id.iv_clear_invite, "field 'ivClearInvite'", ImageView.class);
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // Although named like a button, the commit control is cast to TextView, so the layout view
        // only needs to be a TextView.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClickView'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
        view2131296410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClickView'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view2131297193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // This container gets a field but no listener, so no View reference is retained for it.
        target.clInvite = Utils.findRequiredViewAsType(source, R.id.cl_invite, "field 'clInvite'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the activity's fields can
        // still be nulled below.
        RegisterActivity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views bound above.
        target.titleBar = null;
        target.edtPhone = null;
        target.ivClearUser = null;
        target.tvGetCode = null;
        target.edtCode = null;
        target.ivClearCode = null;
        target.edtPwd = null;
        target.ivClearPwd = null;
        target.edtInvite = null;
        target.ivClearInvite = null;
        target.btnCommit = null;
        target.tvAgreement = null;
        target.clInvite = null;

        ((TextView) view2131296635).removeTextChangedListener(view2131296635TextWatcher);
        view2131296635TextWatcher = null;
        view2131296635 = null;
        // Click listeners are cleared by setting null; the view references are then dropped as
        // well.
        view2131296815.setOnClickListener(null);
        view2131296815 = null;
        view2131297150.setOnClickListener(null);
        view2131297150 = null;
        ((TextView) view2131296633).removeTextChangedListener(view2131296633TextWatcher);
        view2131296633TextWatcher = null;
        view2131296633 = null;
        view2131296811.setOnClickListener(null);
        view2131296811 = null;
        ((TextView) view2131296634).removeTextChangedListener(view2131296634TextWatcher);
        view2131296634TextWatcher = null;
        view2131296634 = null;
        view2131296812.setOnClickListener(null);
        view2131296812 = null;
        ((TextView) view2131296636).removeTextChangedListener(view2131296636TextWatcher);
        view2131296636TextWatcher = null;
        view2131296636 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
        view2131297193.setOnClickListener(null);
        view2131297193 = null;
    }
}

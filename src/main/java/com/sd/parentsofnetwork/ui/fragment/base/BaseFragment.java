package com.sd.parentsofnetwork.ui.fragment.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;

/**
 * Base of the fragments that get their host and layout in the constructor.
 * <p>
 * onCreateView inflates the layout and runs {@link #initView(View, Bundle)}, {@link #initData()},
 * {@link #BindComponentEvent()} in this order; onActivityResult hands results with RESULT_OK to
 * {@link #doActivityResult(int, Intent)}.
 */
public abstract class BaseFragment extends Fragment {

    /** Implemented by the screens that host these fragments. */
    public interface FragmentCallBack {
        void setResult(Object... result);
    }

    protected Context _context;

    /** Page counter of paged lists, from 1. */
    protected int page = 1;

    /** UserType sent with requests: 1 = parent. */
    protected int family = 1;

    /** Loading dialog, made before the hooks run. */
    protected Dialog loading;

    private static final String KEY_LAYOUT_ID = "BaseFragment.layoutId";

    private int layoutId;

    public BaseFragment() {
    }

    public BaseFragment(Context context, int layoutId) {
        this._context = context;
        this.layoutId = layoutId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (_context == null) {
            _context = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId == 0 && savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(KEY_LAYOUT_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_ID, layoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        ProgressDialog dialog = new ProgressDialog(_context);
        dialog.setMessage("正在加载...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        loading = dialog;
        initView(view, savedInstanceState);
        initData();
        BindComponentEvent();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            doActivityResult(requestCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroyView();
    }

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void BindComponentEvent();

    /** A result with RESULT_OK from a screen started for a result. */
    protected abstract void doActivityResult(int requestCode, Intent data);

    /**
     * Opens the sign-in screen. A negative request code starts it plainly, otherwise for a
     * result with that code.
     */
    protected void IntentLoginActivity(int requestCode) {
        Intent intent = new Intent(_context, LoginNewActivity.class);
        if (requestCode < 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /** Starts a screen with the bundle (may be null) as its extras. */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(_context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Starts a screen for a result, with the bundle (may be null) as its extras. */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(_context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}

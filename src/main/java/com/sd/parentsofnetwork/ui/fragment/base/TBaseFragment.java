package com.sd.parentsofnetwork.ui.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;

import butterknife.ButterKnife;

/**
 * Base of the tab fragments of the main screen.
 * <p>
 * onCreateView inflates {@link #getLayoutResId()} into {@link #view}, binds the ButterKnife
 * fields and listeners of the fragment, then runs {@link #initView()}.
 */
public abstract class TBaseFragment extends Fragment {

    protected Context _context;

    /** The inflated layout. */
    protected View view;

    /** Page counter of paged lists, from 1. */
    protected int page = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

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

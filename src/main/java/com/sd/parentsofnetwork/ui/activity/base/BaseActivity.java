/*
 * Gives every screen one fixed start-up path and keeps the application's list of open screens
 * current: each screen adds itself when created and removes itself when destroyed. Subclasses fill
 * in the abstract hooks rather than overriding onCreate. prepareBase is package-private, so only
 * classes in this package can override it.
 */
package com.sd.parentsofnetwork.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sd.parentsofnetwork.common.MainApplication;

/**
 * Base of every screen of the app.
 * <p>
 * onCreate runs the hooks in this order: {@link #setCustomLayout(Bundle)} (a non-zero return is
 * taken as a layout id and set as the content view; 0 means the hook set its own content),
 * {@link #initView()}, {@link #initData()}, {@link #BindComponentEvent()}.
 * onActivityResult hands results with RESULT_OK to {@link #doActivityResult(int, Intent)}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The application; it keeps the list of open screens. */
    public static MainApplication application;

    /** UserType sent with requests: 1 = parent. */
    public static int family = 1;

    /**
     * The screen itself, set first in onCreate so that hooks and subclasses can use it as a
     * Context.
     */
    protected Activity _context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context = this;
        // The static field is only assigned when the application is a MainApplication; otherwise
        // it keeps whatever an earlier screen left, possibly null, which is why onDestroy checks
        // it.
        if (getApplication() instanceof MainApplication) {
            application = (MainApplication) getApplication();
            application.addActivity(this);
        }
        // prepareBase runs before setCustomLayout so that shared parts, such as BaseBussActivity's
        // loading dialog, already exist when the hooks run.
        prepareBase();
        int layoutId = setCustomLayout(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initView();
        initData();
        BindComponentEvent();
    }

    /** Runs after _context is set and before the hooks; subclasses of the base set up shared parts here. */
    void prepareBase() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results never reach doActivityResult, so a subclass cannot react to
        // them through that hook.
        if (resultCode == RESULT_OK) {
            doActivityResult(requestCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (application != null) {
            application.removeActivity(this);
        }
        super.onDestroy();
    }

    /**
     * Sets the content of the screen. Returns a layout id for the base to set, or 0 when the
     * content view was set here.
     */
    protected abstract int setCustomLayout(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void BindComponentEvent();

    /** A result with RESULT_OK from a screen started for a result. */
    protected abstract void doActivityResult(int requestCode, Intent data);
}

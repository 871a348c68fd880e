/*
 * Builds its only view in code. On a later turn of the main thread it starts MainActivity with a
 * copy of its own extras, then closes itself.
 */
package com.sd.parentsofnetwork.ui.start;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Start screen shown when there is no splash ad: it shows the app name and goes on to the main
 * screen, passing on the extras it was started with.
 */
public class SplashActivity extends BaseBussActivity {

    /**
     * Set on the first start, so this screen launches MainActivity at most once.
     */
    private boolean started;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        _context = this;
        // There is no layout file: a centred app-name label on the primary colour fills the
        // screen.
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        name.setGravity(Gravity.CENTER);
        name.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setContentView(name);
        return 0;
    }

    @Override
    protected void initData() {
        // Posting defers the switch until the main-thread message now running, the one that called
        // initData, has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startMain();
            }
        });
    }

    private void startMain() {
        // Nothing starts if the main screen was already launched or this screen is closing, for
        // example when the user backed out before the posted task ran.
        if (started || isFinishing()) {
            return;
        }
        started = true;
        Intent intent = new Intent(_context, MainActivity.class);
        // getExtras is null when the screen was started without extras. Copying them lets data
        // given to the start screen reach the main one.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("启动页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("启动页");
        MobclickAgent.onPause(this);
    }
}

/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the activity WeChat calls back into
 * (the app's wxapi.WXEntryActivity extends it). No WeChat client exists here, so a call that
 * reaches it carries nothing to hand on: it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

/*
 * Turns an opened push notification into a start of the main screen; every other broadcast that
 * reaches this receiver is ignored.
 */
package com.sd.parentsofnetwork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.sd.parentsofnetwork.bean.JPushMsg;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.util.GsonUtil;

/**
 * 极光推送: a notification the user opened goes to the main screen with its extras as the
 * "EXTRA" JPushMsg, which MainActivity routes to the screen of the push's Type.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        // The extras JSON is parsed with GsonUtil; when it yields null the main screen is still
        // started, only without the EXTRA.
        JPushMsg msg = GsonUtil.getBeanFromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), JPushMsg.class);
        Intent main = new Intent(context, MainActivity.class);
        if (msg != null) {
            main.putExtra("EXTRA", msg);
        }
        // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP drops any
        // screens above an existing MainActivity in the task.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(main);
    }
}

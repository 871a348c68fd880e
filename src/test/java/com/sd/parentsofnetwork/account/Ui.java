package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.LoginEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowToast;

/** What the account tests do on the app's screens: type, click, read toasts, pick from the app's list pop-ups. */
final class Ui {

    private Ui() {
    }

    /** Nobody signed in, nothing remembered on the sign-in screen, no WeChat or QQ client installed. */
    static void signedOut() {
        MainApplication.setUiD(AppRun.app(), "0");
        MainApplication.getPreferences().setUserPhone("");
        MainApplication.getPreferences().setUserPwd("");
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
        JPushInterface.deleteAlias(AppRun.app(), 0);
    }

    static EditText type(Activity screen, int id, String text) {
        EditText edit = screen.findViewById(id);
        edit.setText(text);
        return edit;
    }

    /** Taps a view the user can tap, and lets the click run. */
    static void click(View view) {
        assertTrue("not clickable: " + view, view.isShown() && view.isClickable());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Waits until the latest toast says text. */
    static boolean toastSays(String text) {
        return AppRun.waitFor(() -> text.equals(toast()));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the app to start a screen; its intent. */
    static Intent nextIntent() {
        final Intent[] next = new Intent[1];
        assertTrue("no screen started", AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null));
        return next[0];
    }

    /** Taps a view that opens a list pop-up until the list shows (the screen fills it from the server). */
    static void openList(View view) {
        assertTrue("no list shown", AppRun.waitFor(() -> {
            click(view);
            PopupWindow pop = shadowOf(AppRun.app()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        }));
    }

    /** The list pop-up shown now (ListPopWindow): taps its row that reads name. */
    static void pick(String name) {
        PopupWindow pop = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertNotNull("no list shown", pop);
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(com.sd.parentsofnetwork.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            CharSequence text = ((TextView) row.findViewById(com.sd.parentsofnetwork.R.id.text1)).getText();
            if (name.equals(text.toString())) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Records the LoginEvents the app posts. */
    public static final class LoginEvents {
        int count;

        LoginEvents() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(LoginEvent event) {
            count++;
        }

        void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}

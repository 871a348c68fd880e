package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.LoginEvent;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** The account tests' frame (server, nobody signed in, LoginEvents counted) and what they do on the screens. */
public abstract class AccountRun {

    private StubServer server;
    int loginEvents;

    @Before
    public void startSignedOut() {
        server = AppRun.startServer();
        signedOut();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        AppRun.closeScreens();
        EventBus.getDefault().unregister(this);
        signedOut();
        server.stop();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loginEvents++;
    }

    static Db db() {
        return StubServer.db();
    }

    /** Nobody signed in or remembered, no JPush alias, no WeChat or QQ client. */
    static void signedOut() {
        MainApplication.setUiD(AppRun.app(), "0");
        MainApplication.getPreferences().setUserPhone("");
        MainApplication.getPreferences().setUserPwd("");
        JPushInterface.deleteAlias(AppRun.app(), 0);
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
    }

    static String uid() {
        return MainApplication.getUiD(AppRun.app());
    }

    /** The uid kept for the next start. */
    static String savedUid() {
        return AppRun.app().getSharedPreferences("UidName", Context.MODE_PRIVATE).getString("beanuid", null);
    }

    /** The start of sign-in, as the app opens it. */
    static LoginNewActivity startScreen() {
        return AppRun.open(new Intent(AppRun.app(), LoginNewActivity.class));
    }

    /** The sign-in screen as the app reaches it: sign-in start, "other ways". */
    static LoginActivity loginScreen() {
        click(startScreen(), R.id.tv_login_other);
        return (LoginActivity) AppRun.follow();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a view the user can tap; lets the click run. */
    static void click(View view) {
        assertTrue("not clickable: " + view, view.isShown() && view.isClickable());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static boolean clickable(Activity screen, int id) {
        return screen.findViewById(id).isClickable();
    }

    static void menu(Activity screen) {
        click(((TitleBar) screen.findViewById(R.id.title_bar)).getTv_menu());
    }

    static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    static boolean toastSays(String text) {
        return AppRun.waitFor(() -> text.equals(toast()));
    }

    /** Waits for the app to start a screen; its intent. */
    static Intent nextIntent() {
        final Intent[] next = new Intent[1];
        assertTrue("no screen started", AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null));
        return next[0];
    }

    static String nextScreen() {
        return nextIntent().getComponent().getClassName();
    }

    /** Taps a view that opens a list pop-up until it shows (the list comes from the server). */
    static void openList(Activity screen, int id) {
        assertTrue("no list shown", AppRun.waitFor(() -> {
            click(screen, id);
            PopupWindow pop = shadowOf(AppRun.app()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        }));
    }

    /** Taps the rows named, each in the list pop-up shown then. */
    static void pick(String... names) {
        for (String name : names) {
            PopupWindow pop = shadowOf(AppRun.app()).getLatestPopupWindow();
            assertTrue("no list shown", pop.isShowing());
            ListView list = pop.getContentView().findViewById(R.id.list);
            int i = 0;
            while (!name.equals(rowText(list, i))) {
                i++;
            }
            list.performItemClick(null, i, i);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String rowText(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.text1)).getText().toString();
    }
}

package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** The purchase tests' server (on the debug_url port) and the ways into the purchase screens. */
abstract class PayTestBase {

    StubServer server;
    Db db;

    @Before
    public void startServer() {
        server = AppRun.startServer();
        db = StubServer.db();
        PayTask.reset();
    }

    @After
    public void stopServer() {
        AppRun.closeScreens();
        PayTask.reset();
        server.stop();
    }

    /** Clicks and lets the main looper run (which also ends ButterKnife's click debounce). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Waits until the latest toast says the text. */
    static boolean toast(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses OK on the latest alert dialog. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized screen so its rows exist. */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The user's orders on the server, oldest first. */
    List<Db.Order> orders(String uid) {
        return Db.filter(db.orders, o -> o.uid.equals(uid));
    }

    boolean ordersOf(String uid, int n) {
        return AppRun.waitFor(() -> orders(uid).size() == n);
    }

    /** Waits for the app to start a screen of the class; its intent, or null. */
    static Intent started(Class<?> cls) {
        final Intent[] next = new Intent[1];
        AppRun.waitFor(() -> {
            Intent i = AppRun.nextStarted();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Taps a row of the main screen's Mine tab: the intent of the screen of that class the app starts. */
    static Intent fromMineTab(int id, Class<?> cls) {
        MainActivity main = AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        click(((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(2));
        assertTrue(AppRun.waitFor(() -> main.findViewById(id) != null && main.findViewById(id).isShown()));
        click(main.findViewById(id));
        Intent next = started(cls);
        assertNotNull(next);
        return next;
    }

    /** The pay screen as the theme page opens it (a topic course adds type "2"), once loaded. */
    ZhuTiPay themePay(String themeId, String type) {
        Intent in = new Intent(AppRun.app(), ZhuTiPay.class).putExtra("ThemeId", themeId).putExtra("price", db.theme(themeId).price);
        if (type != null) {
            in.putExtra("type", type);
        }
        ZhuTiPay pay = AppRun.open(in);
        assertTrue(AppRun.waitFor(() -> !text(pay, R.id.jifenshiy).isEmpty()));
        return pay;
    }

    /** The enrolment form from the Mine tab's card, once the server's data fill it. */
    static RuXueBaoMing enrolForm() {
        RuXueBaoMing form = AppRun.open(fromMineTab(R.id.ll_card, RuXueBaoMing.class));
        assertTrue(AppRun.waitFor(() -> !text(form, R.id.tv_school).isEmpty() && !text(form, R.id.tv_notice).isEmpty()));
        return form;
    }

    /** The tuition checkout as the enrolment form opens it, once the server's pay info is shown. */
    static OrderActivity checkout(RuXueBaoMing form) {
        click(form, R.id.btn_commit);
        OrderActivity order = AppRun.open(started(OrderActivity.class));
        assertTrue(AppRun.waitFor(() -> text(order, R.id.tv_pay_money).contains("合计")));
        return order;
    }
}

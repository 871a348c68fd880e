package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** The purchase tests' server and helpers: the stand-in server on the debug_url port, clicks that let the screen's calls finish. */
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
        PayTask.reset();
        server.stop();
    }

    /** Clicks a view as the user does and lets the main looper run (ButterKnife's debounce is reset by the idle). */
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

    /** Waits until the latest toast says the text. */
    static boolean toast(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Whether the latest dialog shows the text somewhere. */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Presses a button of the latest alert dialog. */
    static void press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The user's orders on the server, oldest first. */
    List<Db.Order> orders(String uid) {
        return Db.filter(db.orders, o -> o.uid.equals(uid));
    }

    /** A paid order put straight into the server's table (the test's own purchase or enrolment). */
    Db.Order paidOrder(String uid, String type, String itemId) {
        Db.Order o = new Db.Order();
        o.orderNum = "T" + (db.orders.size() + 1);
        o.uid = uid;
        o.type = type;
        o.itemId = itemId;
        o.createDt = Db.now();
        db.orders.add(o);
        return db.payOrder(o);
    }

    /** Waits until the server holds n orders of the user. */
    boolean ordersOf(String uid, int n) {
        return AppRun.waitFor(() -> orders(uid).size() == n);
    }

    /** Opens the main screen (signed in), goes to the Mine tab and taps a row: the screen of the class that the app starts. */
    static Intent fromMineTab(int id, Class<?> cls) {
        MainActivity main = AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        RadioGroup tabs = main.findViewById(R.id.lay_tab);
        click(tabs.getChildAt(2));
        assertTrue(AppRun.waitFor(() -> main.findViewById(id) != null && main.findViewById(id).isShown()));
        click(main.findViewById(id));
        Intent next = started(cls);
        assertNotNull(next);
        return next;
    }

    /** The next screen started, of the given class, or null. */
    static Intent started(Class<?> cls) {
        final Intent[] next = new Intent[1];
        AppRun.waitFor(() -> {
            Intent i = AppRun.nextStarted();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                next[0] = i;
                return true;
            }
            return false;
        });
        return next[0];
    }
}

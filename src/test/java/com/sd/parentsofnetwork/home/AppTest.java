package com.sd.parentsofnetwork.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;

import stubserver.Db;
import stubserver.StubServer;

/** Base of the home-area tests: the stand-in server around each test, taps and the screens they open. */
public abstract class AppTest {

    protected StubServer server;
    protected Db db;

    @Before
    public void startServer() {
        server = AppRun.startServer();
        db = StubServer.db();
    }

    @After
    public void stopServer() {
        AppRun.closeScreens();
        server.stop();
    }

    /** The main screen as the start screens open it, for a signed-in server user (null: signed out). */
    MainActivity main(String uid) {
        if (uid != null) {
            AppRun.signIn(uid, db.user(uid).phone);
        }
        return AppRun.open(new Intent(AppRun.app(), MainActivity.class));
    }

    /** Switches the main screen to its third tab (我的); the tab's own views (ids repeat in the home feed). */
    static View mineTab(MainActivity main) {
        tap(((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(2));
        return main.getSupportFragmentManager().findFragmentByTag("fragment2").getView();
    }

    /** Enrols a user on the server, as a paid enrolment order would (the test's own call). */
    void enrol(String uid) {
        Db.Order o = new Db.Order();
        o.orderNum = "TEST" + uid;
        o.uid = uid;
        o.type = "3";
        o.itemId = db.user(uid).classId;
        db.orders.add(o);
        db.payOrder(o);
    }

    /** Taps a view and idles (ButterKnife's click debouncing resets on the main looper). */
    static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app started last, checked by its class name (or its end, e.g. "clock.CircleActivity"). */
    static Intent opened(String screen) {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertNotNull(screen, next[0]);
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().endsWith("." + screen));
        return next[0];
    }

    /** Taps a view; the screen it opens (checked). */
    static Intent opens(View v, String screen) {
        tap(v);
        return opened(screen);
    }

    static Intent opens(AdapterView<?> list, int position, String screen) {
        tapItem(list, position);
        return opened(screen);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The row view of an adapter position of a RecyclerView, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows' data of a list with a BaseQuickAdapter (empty until it has one). */
    static List<?> data(RecyclerView rv) {
        return rv.getAdapter() == null ? java.util.Collections.emptyList() : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }
}

package com.sd.parentsofnetwork.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.Preferences;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;

import stubserver.Db;
import stubserver.StubServer;

/** Helpers of the home-area tests: taps, rows of lists, the screen a tap opened. */
final class Screens {

    private Screens() {
    }

    /**
     * Starts each test as a fresh process would: the app keeps its preferences object (uid, enrolment,
     * nickname) and its count of started screens in static fields, which outlive a test in the
     * sandbox; they are bound anew to this test's application.
     */
    static void freshProcess() {
        setStatic(Preferences.class, "instance", null);
        Preferences.init(AppRun.app());
        setStatic(MainApplication.class, "count", 0);
    }

    /** Leaves no preferences object behind for the next test's application to reuse. */
    static void endProcess() {
        setStatic(Preferences.class, "instance", null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in user's main screen, opened as the start screens open it. */
    static MainActivity main(String uid, String phone) {
        AppRun.signIn(uid, phone);
        return AppRun.open(new Intent(AppRun.app(), MainActivity.class));
    }

    /** Taps a view, then lets the main looper run (ButterKnife's click debouncing resets there). */
    static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry at a position of a list or grid. */
    static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app started last: checks its class and returns the intent. */
    static Intent opened(Class<?> screen) {
        final Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertNotNull("no screen opened, expected " + screen.getSimpleName(), next[0]);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The row view of an adapter position of a RecyclerView, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /** Enrols a user on the server, as a paid enrolment order would (the test's own call). */
    static void enrol(String uid) {
        Db db = StubServer.db();
        Db.Order o = new Db.Order();
        o.orderNum = "TEST" + uid;
        o.uid = uid;
        o.type = "3";
        o.itemId = db.user(uid).classId;
        o.createDt = Db.now();
        db.orders.add(o);
        db.payOrder(o);
    }
}

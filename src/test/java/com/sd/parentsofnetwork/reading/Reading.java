package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;

import org.robolectric.Robolectric;

import stubserver.Db;

/** Helpers of the reading tests. */
final class Reading {

    private Reading() {
    }

    /** The test's own enrolment of a user: a paid enrolment order for the user's grade. */
    static void enrol(Db db, String uid) {
        Db.Order o = new Db.Order();
        o.orderNum = "T" + uid;
        o.uid = uid;
        o.type = "3";
        o.itemId = db.user(uid).classId;
        o.createDt = Db.now();
        db.orders.add(o);
        db.payOrder(o);
    }

    /** Taps a view and lets ButterKnife's click debouncing end. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen and waits for its home header (icon grid, headline strip) to come from the server. */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> {
            layout(main);
            View news = main.findViewById(R.id.main_item_top_news);
            return news != null && news.getVisibility() == View.VISIBLE;
        }));
        return main;
    }

    /** Lays the screen out now (as the next frame would), so list rows exist. */
    static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Whether the server stored the user's top-level comment on the item. */
    static boolean hasComment(Db db, String kind, String id, String uid, String text) {
        for (Db.Comment c : db.commentsOf(kind, id)) {
            if (c.uid.equals(uid) && c.info.equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** The resource id an ImageView's picture was set from. */
    static int imageRes(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }
}

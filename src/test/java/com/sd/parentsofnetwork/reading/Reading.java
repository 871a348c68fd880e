package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;

import org.junit.After;
import org.junit.Before;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.Db;
import stubserver.StubServer;

/** The reading tests' server and a reader's steps. */
abstract class Reading {

    protected Db db;
    private StubServer server;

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

    /** Signs in 小雨妈妈 (1001) as the sign-in screen does. */
    static void signIn() {
        AppRun.signIn("1001", "13800000001");
    }

    static void await(BooleanSupplier cond) {
        assertTrue(AppRun.waitFor(cond));
    }

    /** Taps a view; idling lets ButterKnife's click debouncing end. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and waits for the server's answer to set its picture to res. */
    static void tapUntil(Activity screen, int id, int res) {
        click(screen.findViewById(id));
        await(() -> imageRes(screen.findViewById(id)) == res);
    }

    /** Types into the screen's input and taps send. */
    static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_input)).setText(text);
        click(screen.findViewById(R.id.btn_send));
    }

    static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Waits for the screen's list to hold n rows. */
    static ListView rows(Activity screen, int id, int n) {
        ListView list = screen.findViewById(id);
        await(() -> count(list) == n);
        return list;
    }

    /** Comments on the item, likes and collects it; the comment is the list's only row. */
    static ListView commentLikeCollect(Activity screen, int listId, String text) {
        send(screen, text);
        ListView list = rows(screen, listId, 1);
        tapUntil(screen, R.id.iv_prise, R.drawable.biggoodblue);
        tapUntil(screen, R.id.iv_collect, R.drawable.bigstartblue);
        return list;
    }

    /** Opens the list's first comment, replies to it and likes it. */
    static void replyAndLike(ListView comments, String comment, String reply) {
        comments.performItemClick(null, 0, 0);
        Activity screen = AppRun.follow();
        await(() -> comment.equals(text(screen, R.id.tv_content) + text(screen, R.id.tv_comment_content)));
        send(screen, reply);
        rows(screen, R.id.mylv_replyall, 1);
        tapUntil(screen, R.id.iv_prise, R.drawable.biggoodblue);
    }

    /** The server holds the user's comment with its reply and like, and the item's like and collection. */
    static void assertStored(Db db, String kind, String id, String uid, String comment, String reply) {
        Db.Comment c = db.commentsOf(kind, id).get(0);
        assertEquals(uid + comment, c.uid + c.info);
        assertEquals(reply, db.replies(c.commentId).get(0).info);
        assertTrue(db.liked("comment", c.commentId, uid) && db.liked(kind, id, uid) && db.collected(kind, id, uid));
    }

    /** The next load shows the like, the collection and the first comment's replies and likes. */
    static void reopen(Intent intent, int listId, String replies, String likes) {
        Activity screen = AppRun.open(new Intent(intent));
        ListView list = rows(screen, listId, 1);
        await(() -> imageRes(screen.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue);
        assertEquals(R.drawable.bigstartblue, imageRes(screen.findViewById(R.id.iv_collect)));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(replies + "/" + likes, ((TextView) row.findViewById(R.id.tv_comment)).getText() + "/"
                + ((TextView) row.findViewById(R.id.tv_prise)).getText());
    }

    /** Waits for the list to show a row that matches, taps it and returns the screen it started. */
    static Intent tapRow(Activity screen, RecyclerView list, Predicate<Object> which) {
        await(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().anyMatch(which));
        layout(screen);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (which.test(data.get(i))) {
                click(list.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        return AppRun.nextStarted();
    }

    /** The test's own enrolment of a user: a paid enrolment order for the user's grade. */
    static void enrol(Db db, String uid) {
        Db.Order o = new Db.Order();
        o.orderNum = "T" + uid;
        o.uid = uid;
        o.type = "3";
        o.itemId = db.user(uid).classId;
        db.orders.add(o);
        db.payOrder(o);
    }

    /** The main screen, once its home header came from the server. */
    static MainActivity home() {
        MainActivity main = AppRun.build(MainActivity.class, null).get();
        await(() -> {
            layout(main);
            View news = main.findViewById(R.id.main_item_top_news);
            return news != null && news.getVisibility() == View.VISIBLE;
        });
        return main;
    }

    /** Lays the screen out now, so list rows exist. */
    static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static String text(Activity screen, int id) {
        View v = screen.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** Opens a screen with one extra, as the app's lists do. */
    static Activity open(Class<?> screen, String key, String value) {
        return AppRun.open(new Intent(AppRun.app(), screen).putExtra(key, value));
    }

    static String started() {
        return AppRun.nextStarted().getComponent().getClassName();
    }

    /** The resource id an ImageView's picture was set from. */
    static int imageRes(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }
}

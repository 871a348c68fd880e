package com.sd.parentsofnetwork.clock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PickerActivity;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.clock.ClockBean;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.circle.FriendHomeActivity;
import com.sd.parentsofnetwork.ui.clock.CircleActivity;
import com.sd.parentsofnetwork.ui.clock.PublishActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Db;
import stubserver.StubServer;

/** Job: daily clock-in (打卡) with photos, its lists, likes, comments, reports and deletes. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void clockInWithTextAndPhotosShowsInTheListsTheHomeFeedAndTheHomePage() throws Exception {
        AppRun.signIn("1001", "13800000001");
        enrol("1001", "3");
        File[] photos = {picture("read1.png", "clock1.png"), picture("read2.png", "clock3.png")};
        MainActivity main = toMain(AppRun.launch());
        RecyclerView feed = main.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> feed.getLayoutManager().findViewByPosition(0) != null
                && data(feed).get(0).getCourse() != null));
        // the home header's clock-in button opens today's lesson, which opens the publish screen
        feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_clock).performClick();
        Activity lesson = AppRun.follow();
        assertTrue(lesson instanceof KeChengXiangQing);
        lesson.findViewById(R.id.btn).performClick();
        Activity publish = AppRun.follow();
        assertTrue(publish instanceof PublishActivity);

        pickPhotos(publish, photos);
        ((EditText) publish.findViewById(R.id.edt_content)).setText("今天和孩子一起读了绘本");
        publish.findViewById(R.id.tv_menu).performClick();
        Activity diary = AppRun.follow();
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + diary);
        assertTrue(diary instanceof CircleActivity);
        assertTrue(publish.isFinishing());

        Db db = StubServer.db();
        Db.ClockIn stored = db.clockIns.get(db.clockIns.size() - 1);
        assertEquals("1001", stored.uid);
        assertEquals("今天和孩子一起读了绘本", stored.contents);
        assertEquals(2, stored.pics.size());
        for (int i = 0; i < photos.length; i++) {
            assertArrayEquals(Files.readAllBytes(photos[i].toPath()), fetch(db.url(stored.pics.get(i))));
        }

        // the diary (打卡日记) lists it first with its photos
        assertEquals("打卡日记", ((TextView) diary.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView diaryList = diary.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> !data(diaryList).isEmpty() && stored.signId.equals(data(diaryList).get(0).getSignId())));
        assertEquals(2, data(diaryList).get(0).getPicList().size());

        // the home feed shows it after a refresh
        main.findViewById(R.id.refresh);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.refresh)).pullDownToRefresh();
        assertTrue(AppRun.waitFor(() -> data(feed).size() > 1 && stored.signId.equals(data(feed).get(1).getSignId())));

        // and the user's home page (我的 tab, the avatar) lists it
        ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(2).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.civ_head) != null);
        main.findViewById(R.id.civ_head).performClick();
        Activity home = AppRun.follow();
        assertTrue(home instanceof FriendHomeActivity);
        assertTrue(AppRun.waitFor(() -> {
            RecyclerView rv = home.findViewById(R.id.rv);
            return rv != null && !data(rv).isEmpty() && stored.signId.equals(data(rv).get(0).getSignId());
        }));
    }

    // ---- helpers

    /** A paid enrolment of the user in a grade (the test's own call to the server's store). */
    private static void enrol(String uid, String grade) {
        Db.Order o = new Db.Order();
        o.orderNum = "T" + uid;
        o.uid = uid;
        o.type = "3";
        o.itemId = grade;
        o.createDt = Db.now();
        StubServer.db().orders.add(o);
        StubServer.db().payOrder(o);
    }

    /** Puts a picture file into the device's Pictures folder (a copy of one of the server's pictures). */
    private static File picture(String name, String serverPicture) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        try (InputStream in = ClockTest.class.getResourceAsStream("/stubserver/img/" + serverPicture);
             OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return f;
    }

    /** Taps the nine-photo grid's "+", ticks the files in the picker, presses 完成 and hands the result back. */
    private static void pickPhotos(Activity publish, File... files) {
        View add = find(publish.findViewById(R.id.rv_pic), "+");
        add.performClick();
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(PickerActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(PickerActivity.class, started.intent).setup().get();
        for (File f : files) {
            View box = picker.getWindow().getDecorView().findViewWithTag(f.getAbsolutePath());
            ((CheckBox) box).setChecked(true);
        }
        find(picker.getWindow().getDecorView(), "完成").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(publish).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The first view under root whose text starts with the given text. */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<ClockBean> data(RecyclerView rv) {
        return rv.getAdapter() == null ? new ArrayList<ClockBean>() : ((BaseQuickAdapter<ClockBean, ?>) rv.getAdapter()).getData();
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Follows the start screens (waiting out their timers) until the main screen opens. */
    private static MainActivity toMain(Activity screen) {
        for (int i = 0; i < 6 && !(screen instanceof MainActivity); i++) {
            assertNotNull("the app stopped before the main screen", screen);
            AppRun.pass(5_000);
            screen = AppRun.follow();
        }
        return (MainActivity) screen;
    }
}

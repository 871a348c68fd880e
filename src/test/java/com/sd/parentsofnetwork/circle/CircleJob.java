package com.sd.parentsofnetwork.circle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.fragment.sub.SchoolFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** The circle tests' frame: the server around each test; opening screens as the app does, tapping, typing. */
public abstract class CircleJob {

    private StubServer server;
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

    /** The test's own call to the store: an order of a type (2 theme, 3 enrolment) for an item, paid. */
    protected void paid(String uid, String type, String itemId) {
        Db.Order o = new Db.Order();
        o.orderNum = "C" + type + uid + itemId;
        o.uid = uid;
        o.type = type;
        o.itemId = itemId;
        o.createDt = Db.now();
        db.orders.add(o);
        db.payOrder(o);
    }

    /** The main screen, on one of its tabs (0 home, 1 school, 2 mine). */
    static MainActivity mainOnTab(int tab) {
        MainActivity main = AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        RadioGroup tabs = main.findViewById(R.id.lay_tab);
        tap(tabs.getChildAt(tab));
        return main;
    }

    /** The school tab's 亲子圈 entry: the circle page. */
    static Activity openCircles() {
        MainActivity main = mainOnTab(1);
        tap(fragment(main, SchoolFragment.class).getView().findViewById(R.id.tv_circle));
        Activity circles = AppRun.follow();
        assertNotNull(circles);
        return circles;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A tap, then the main looper runs what is due (ButterKnife re-enables clicks there). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** Waits until the list holds n rows, then lays all of them out. */
    static RecyclerView rows(RecyclerView rv, int n) {
        AppRun.waitFor(() -> adapter(rv) != null && adapter(rv).getData().size() >= n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /** The laid-out row whose view with the given id shows the text. */
    static View rowWith(RecyclerView rv, int id, String shown) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(id);
            if (tv != null && shown.equals(tv.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + shown);
    }

    static boolean toast(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View row(RecyclerView rv, int position) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The screen the app started last (its class name), or null. */
    static String started() {
        Intent next = AppRun.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the comment bar, types into the comment window it opens and sends. */
    static void comment(Activity screen, String words) {
        tap(screen.findViewById(R.id.et_input));
        PopupWindow window = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertNotNull(window);
        ((TextView) window.getContentView().findViewById(R.id.et_input)).setText(words);
        tap(window.getContentView().findViewById(R.id.btn_send));
    }

    /** Puts a picture on the device, in its shared Pictures folder, where the picker looks. */
    static File pictureOnDevice(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = CircleJob.class.getResourceAsStream("/stubserver/img/circle1.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}

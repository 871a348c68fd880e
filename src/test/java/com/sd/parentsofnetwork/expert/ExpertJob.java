package com.sd.parentsofnetwork.expert;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJiaActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Base of the parent-classroom and expert tests: the stand-in server around each test, the main screen, taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExpertJob {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        AppRun.closeScreens();
        server.stop();
    }

    /** The main screen of a seed user (uid null: signed out) once its home header has the server's data. */
    static MainActivity home(String uid, String phone) {
        if (uid != null) {
            AppRun.signIn(uid, phone);
        } else {
            // signed out as SetClass stores it (Preferences keeps its store across tests)
            MainApplication.setUiD(AppRun.app(), "0");
        }
        MainActivity main = AppRun.build(MainActivity.class, null).get();
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.grid) != null
                && ((GridView) main.findViewById(R.id.grid)).getAdapter() != null
                && main.findViewById(R.id.view_company).getVisibility() == View.VISIBLE));
        return main;
    }

    /** Enrols the user as a paid enrolment order does (the test's own call to the store). */
    static void enrol(String uid) {
        Db db = StubServer.db();
        Db.Order o = new Db.Order();
        o.orderNum = "T" + uid;
        o.uid = uid;
        o.type = "3";
        o.itemId = db.user(uid).classId;
        db.orders.add(o);
        db.payOrder(o);
    }

    static void tab(MainActivity main, int index) {
        click(((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(index));
    }

    /** Taps a view and lets the main looper run (ButterKnife's click debouncing resets there). */
    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickItem(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(RecyclerView rv, int position) {
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView rv) {
        return rv.getAdapter() == null ? Collections.<T>emptyList() : ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** Waits for the app to start a screen, which must be of the class, and opens it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> cls) {
        Activity next = AppRun.follow();
        assertTrue("started " + next, cls.isInstance(next));
        return (T) next;
    }

    /** The next screen started (not opened). */
    static Intent started(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertTrue("started " + next[0], next[0] != null && cls.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the latest toast says the text. */
    static boolean toasted(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The home grid's 专家在线 entry. */
    static void expertsEntry(MainActivity main) {
        clickItem((GridView) main.findViewById(R.id.grid), 2);
    }

    /** The experts of the first tab (推荐专家) once the server's list has come. */
    static RecyclerView experts(ZhuanJiaActivity screen) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null));
        BaseFragment first = (BaseFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(AppRun.waitFor(() -> first.getView() != null));
        RecyclerView rv = first.getView().findViewById(R.id.mylv_course);
        assertTrue(AppRun.waitFor(() -> !rows(rv).isEmpty()));
        return rv;
    }

    /** An expert's page from the home grid's experts (an enrolled user), its answers shown. */
    static ZhuanJiaXiangQing expertPage(MainActivity main, int row) {
        expertsEntry(main);
        clickRow(experts(follow(ZhuanJiaActivity.class)), row);
        ZhuanJiaXiangQing page = follow(ZhuanJiaXiangQing.class);
        // the expert's own data (profile text, share texts) has arrived, and the question list is set
        assertTrue(AppRun.waitFor(() -> ((TextView) page.findViewById(R.id.zhuanjiajianjie)).length() > 0
                && ((ListView) page.findViewById(R.id.list)).getAdapter() != null));
        return page;
    }
}

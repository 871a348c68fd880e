package com.sd.parentsofnetwork.expert;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJiaActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Helpers of the parent-classroom and expert tests: the main screen, clicks, what a screen shows. */
final class ExpertRun {

    private ExpertRun() {
    }

    /** The main screen of a signed-in seed user (signed out: uid null), its home header (grid, parent classroom) shown. */
    static MainActivity home(String uid, String phone) {
        if (uid != null) {
            AppRun.signIn(uid, phone);
        } else {
            // signed out as SetClass stores it (Preferences keeps its store across tests)
            MainApplication.setUiD(AppRun.app(), "0");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.grid) != null
                && ((GridView) main.findViewById(R.id.grid)).getAdapter() != null
                && main.findViewById(R.id.view_company).getVisibility() == View.VISIBLE));
        return main;
    }

    /** Enrols the user as a paid enrolment order would (the test's own call to the store). */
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

    /** Opens a tab of the main screen (0 home, 1 school, 2 mine). */
    static void tab(MainActivity main, int index) {
        click(((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(index));
    }

    /** Taps a view, then lets the main looper run (ButterKnife's click debouncing is reset there). */
    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list or grid. */
    static void clickItem(AdapterView<?> list, int position) {
        int first = list.getFirstVisiblePosition();
        list.performItemClick(list.getChildAt(position - first), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start a screen of the class and opens it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> cls) {
        Activity next = AppRun.follow();
        assertNotNull("no screen was started", next);
        assertTrue("started " + next.getClass().getName(), cls.isInstance(next));
        return (T) next;
    }

    /** The screen the app started next, which must be of the class (not opened). */
    static Intent started(Class<? extends Activity> cls) {
        final Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertNotNull("no screen was started", next[0]);
        assertTrue("started " + next[0].getComponent(), cls.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
        assertTrue(AppRun.waitFor(() -> !((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty()));
        return rv;
    }

    /** An expert's page, from the experts of the home grid's entry (an enrolled user). */
    static ZhuanJiaXiangQing expertPage(MainActivity main, int row) {
        expertsEntry(main);
        RecyclerView rv = experts(follow(ZhuanJiaActivity.class));
        click(rv.findViewHolderForAdapterPosition(row).itemView);
        ZhuanJiaXiangQing page = follow(ZhuanJiaXiangQing.class);
        assertTrue(AppRun.waitFor(() -> text(page, R.id.tv_name).length() > 0
                && ((ListView) page.findViewById(R.id.list)).getAdapter() != null));
        return page;
    }
}

package com.sd.parentsofnetwork.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.ClassInfoBuyActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** What the learning tests share: the server around each test, the store's orders, the user's taps. */
abstract class Learning {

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

    /** The test's own call to the store: the grade's enrolment, paid. */
    static void enrol(String uid, String gradeId) {
        paid(uid, "3", gradeId);
    }

    /** The test's own call to the store: a theme course order, paid today. */
    static void buy(String uid, String themeId) {
        paid(uid, "2", themeId);
    }

    private static void paid(String uid, String type, String itemId) {
        Db.Order o = new Db.Order();
        o.orderNum = "T" + type + uid + itemId;
        o.uid = uid;
        o.type = type;
        o.itemId = itemId;
        o.createDt = Db.now();
        StubServer.db().orders.add(o);
        StubServer.db().payOrder(o);
    }

    /** Gives the theme a month; the grade's theme of that month takes the theme's month (one theme a month). */
    static void moveTo(Db.Theme theme, int month) {
        for (Db.Theme t : StubServer.db().themesOfGrade(theme.classId)) {
            if (t.month == month) {
                t.month = theme.month;
            }
        }
        theme.month = month;
    }

    /** A month of the school year still to come, or 0 in August when none is. */
    static int laterMonth() {
        int now = Db.currentMonth();
        return now == 8 ? 0 : now % 12 + 1;
    }

    /** A month of the school year gone by, or 0 in September when none has. */
    static int earlierMonth() {
        int now = Db.currentMonth();
        return now == 9 ? 0 : (now + 10) % 12 + 1;
    }

    /** The main screen of a user signed in as the sign-in screen stores it. */
    static MainActivity main(String uid, String phone) {
        AppRun.signIn(uid, phone);
        return AppRun.open(new Intent(AppRun.app(), MainActivity.class));
    }

    /** The view of the 学院 tab, tapped. */
    static View schoolTab(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(1).performClick();
        AppRun.waitFor(() -> true);
        return main.getSupportFragmentManager().findFragmentByTag("fragment1").getView();
    }

    /** Taps an entry of the home tab's learning grid (0 video, 1 accompany) once the header shows the enrolment. */
    static void homeGrid(MainActivity main, boolean enrolled, int entry) {
        int shown = enrolled ? R.id.cl_all : R.id.cl_no_baoming;
        AppRun.waitFor(() -> main.findViewById(shown) != null && main.findViewById(shown).getVisibility() == View.VISIBLE);
        GridView grid = main.findViewById(R.id.grid);
        grid.performItemClick(null, entry, grid.getAdapter().getItemId(entry));
        AppRun.waitFor(() -> true);
    }

    /** The list of a grade's page (0 = first grade) of a screen of grade tabs, once it holds that many rows. */
    static RecyclerView gradePage(Activity screen, int grade, int rows) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null));
        assertEquals(StubServer.db().grades.get(grade).name, pager.getAdapter().getPageTitle(grade));
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        pager.setCurrentItem(grade);
        assertTrue(AppRun.waitFor(() -> adapter.getItem(grade).getView() != null));
        RecyclerView list = adapter.getItem(grade).getView().findViewById(R.id.mylv_course);
        assertTrue(holds(list, rows));
        return list;
    }

    /** A tap; the main looper is idled after it (ButterKnife's click debouncing is static). */
    static void click(View view) {
        view.performClick();
        AppRun.waitFor(() -> true);
    }

    /** The row view at a position of a list, laid out. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(7680, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView rv, int position) {
        click(row(rv, position));
    }

    /** Waits until a list holds that many rows of data. */
    static boolean holds(RecyclerView rv, int rows) {
        return AppRun.waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == rows);
    }

    /** A screen's lesson list, once the server's lessons are in it. */
    static ExpandableListView lessons(Activity screen, int id) {
        ExpandableListView list = screen.findViewById(id);
        assertTrue(AppRun.waitFor(() -> list.getExpandableListAdapter() != null));
        return list;
    }

    /** Taps a lesson (group, child) of a lesson list. */
    static void clickLesson(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, child);
        AppRun.waitFor(() -> true);
    }

    /** The state label of a lesson (未解锁 / 未学习 / 已学习). */
    static String lessonState(ExpandableListView list, int group, int child) {
        return text(list.getExpandableListAdapter().getChildView(group, child, false, null, list), R.id.tv_sta);
    }

    /** The theme detail as a question's theme list opens it (ThemeId, flag 2). */
    static Intent themeDetail(String themeId) {
        return new Intent(AppRun.app(), ClassInfoBuyActivity.class).putExtra("ThemeId", themeId).putExtra("flag", 2);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen started, which must be of the class. */
    static Intent started(Class<? extends Activity> cls) {
        Intent next = AppRun.nextStarted();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    static boolean nothingStarted() {
        return shadowOf(AppRun.app()).peekNextStartedActivity() == null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}

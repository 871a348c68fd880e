package com.sd.parentsofnetwork.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.ClassInfoBuyActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** What the learning tests share: the store's enrolment and purchase, and the clicks a user makes. */
final class Learn {

    private Learn() {
    }

    /** The test's own call to the store: an enrolment order of the grade, paid. */
    static Db.Order enrol(String uid, String gradeId) {
        return paid(uid, "3", gradeId);
    }

    /** The test's own call to the store: a theme course order, paid today. */
    static Db.Order buy(String uid, String themeId) {
        return paid(uid, "2", themeId);
    }

    private static Db.Order paid(String uid, String type, String itemId) {
        Db db = StubServer.db();
        Db.Order o = new Db.Order();
        o.orderNum = "T" + type + uid + itemId;
        o.uid = uid;
        o.type = type;
        o.itemId = itemId;
        o.createDt = Db.now();
        db.orders.add(o);
        return db.payOrder(o);
    }

    /** A month of the school year that is still to come, or 0 in August when none is. */
    static int laterMonth() {
        int now = Db.currentMonth();
        return now == 8 ? 0 : now % 12 + 1;
    }

    /** The main screen of a signed-in user, on the 学院 tab; the tab's view. */
    static View schoolTab(MainActivity main) {
        RadioGroup tabs = main.findViewById(R.id.lay_tab);
        tabs.getChildAt(1).performClick();
        AppRun.waitFor(() -> true);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("fragment1");
        return f.getView();
    }

    /**
     * Taps an entry of the home tab's learning grid (0 video teaching, 1 accompany growth) once the
     * home header shows the user's enrolment as the server has it.
     */
    static void homeGrid(MainActivity main, boolean enrolled, int entry) {
        int shown = enrolled ? R.id.cl_all : R.id.cl_no_baoming;
        AppRun.waitFor(() -> {
            View card = main.findViewById(shown);
            return card != null && card.getVisibility() == View.VISIBLE;
        });
        GridView grid = main.findViewById(R.id.grid);
        grid.performItemClick(null, entry, grid.getAdapter().getItemId(entry));
        AppRun.waitFor(() -> true);
    }

    /** The view of a page of a pager of fragments, once it is made. */
    static View page(ViewPager pager, int position) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        pager.setCurrentItem(position);
        AppRun.waitFor(() -> adapter.getItem(position).getView() != null);
        return adapter.getItem(position).getView();
    }

    static MainActivity main(String uid, String phone) {
        AppRun.signIn(uid, phone);
        return AppRun.open(new Intent(AppRun.app(), MainActivity.class));
    }

    /** A tap on a view; the main looper is idled after it (ButterKnife's click debouncing is static). */
    static void click(View view) {
        view.performClick();
        AppRun.waitFor(() -> true);
    }

    /** Clicks the row at a position of a list, as a tap on it. */
    static void clickRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
        AppRun.waitFor(() -> true);
    }

    /** The row view at a position (laid out first). */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a lesson of an expanded lesson list (group, child), as the list would. */
    static void clickLesson(ExpandableListView list, int group, int child) {
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(null, flat, list.getExpandableListAdapter().getChildId(group, child));
        AppRun.waitFor(() -> true);
    }

    /** The state label of a lesson row (未解锁 / 未学习 / 已学习). */
    static String lessonState(ExpandableListView list, int group, int child) {
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return text(row, R.id.tv_sta);
    }

    /** The theme detail as a question's theme list opens it (ThemeId, flag 2). */
    static Intent themeDetail(String themeId) {
        return new Intent(AppRun.app(), ClassInfoBuyActivity.class).putExtra("ThemeId", themeId).putExtra("flag", 2);
    }

    static ActivityController<ClassInfoBuyActivity> themeDetailScreen(String themeId) {
        return Robolectric.buildActivity(ClassInfoBuyActivity.class, themeDetail(themeId)).setup();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen started, of the class expected (fails otherwise). */
    static Intent started(Class<? extends Activity> cls) {
        Intent next = AppRun.nextStarted();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    /** Whether the app started no screen since the last look. */
    static boolean nothingStarted() {
        return shadowOf(AppRun.app()).peekNextStartedActivity() == null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

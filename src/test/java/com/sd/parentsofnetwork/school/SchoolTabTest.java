/*
 * Drives the school tab of the app under Robolectric against the stub server's Db, walking each
 * flow screen by screen. Each test seeds or changes Db data through StubServer.db(), then opens
 * the tab or a theme detail through Learning's helpers. It captures the Intent each tap starts
 * with started(..) and opens that Intent with AppRun.open to reach the next screen. Data loads
 * asynchronously, so every check on loaded content first passes through AppRun.waitFor, and the
 * test fails when the wait returns false. Expected values are read from the same Db the test has
 * just changed.
 */
package com.sd.parentsofnetwork.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.ClassInfoBuyActivity;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.school.CourseHistoryActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;
import com.sd.parentsofnetwork.widget.MyVideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Job: the 学院 tab, its themes, the theme detail and the history (the course table: LessonTest). */
@RunWith(RobolectricTestRunner.class)
public class SchoolTabTest extends Learning {

    @Test
    public void theTabListsTheEnrolledGradesThemesAndOpensOne() {
        // Expected values below are read from this Db handle after the seed is changed, so they
        // follow the enrolment and month moves made next.
        Db db = StubServer.db();
        // The user is enrolled before the tab opens; grade "3" is the grade whose themes the list
        // is then expected to hold.
        enrol("1001", "3");
        Db.Theme theme = db.theme("5");
        // Theme "5" is placed in the current month, so its row is this month's theme, whose
        // clock-in count and bought detail are checked below.
        moveTo(theme, Db.currentMonth());
        View tab = schoolTab(main("1001", "13800000001"));
        RecyclerView rv = tab.findViewById(R.id.rv);
        List<Db.Theme> themes = db.themesOfGrade("3");
        // Waiting on the row count, not only on the adapter, keeps the row lookups below from
        // running before the themes have arrived.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == themes.size()));
        // The weibaomingjiemian view stays GONE for an enrolled user; the second test checks that
        // it turns VISIBLE for one who is not.
        assertEquals(View.GONE, tab.findViewById(R.id.weibaomingjiemian).getVisibility());
        String title = text(tab.findViewById(R.id.title_bar), R.id.tv_title);
        // The title is passed as the assertion message, so a failure shows what the bar actually
        // read.
        assertTrue(title, title.startsWith("本月陪伴" + db.user("1001").childrenName));
        // The expected figure is the Db's online seconds for the date six days back, turned into
        // whole minutes by long division (150 s gives 2), so the label carries no fraction.
        long minutes = db.onlineSeconds("1001", Db.dateDaysAgo(6)) / 60;
        assertEquals("累计在线：" + minutes, text(tab, R.id.tv_online_time));
        // this month's theme says on how many days the user clocked in on it (two in the seed)
        int row = themes.indexOf(theme);
        // The row index comes from the order themesOfGrade returns, so the test relies on the list
        // showing the themes in that same order.
        View current = row(rv, row);
        assertEquals(theme.name, text(current, R.id.tv_title));
        assertEquals("打卡2天", text(current, R.id.tv_type));

        // Tapping this month's row must start the theme detail, with the theme's id in the ThemeId
        // extra.
        clickRow(rv, row);
        Intent detail = started(ClassInfoBuyActivity.class);
        assertEquals("5", detail.getStringExtra("ThemeId"));
        // The captured Intent is launched as a real activity, so the detail receives the same
        // extras the tab sent.
        ClassInfoBuyActivity info = AppRun.open(detail);
        assertTrue(AppRun.waitFor(() -> theme.name.equals(text(info, R.id.tv_title_too))));
        // An enrolled user sees this month's theme as already bought, so the detail offers no
        // purchase.
        assertEquals("已购买", text(info, R.id.btn_buy));
        // The player is checked through its url field, which must hold the Db's full url for the
        // theme's videoSrc.
        assertEquals(db.url(theme.videoSrc), ((MyVideoPlayerView) info.findViewById(R.id.videoplayer)).url);
        ExpandableListView lessons = lessons(info, R.id.list);
        List<Db.Course> courses = db.coursesOfTheme("5");
        // The expandable list groups lessons by stage, so group 0 must be the stage of the theme's
        // first course.
        assertEquals(courses.get(0).stage, lessons.getExpandableListAdapter().getGroup(0));
        // the lessons the user clocked in on are studied
        assertEquals("已学习", lessonState(lessons, 0, 0));
        // Opening a studied lesson starts the lesson page with the course id and the theme id as
        // separate extras.
        clickLesson(lessons, 0, 0);
        Intent lesson = started(KeChengXiangQing.class);
        assertEquals(courses.get(0).courseId, lesson.getStringExtra("id"));
        assertEquals("5", lesson.getStringExtra("themeId"));

        // the history lists the grade's themes of months gone by
        click(tab.findViewById(R.id.tv_course_history));
        CourseHistoryActivity history = AppRun.open(started(CourseHistoryActivity.class));
        RecyclerView past = history.findViewById(R.id.rv);
        // Only themes whose Db.monthState is "1" are expected in the history; the other months of
        // the grade must stay out of it.
        long gone = db.themesOfGrade("3").stream().filter(t -> "1".equals(Db.monthState(t.month))).count();
        // rows, or the empty view when no month has gone by yet
        assertTrue(AppRun.waitFor(() -> past.getAdapter().getItemCount() > 0));
        // getData() is compared rather than getItemCount(), because the stub adapter also counts 1
        // for its empty view and 1 for a load-more footer.
        assertEquals(gone, ((BaseQuickAdapter<?, ?>) past.getAdapter()).getData().size());
    }

    @Test
    public void aUserWhoIsNotEnrolledIsSentToEnrol() {
        // User "1002" is never enrolled in this test, so the tab must take its not-enrolled
        // branch.
        View tab = schoolTab(main("1002", "13800000002"));
        View notEnrolled = tab.findViewById(R.id.weibaomingjiemian);
        // The not-enrolled view appears only after the tab's data comes back, hence the wait; the
        // theme list is hidden in its place.
        assertTrue(AppRun.waitFor(() -> notEnrolled.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, tab.findViewById(R.id.rv).getVisibility());
        click(tab.findViewById(R.id.tv_course_history));
        // The history link is refused with a toast instead of opening a screen.
        assertEquals("您还未入学报名", toast());
        assertTrue(nothingStarted());
        click(tab.findViewById(R.id.btn_ruxuebaoming));
        // Only the start of RuXueBaoMing is checked; its extras are not.
        started(RuXueBaoMing.class);
    }

    @Test
    public void aThemeOfALaterMonthStaysLocked() {
        // When laterMonth() gives 0 the test is skipped by JUnit rather than failed.
        assumeTrue("no month of the school year is still to come in August", laterMonth() != 0);
        Db db = StubServer.db();
        enrol("1001", "3");
        // Theme "5" is moved to a month still to come, which must lock it both in the list and in
        // the detail.
        moveTo(db.theme("5"), laterMonth());
        View tab = schoolTab(main("1001", "13800000001"));
        RecyclerView rv = tab.findViewById(R.id.rv);
        List<Db.Theme> themes = db.themesOfGrade("3");
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == themes.size()));
        int row = themes.indexOf(db.theme("5"));
        // A locked row shows its state in place of the clock-in count.
        assertEquals("暂未解锁", text(row(rv, row), R.id.tv_type));
        clickRow(rv, row);
        assertEquals("暂未解锁", toast());
        // Neither tapping the locked row nor the toast it shows may start any activity.
        assertTrue(nothingStarted());

        // the detail, opened anyway (as a question's theme list opens it), refuses too
        ClassInfoBuyActivity info = AppRun.open(themeDetail("5"));
        // The buy button reads 未解锁 and not a purchase offer, so a later theme cannot be bought
        // early.
        assertTrue(AppRun.waitFor(() -> "未解锁".equals(text(info, R.id.btn_buy))));
        click(info.findViewById(R.id.btn_buy));
        assertEquals("该课程暂未解锁", toast());
        clickLesson(info.findViewById(R.id.list), 0, 0);
        assertEquals("该内容暂不可看", toast());
        assertTrue(nothingStarted());
    }

    @Test
    public void aThemeOfAMonthBeforeTheEnrolmentIsBoughtFromTheHistory() {
        // When earlierMonth() gives 0 the test is skipped by JUnit rather than failed.
        assumeTrue("no month of the school year has gone by in September", earlierMonth() != 0);
        Db db = StubServer.db();
        // No theme is moved here, so the seed's own months decide which themes are past and which
        // are current.
        enrol("1001", "3");
        View tab = schoolTab(main("1001", "13800000001"));
        RecyclerView rv = tab.findViewById(R.id.rv);
        // The tab's list is awaited before the history link is tapped, so the tab has finished
        // loading first.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == db.themesOfGrade("3").size()));
        click(tab.findViewById(R.id.tv_course_history));
        RecyclerView past = AppRun.open(started(CourseHistoryActivity.class)).findViewById(R.id.rv);
        List<Db.Theme> gone = db.themesOfGrade("3");
        // Only themes whose month state is "1" are kept, which must match the history's rows one
        // for one.
        gone.removeIf(t -> !"1".equals(Db.monthState(t.month)));
        assertTrue(holds(past, gone.size()));
        // Theme "6" is expected among the past themes, and its position in the filtered list is
        // the row tapped.
        clickRow(past, gone.indexOf(db.theme("6")));
        Intent detail = started(ClassInfoBuyActivity.class);
        ClassInfoBuyActivity info = AppRun.open(detail);
        // A past theme not yet bought offers 购买课程, and tapping it starts the pay screen.
        assertTrue(AppRun.waitFor(() -> "购买课程".equals(text(info, R.id.btn_buy))));
        click(info.findViewById(R.id.btn_buy));
        ZhuTiPay pay = AppRun.open(started(ZhuTiPay.class));
        // The jifenshiy text fills in only when the pay screen's data has loaded, so the pay
        // button is not pressed before then.
        assertTrue(AppRun.waitFor(() -> !text(pay, R.id.jifenshiy).isEmpty()));
        click(pay.findViewById(R.id.rl_aliPay));
        click(pay.findViewById(R.id.btn_pay));
        // Paying adds a second order to the Db, and the new order, at index 1, must be for theme
        // "6".
        assertTrue(AppRun.waitFor(() -> db.orders.size() == 2));
        assertEquals("6", db.orders.get(1).itemId);

        // paid (the test stands in for Alipay's notice): the theme opens
        db.payOrder(db.orders.get(1));
        // The same detail Intent is opened again as a new activity, which has to reload the theme
        // and now find it bought.
        ClassInfoBuyActivity bought = AppRun.open(detail);
        assertTrue(AppRun.waitFor(() -> "已购买".equals(text(bought, R.id.btn_buy))));
        clickLesson(lessons(bought, R.id.list), 0, 0);
        // A lesson of the bought theme opens and carries theme "6".
        assertEquals("6", started(KeChengXiangQing.class).getStringExtra("themeId"));
    }

    @Test
    public void aThemeNotBoughtRefusesItsLessonsUntilItsOrderIsPaid() {
        Db db = StubServer.db();
        Db.Theme theme = db.theme("3");
        // Setting the month field puts theme "3" in the current month, so only its purchase, not
        // its month, keeps it locked.
        theme.month = Db.currentMonth();
        // The user signs in without the main screen, and the detail is then opened directly.
        AppRun.signIn("1002", "13800000002");
        ClassInfoBuyActivity info = AppRun.open(themeDetail("3"));
        assertTrue(AppRun.waitFor(() -> "购买课程".equals(text(info, R.id.btn_buy))));
        // The price appears on the detail exactly as the Db holds it.
        assertEquals(theme.price, text(info, R.id.tv_money));
        ExpandableListView lessons = lessons(info, R.id.list);
        clickLesson(lessons, 0, 0);
        // Before purchase every lesson is refused with a toast, and no activity starts.
        assertEquals("该内容暂不可看", toast());
        assertTrue(nothingStarted());
        click(info.findViewById(R.id.btn_buy));
        Intent pay = started(ZhuTiPay.class);
        assertEquals("3", pay.getStringExtra("ThemeId"));
        // The pay screen receives the theme id and the price as string extras.
        assertEquals(theme.price, pay.getStringExtra("price"));

        // paid today: the first lesson opens, the next ones one a day after it
        buy("1002", "3");
        // A new detail is opened after the purchase so that it loads the bought state.
        ClassInfoBuyActivity bought = AppRun.open(themeDetail("3"));
        assertTrue(AppRun.waitFor(() -> "已购买".equals(text(bought, R.id.btn_buy))));
        lessons = lessons(bought, R.id.list);
        clickLesson(lessons, 0, 0);
        // On the day of purchase the first lesson opens, with the first course's id.
        assertEquals(db.coursesOfTheme("3").get(0).courseId, started(KeChengXiangQing.class).getStringExtra("id"));
        // The second lesson stays locked until a day after the first has opened.
        assertEquals("未解锁", lessonState(lessons, 0, 1));
        clickLesson(lessons, 0, 1);
        assertEquals("该内容暂不可看", toast());
        assertTrue(nothingStarted());

        // a theme the server does not hold
        AppRun.open(themeDetail("99"));
        // An unknown theme id answers with a 参数错误 toast.
        assertTrue(AppRun.waitFor(() -> "参数错误".equals(toast())));
    }
}

/*
 * These tests cover a course lesson for user 1001, enrolled in grade 3, with theme 5 moved to the
 * current month. The first test opens the theme detail the way the school tab does and taps the
 * first lesson. It checks the lesson's title and page URL, fetches the page from the stub server,
 * checks the closed text a non-buyer gets, and follows the clock-in button. The second test uses
 * the course table. There theme 3 stays locked, while theme 5 lists its lessons, its detail button
 * opens the theme, and its lesson opens without a clock-in button.
 */
package com.sd.parentsofnetwork.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBanDetailActivity;
import com.sd.parentsofnetwork.ui.clock.PublishActivity;
import com.sd.parentsofnetwork.ui.theme.CourseTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: watch a course lesson (its page in a WebView) and clock in from it; the course table of a theme. */
@RunWith(RobolectricTestRunner.class)
public class LessonTest extends Learning {

    /**
     * This is the lesson page's base address on the stub server at AppRun.PORT, and both tests
     * compare loaded URLs against it.
     */
    private static final String PAGE = "http://127.0.0.1:" + AppRun.PORT + "/Service/CourseInfo.aspx";

    @Test
    public void aLessonOfTheThemeLoadsItsPageAndLeadsToClockingIn() {
        Db db = StubServer.db();
        enrol("1001", "3");
        // Theme 5 gets the current month, so it counts as this month's theme of grade 3.
        db.theme("5").month = Db.currentMonth();
        AppRun.signIn("1001", "13800000001");
        // the theme detail as the 学院 tab opens it
        Intent detail = themeDetail("5").putExtra("flag", 1).putExtra("CourseType", "2");
        clickLesson(lessons(AppRun.open(detail), R.id.list), 0, 0);
        Db.Course course = db.coursesOfTheme("5").get(0);

        KeChengXiangQing lesson = AppRun.open(started(KeChengXiangQing.class));
        assertEquals(course.name, text(lesson.findViewById(R.id.title_bar), R.id.tv_title));
        String url = shadowOf((WebView) lesson.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix is compared. The Sign value that follows is not checked.
        assertTrue(url, url.startsWith(PAGE + "?CourseId=" + course.courseId + "&Uid=1001&UserType=1&Sign="));
        String page = AppRun.fetch(url);
        // The fetched page must hold the course name as a heading and a video element.
        assertTrue(page, page.contains(course.name + "</h1>") && page.contains("<video"));
        // the theme's page, as ThemeGetByThemeId says, tells a user who has not bought it that it is closed
        assertTrue(AppRun.fetch(PAGE + "?CourseId=" + course.courseId + "&Uid=1002").contains("购买本主题课程或报名入学后可观看"));

        // the lesson is open today: the user may clock in on it
        View clockIn = lesson.findViewById(R.id.btn);
        // The lesson is open today, so the clock-in button shows.
        assertEquals(View.VISIBLE, clockIn.getVisibility());
        click(clockIn);
        Intent publish = started(PublishActivity.class);
        // The theme id, course id and CourseType go on to the publish screen.
        assertEquals("5", publish.getStringExtra("themeId"));
        assertEquals(course.courseId, publish.getStringExtra("courseId"));
        assertEquals("2", publish.getStringExtra("CourseType"));
    }

    @Test
    public void theCourseTableListsTheLessonsAndOpensOnlyAThemeTheUserMayWatch() {
        enrol("1001", "3");
        StubServer.db().theme("5").month = Db.currentMonth();
        AppRun.signIn("1001", "13800000001");
        // a theme of another grade, not bought
        clickLesson(lessons(AppRun.open(CourseTableActivity.newIntent(AppRun.app(), "3")), R.id.expandlist), 0, 0);
        assertEquals("该内容暂不可看", toast());
        assertTrue(nothingStarted());

        // the course table of a theme (as a circle of the theme opens it)
        CourseTableActivity table = AppRun.open(CourseTableActivity.newIntent(AppRun.app(), "5"));
        ExpandableListView list = lessons(table, R.id.expandlist);
        assertEquals(StubServer.db().coursesOfTheme("5").get(0).name, list.getExpandableListAdapter().getChild(0, 0));
        click(table.findViewById(R.id.btn_detail));
        // started consumes the detail intent, so the next check sees only the lesson intent.
        assertEquals("5", started(PeiBanDetailActivity.class).getStringExtra(PeiBanDetailActivity.KEY_ID));
        clickLesson(list, 0, 0);
        KeChengXiangQing lesson = AppRun.open(started(KeChengXiangQing.class));
        assertTrue(shadowOf((WebView) lesson.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(PAGE));
        // Opened from the course table, the lesson shows no clock-in button, unlike the
        // theme-detail path in the first test.
        assertEquals(View.GONE, lesson.findViewById(R.id.btn).getVisibility());
        click(lesson.findViewById(R.id.title_bar).findViewById(R.id.fl_back));
        // Tapping back in the title bar finishes the lesson screen.
        assertTrue(lesson.isFinishing());
    }
}

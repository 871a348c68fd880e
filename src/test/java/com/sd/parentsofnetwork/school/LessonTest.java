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
import com.sd.parentsofnetwork.ui.activity.sub.ClassInfoBuyActivity;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.clock.PublishActivity;
import com.sd.parentsofnetwork.ui.theme.CourseTableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: watch a course lesson (its page in a WebView) and clock in from it. */
@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    private static final String PAGE = "http://127.0.0.1:" + AppRun.PORT + "/Service/CourseInfo.aspx";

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
    public void aLessonOfTheThemeLoadsItsPageAndLeadsToClockingIn() {
        Db db = StubServer.db();
        Learn.enrol("1001", "3");
        db.theme("5").month = Db.currentMonth();
        AppRun.signIn("1001", "13800000001");
        // the theme detail as the 学院 tab opens it
        Intent detail = Learn.themeDetail("5").putExtra("flag", 1).putExtra("CourseType", "2");
        ClassInfoBuyActivity info = AppRun.open(detail);
        ExpandableListView lessons = info.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> lessons.getExpandableListAdapter() != null));
        Learn.clickLesson(lessons, 0, 0);
        Db.Course course = db.coursesOfTheme("5").get(0);

        KeChengXiangQing lesson = AppRun.open(Learn.started(KeChengXiangQing.class));
        assertEquals(course.name, Learn.text(lesson.findViewById(R.id.title_bar), R.id.tv_title));
        String url = shadowOf((WebView) lesson.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.matches(PAGE.replace(".", "\\.").replace("?", "\\?")
                + "\\?CourseId=" + course.courseId + "&Uid=1001&UserType=1&Sign=[0-9a-f]{32}"));

        // the lesson is open today: the user may clock in on it
        View clockIn = lesson.findViewById(R.id.btn);
        assertEquals(View.VISIBLE, clockIn.getVisibility());
        Learn.click(clockIn);
        Intent publish = Learn.started(PublishActivity.class);
        assertEquals("5", publish.getStringExtra("themeId"));
        assertEquals(course.courseId, publish.getStringExtra("courseId"));
        assertEquals("2", publish.getStringExtra("CourseType"));
    }

    @Test
    public void theCourseTableOpensOnlyAThemeTheUserMayWatchWithNoClockIn() {
        Learn.enrol("1001", "3");
        StubServer.db().theme("5").month = Db.currentMonth();
        AppRun.signIn("1001", "13800000001");
        // a theme of another grade, not bought
        CourseTableActivity other = AppRun.open(CourseTableActivity.newIntent(AppRun.app(), "3"));
        ExpandableListView otherList = other.findViewById(R.id.expandlist);
        assertTrue(AppRun.waitFor(() -> otherList.getExpandableListAdapter() != null));
        Learn.clickLesson(otherList, 0, 0);
        assertEquals("该内容暂不可看", Learn.toast());
        assertTrue(Learn.nothingStarted());

        CourseTableActivity table = AppRun.open(CourseTableActivity.newIntent(AppRun.app(), "5"));
        ExpandableListView list = table.findViewById(R.id.expandlist);
        assertTrue(AppRun.waitFor(() -> list.getExpandableListAdapter() != null));
        Learn.clickLesson(list, 0, 0);
        KeChengXiangQing lesson = AppRun.open(Learn.started(KeChengXiangQing.class));
        assertTrue(shadowOf((WebView) lesson.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(PAGE));
        assertEquals(View.GONE, lesson.findViewById(R.id.btn).getVisibility());
        Learn.click(lesson.findViewById(R.id.title_bar).findViewById(R.id.fl_back));
        assertTrue(lesson.isFinishing());
    }
}

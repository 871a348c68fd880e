/*
 * These tests cover accompany growth through the helpers in Learning. An enrolled user of grade 3
 * goes from the home grid to the theme list, opens the first theme and finds only its first lesson
 * open on enrolment day. A user who is not enrolled passes an intro screen and is then told to
 * enrol. A theme of another grade stays closed until a theme order is paid and the detail screen
 * is pulled to refresh. Every expected value is read from the stub data.
 */
package com.sd.parentsofnetwork.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBanActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBanDetailActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBan_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Job: accompany growth - the themes of each grade, a theme's lessons opened one a day. */
@RunWith(RobolectricTestRunner.class)
public class AccompanyGrowthTest extends Learning {

    @Test
    public void anEnrolledUserOpensAThemeOfTheGradeAndItsFirstLesson() {
        Db db = StubServer.db();
        // Enrolment is dated today, and which lessons open depends on that date.
        enrol("1001", "3");
        // Entry 1 is the accompany entry. Passing true makes the helper wait for the enrolled
        // header first.
        homeGrid(main("1001", "13800000001"), true, 1);
        List<Db.Theme> grade3 = db.themesOfGrade("3", "peiban");
        // Page 2 is the third tab, counting from 0, and it must list every "peiban" theme of grade
        // 3.
        RecyclerView list = gradePage(AppRun.open(started(PeiBanActivity.class)), 2, grade3.size());
        Db.Theme theme = grade3.get(0);
        View row = row(list, 0);
        // The row shows the theme's name, its month with "月" and its course count with "天". For
        // example, month 9 shows "9月", and a theme with 7 courses shows "7天".
        assertEquals(theme.name, text(row, R.id.shijian));
        assertEquals(theme.month + "月", text(row, R.id.tv_ThemeName));
        assertEquals(db.coursesOfTheme(theme.themeId).size() + "天", text(row, R.id.tv_Duration));

        clickRow(list, 0);
        PeiBanDetailActivity detail = AppRun.open(started(PeiBanDetailActivity.class));
        // The lesson list is used only once its adapter is set, that is, after the server's
        // lessons arrive.
        ExpandableListView lessons = lessons(detail, R.id.list);
        assertEquals(theme.name, text(detail, R.id.tv));
        // The theme's info is loaded as HTML data with a base URL, not from a URL.
        assertEquals(theme.info, shadowOf((WebView) detail.findViewById(R.id.wv_grade)).getLastLoadDataWithBaseURL().data);
        List<Db.Course> courses = db.coursesOfTheme(theme.themeId);
        // Group 0 child 0 holds the name of the theme's first course.
        assertEquals(courses.get(0).name, lessons.getExpandableListAdapter().getChild(0, 0));
        // enrolled today: the first lesson opens, the second one tomorrow
        clickLesson(lessons, 0, 0);
        // started consumes the intent of the opened lesson, so the check after the next tap sees
        // only what that tap started.
        Intent lesson = started(KeChengXiangQing.class);
        assertEquals(courses.get(0).courseId, lesson.getStringExtra("id"));
        assertEquals(theme.themeId, lesson.getStringExtra("themeId"));
        // The second lesson is still locked on enrolment day, so it shows a toast and starts
        // nothing.
        clickLesson(lessons, 0, 1);
        assertEquals("该内容暂不可看", toast());
        assertTrue(nothingStarted());
    }

    @Test
    public void aUserWhoIsNotEnrolledIsAskedToEnrol() {
        Db db = StubServer.db();
        // User 1002 is not enrolled, so the grid is tapped once the not-enrolled header shows.
        homeGrid(main("1002", "13800000002"), false, 1);
        // A user who is not enrolled gets the PeiBan_GuoDu intro before the theme list.
        PeiBan_GuoDu intro = AppRun.open(started(PeiBan_GuoDu.class));
        click(intro.findViewById(R.id.btn_peiban_guodu));
        // Page 0 lists the themes of grade "1".
        RecyclerView list = gradePage(AppRun.open(started(PeiBanActivity.class)), 0, db.themesOfGrade("1", "peiban").size());
        clickRow(list, 0);
        NewPopActivtiy notice = AppRun.open(started(NewPopActivtiy.class));
        assertEquals("您还不是学员，暂不可查看课程", text(notice, R.id.tv_content));
    }

    @Test
    public void aThemeOfAnotherGradeOpensOnlyOnceBought() {
        Db db = StubServer.db();
        enrol("1001", "3");
        AppRun.signIn("1001", "13800000001");
        // the theme of the first grade, as its list opens it
        PeiBanDetailActivity detail = AppRun.open(PeiBanDetailActivity.newIntent(AppRun.app(), "11"));
        assertEquals("陪伴成长", text(detail, R.id.txt_title_name));
        ExpandableListView lessons = lessons(detail, R.id.list);
        // Enrolment in grade 3 does not open this theme, so its first lesson is locked.
        clickLesson(lessons, 0, 0);
        assertEquals("该内容暂不可看", toast());
        assertTrue(nothingStarted());
        assertEquals("入学报名", text(detail, R.id.btn_buy));
        click(detail.findViewById(R.id.btn_buy));
        // The test checks only that RuXueBaoMing was started and does not open it.
        started(RuXueBaoMing.class);

        // bought today: after a pull to refresh the first lesson opens
        buy("1001", "11");
        SmartRefreshLayout refresh = detail.findViewById(R.id.refresh);
        // pullDownToRefresh returns true when a refresh has begun.
        assertTrue(refresh.pullDownToRefresh());
        // The test waits for the refresh to end, so the lesson list is rebuilt with the new order.
        assertTrue(AppRun.waitFor(() -> !refresh.isRefreshing()));
        // The lesson list is fetched again because the refresh may have replaced its adapter.
        clickLesson(lessons(detail, R.id.list), 0, 0);
        assertEquals(db.coursesOfTheme("11").get(0).courseId, started(KeChengXiangQing.class).getStringExtra("id"));
    }
}

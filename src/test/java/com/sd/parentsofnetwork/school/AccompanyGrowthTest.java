package com.sd.parentsofnetwork.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBanActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBanDetailActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBan_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Job: accompany growth - the themes of each grade, a theme's lessons opened one a day. */
@RunWith(RobolectricTestRunner.class)
public class AccompanyGrowthTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The list of a grade's page (0 = first grade), once it shows the server's themes. */
    private static RecyclerView themes(PeiBanActivity screen, int grade, int count) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null));
        RecyclerView list = Learn.page(pager, grade).findViewById(R.id.mylv_course);
        assertTrue(AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count));
        return list;
    }

    private static ExpandableListView lessons(PeiBanDetailActivity detail) {
        ExpandableListView list = detail.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> list.getExpandableListAdapter() != null));
        return list;
    }

    @Test
    public void anEnrolledUserOpensAThemeOfTheGradeAndItsFirstLesson() {
        Db db = StubServer.db();
        Learn.enrol("1001", "3");
        Learn.homeGrid(Learn.main("1001", "13800000001"), true, 1);
        PeiBanActivity screen = AppRun.open(Learn.started(PeiBanActivity.class));
        List<Db.Theme> grade3 = db.themesOfGrade("3", "peiban");
        RecyclerView list = themes(screen, 2, grade3.size());
        Db.Theme theme = grade3.get(0);
        View row = Learn.row(list, 0);
        assertEquals(theme.name, Learn.text(row, R.id.shijian));
        assertEquals(theme.month + "月", Learn.text(row, R.id.tv_ThemeName));
        assertEquals(db.coursesOfTheme(theme.themeId).size() + "天", Learn.text(row, R.id.tv_Duration));

        Learn.clickRow(list, 0);
        PeiBanDetailActivity detail = AppRun.open(Learn.started(PeiBanDetailActivity.class));
        ExpandableListView lessons = lessons(detail);
        assertEquals(theme.name, Learn.text(detail, R.id.tv));
        assertEquals(theme.info, shadowOf((WebView) detail.findViewById(R.id.wv_grade)).getLastLoadDataWithBaseURL().data);
        List<Db.Course> courses = db.coursesOfTheme(theme.themeId);
        assertEquals(courses.get(0).name, lessons.getExpandableListAdapter().getChild(0, 0));
        // enrolled today: the first lesson opens, the second one tomorrow
        Learn.clickLesson(lessons, 0, 0);
        Intent lesson = Learn.started(KeChengXiangQing.class);
        assertEquals(courses.get(0).courseId, lesson.getStringExtra("id"));
        assertEquals(theme.themeId, lesson.getStringExtra("themeId"));
        Learn.clickLesson(lessons, 0, 1);
        assertEquals("该内容暂不可看", Learn.toast());
        assertTrue(Learn.nothingStarted());
    }

    @Test
    public void aUserWhoIsNotEnrolledIsAskedToEnrol() {
        Db db = StubServer.db();
        Learn.homeGrid(Learn.main("1002", "13800000002"), false, 1);
        PeiBan_GuoDu intro = AppRun.open(Learn.started(PeiBan_GuoDu.class));
        Learn.click(intro.findViewById(R.id.btn_peiban_guodu));
        PeiBanActivity screen = AppRun.open(Learn.started(PeiBanActivity.class));
        RecyclerView list = themes(screen, 0, db.themesOfGrade("1", "peiban").size());
        Learn.clickRow(list, 0);
        NewPopActivtiy notice = AppRun.open(Learn.started(NewPopActivtiy.class));
        assertEquals("您还不是学员，暂不可查看课程", Learn.text(notice, R.id.tv_content));
    }

    @Test
    public void aThemeOfAnotherGradeOpensOnlyOnceBought() {
        Db db = StubServer.db();
        Learn.enrol("1001", "3");
        AppRun.signIn("1001", "13800000001");
        // the theme of the first grade, as its list opens it
        PeiBanDetailActivity detail = AppRun.open(PeiBanDetailActivity.newIntent(AppRun.app(), "11"));
        assertEquals("陪伴成长", Learn.text(detail, R.id.txt_title_name));
        ExpandableListView lessons = lessons(detail);
        Learn.clickLesson(lessons, 0, 0);
        assertEquals("该内容暂不可看", Learn.toast());
        assertTrue(Learn.nothingStarted());
        assertEquals("入学报名", Learn.text(detail, R.id.btn_buy));
        Learn.click(detail.findViewById(R.id.btn_buy));
        Learn.started(RuXueBaoMing.class);

        // bought today: after a pull to refresh the first lesson opens
        Learn.buy("1001", "11");
        SmartRefreshLayout refresh = detail.findViewById(R.id.refresh);
        assertTrue(refresh.pullDownToRefresh());
        assertTrue(AppRun.waitFor(() -> !refresh.isRefreshing()));
        Learn.clickLesson(lessons(detail), 0, 0);
        assertEquals(db.coursesOfTheme("11").get(0).courseId, Learn.started(KeChengXiangQing.class).getStringExtra("id"));
    }
}

package com.sd.parentsofnetwork.home;

import static com.sd.parentsofnetwork.home.Screens.opened;
import static com.sd.parentsofnetwork.home.Screens.row;
import static com.sd.parentsofnetwork.home.Screens.tap;
import static com.sd.parentsofnetwork.home.Screens.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.clock.ClockBean;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.CeShi_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.home.GrowActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.JingYan_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBanActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBan_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.home.SearchActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ShiPinActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ShiPin_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJiaActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJia_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.activity.sub.user.WebShopActivity;
import com.sd.parentsofnetwork.ui.circle.CircleDetailActivity;
import com.sd.parentsofnetwork.ui.clock.ClockDetailActivity;
import com.sd.parentsofnetwork.ui.course.CompanyActivity;
import com.sd.parentsofnetwork.ui.course.CompanyListActivity;
import com.sd.parentsofnetwork.ui.game.schulte.SchulteMenuActivity;
import com.sd.parentsofnetwork.ui.home.MessageListActivity;
import com.sd.parentsofnetwork.ui.news.NewsActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Job: browse the home tab - header entries, the enrolment gate, the clock-in feed with its likes. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
        Screens.freshProcess();
    }

    @After
    public void stopServer() {
        Screens.endProcess();
        server.stop();
    }

    /** The home tab once both the header (RuXueGongGaoGet) and the feed (FirstPageCheckIn) have come. */
    private static RecyclerView homeFeed(MainActivity main) {
        Db db = StubServer.db();
        long open = db.clockIns.stream().filter(c -> "1".equals(c.isOpen)).count();
        RecyclerView feed = main.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> feed.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 1 + open
                && ((ClockBean) ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0)).getIsClass() != null));
        row(feed, 0);
        return feed;
    }

    private static int positionOf(RecyclerView feed, String signId) {
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData();
        for (int i = 1; i < data.size(); i++) {
            if (signId.equals(((ClockBean) data.get(i)).getSignId())) {
                return i;
            }
        }
        throw new AssertionError("clock-in " + signId + " not in the feed");
    }

    /** The first view under a group that reacts to a tap (a banner page). */
    private static View firstClickable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View inner = firstClickable((ViewGroup) child);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    @Test
    public void theTabsTakeTheServersColours() {
        Db.Icon homeOn = StubServer.db().icons.stream().filter(i -> "选中的首页".equals(i.iconType)).findFirst().get();
        homeOn.selected = "ff0000";
        MainActivity main = AppRun.open(new android.content.Intent(AppRun.app(), MainActivity.class));
        RadioButton home = (RadioButton) ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(0);
        assertTrue(AppRun.waitFor(() -> home.getTextColors().getColorForState(
                new int[]{android.R.attr.state_checked}, 0) == Color.RED));
    }

    @Test
    public void aSignedInUserNotEnrolledGetsTheTeasersAndLikesAClockIn() {
        MainActivity main = Screens.main("1001", "13800000001");
        RecyclerView feed = homeFeed(main);
        Db db = StubServer.db();

        // the enrolment card asks to enrol
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_baoming).getVisibility());
        TextView enrol = main.findViewById(R.id.tv_baoming);
        assertEquals(main.getString(R.string.to_baoming), enrol.getText().toString());
        tap(enrol);
        opened(RuXueBaoMing.class);

        // the four learning entries open their teasers
        GridView grid = main.findViewById(R.id.grid);
        Class<?>[] teasers = {ShiPin_GuoDu.class, PeiBan_GuoDu.class, ZhuanJia_GuoDu.class, JingYan_GuoDu.class};
        for (int i = 0; i < teasers.length; i++) {
            tapItem(grid, i);
            opened(teasers[i]);
        }
        tapItem(grid, 0);
        ShiPin_GuoDu teaser = AppRun.open(opened(ShiPin_GuoDu.class));
        tap(teaser.findViewById(R.id.btn_shipin_guodu));
        opened(ShiPinActivity.class);
        // the server's icons: book shop, online test (teaser), enrolment
        GridView icons = main.findViewById(R.id.grid2);
        assertEquals(db.icons.stream().filter(i -> "home".equals(i.place)).count(), icons.getAdapter().getCount());
        tapItem(icons, 0);
        opened(WebShopActivity.class);
        tapItem(icons, 1);
        opened(CeShi_GuoDu.class);
        tapItem(icons, 2);
        opened(RuXueBaoMing.class);

        // banner, activity picture, the Schulte game's ad
        tap(firstClickable((ViewGroup) main.findViewById(R.id.sv_photo)));
        Db.Ad banner = db.ads.stream().filter(a -> "banner".equals(a.place)).findFirst().get();
        assertEquals(db.url(banner.url), opened(WebViewNewActivity.class).getStringExtra("url"));
        tap(main.findViewById(R.id.iv_top_bg));
        assertEquals(db.url(db.activities.get(0).link), opened(WebViewNewActivity.class).getStringExtra("url"));
        tap(main.findViewById(R.id.iv_ad));
        opened(SchulteMenuActivity.class);

        // news strip, parent classroom, circles, search and messages
        tap(main.findViewById(R.id.main_item_top_news));
        opened(NewsActivity.class);
        tap(main.findViewById(R.id.tv_company_more));
        opened(CompanyListActivity.class);
        RecyclerView company = main.findViewById(R.id.rv_company);
        tap(row(company, 0));
        Db.Accompany firstCourse = db.accompany.stream().filter(a -> a.onHome).findFirst().get();
        assertEquals(firstCourse.accompanyId, opened(CompanyActivity.class).getStringExtra("AccompanyId"));
        RecyclerView circles = main.findViewById(R.id.rv_circle);
        tap(row(circles, 0));
        assertEquals(db.circles.get(0).circleId, opened(CircleDetailActivity.class).getStringExtra("id"));
        tap(main.findViewById(R.id.menu_left));
        opened(SearchActivity.class);
        tap(main.findViewById(R.id.menu_right));
        opened(MessageListActivity.class);

        // a clock-in of another user: its counts as on the server; like it, then take the like back
        Db.ClockIn clockIn = db.clockIn("5");
        int at = positionOf(feed, "5");
        View item = row(feed, at);
        assertEquals(String.valueOf(clockIn.upvotes.size()), ((TextView) item.findViewById(R.id.tv_like_num)).getText().toString());
        assertEquals(String.valueOf(clockIn.reviews.size()), ((TextView) item.findViewById(R.id.tv_comment_num)).getText().toString());
        tap(item.findViewById(R.id.iv_like));
        assertTrue(AppRun.waitFor(() -> clockIn.upvotes.stream().anyMatch(u -> "1001".equals(u.uid))));
        AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView likers = item.findViewById(R.id.tv_like);
        assertEquals(View.VISIBLE, likers.getVisibility());
        tap(item.findViewById(R.id.iv_like));
        assertTrue(AppRun.waitFor(() -> clockIn.upvotes.isEmpty()));
        assertTrue(AppRun.waitFor(() -> likers.getVisibility() == View.GONE));

        // opening the clock-in shows its detail
        tap(item);
        assertEquals("5", opened(ClockDetailActivity.class).getStringExtra("SignId"));
    }

    @Test
    public void anEnrolledUserReachesTheLearningScreensAndTheOnlineTest() {
        Screens.enrol("1001");
        MainActivity main = Screens.main("1001", "13800000001");
        homeFeed(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_all).getVisibility());
        Db.Theme theme = StubServer.db().currentTheme(StubServer.db().user("1001").classId);
        assertEquals(theme.name, ((TextView) main.findViewById(R.id.tv_theme)).getText().toString());

        GridView grid = main.findViewById(R.id.grid);
        Class<?>[] screens = {ShiPinActivity.class, PeiBanActivity.class, ZhuanJiaActivity.class, GrowActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapItem(grid, i);
            opened(screens[i]);
        }
        tap(main.findViewById(R.id.tv_clock));
        android.content.Intent lesson = opened(KeChengXiangQing.class);
        assertEquals(theme.themeId, lesson.getStringExtra("themeId"));
        assertEquals(StubServer.db().coursesOfTheme(theme.themeId).get(0).courseId, lesson.getStringExtra("id"));
        tapItem((GridView) main.findViewById(R.id.grid2), 1);
        assertTrue(opened(WebViewNewActivity.class).getStringExtra("url").endsWith("/Service/test/gerenxingxiAndroid.aspx?Uid=1001"));
    }

    @Test
    public void signedOutTheEntriesAskToSignInAndALikeIsRefused() {
        MainActivity main = AppRun.open(new android.content.Intent(AppRun.app(), MainActivity.class));
        RecyclerView feed = homeFeed(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_login).getVisibility());
        tap(main.findViewById(R.id.tv_login));
        opened(LoginNewActivity.class);
        tap(main.findViewById(R.id.menu_left));
        opened(LoginNewActivity.class);
        tap(main.findViewById(R.id.menu_right));
        opened(LoginNewActivity.class);
        tapItem((GridView) main.findViewById(R.id.grid2), 1);
        opened(LoginNewActivity.class);
        tapItem((GridView) main.findViewById(R.id.grid2), 2);
        opened(LoginNewActivity.class);
        tap(main.findViewById(R.id.iv_ad));
        opened(LoginNewActivity.class);

        View item = row(feed, positionOf(feed, "5"));
        tap(item);
        opened(LoginNewActivity.class);
        // the server refuses a like without a user; nothing is stored
        tap(item.findViewById(R.id.iv_like));
        assertTrue(AppRun.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StubServer.db().clockIn("5").upvotes.isEmpty());
        assertFalse(((TextView) item.findViewById(R.id.tv_like)).getVisibility() == View.VISIBLE);
    }
}

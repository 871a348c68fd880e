/*
 * Walks the home tab in three situations: a signed-in user not yet enrolled, an enrolled user, and
 * a signed-out user. Each test opens the main screen with main() and waits in homeFeed until the
 * feed holds its header and every open clock-in. It then taps header entries, grid cells and feed
 * rows and checks the screen each one opens. For likes, it also checks the upvotes stored on the
 * server. Expected counts and ids are read from db, so the checks follow the server data rather
 * than fixed numbers.
 */
package com.sd.parentsofnetwork.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.clock.ClockBean;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

/** Job: browse the home tab - header entries, the enrolment gate, the clock-in feed with its likes. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTest {

    /** The home feed once the header (RuXueGongGaoGet) and the clock-ins (FirstPageCheckIn) came. */
    private RecyclerView homeFeed(MainActivity main) {
        // Row 0 of the feed is the header and the rest are clock-ins with isOpen "1". With 3 open
        // clock-ins, the feed must reach 4 rows. The check on getIsClass() also waits for the
        // header data itself, not only for enough rows.
        long open = db.clockIns.stream().filter(c -> "1".equals(c.isOpen)).count();
        RecyclerView feed = main.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> data(feed).size() == 1 + open && ((ClockBean) data(feed).get(0)).getIsClass() != null));
        // Binds the header row before the tests look up its views by id.
        row(feed, 0);
        return feed;
    }

    private static View clockIn(RecyclerView feed, String signId) {
        // Starts at 1 to skip the header and returns the row of the first clock-in with that
        // signId.
        for (int i = 1; i < data(feed).size(); i++) {
            if (signId.equals(((ClockBean) data(feed).get(i)).getSignId())) {
                return row(feed, i);
            }
        }
        throw new AssertionError("clock-in " + signId + " not in the feed");
    }

    @Test
    public void aSignedInUserNotEnrolledGetsTheTeasersAndLikesAClockIn() {
        MainActivity main = main("1001");
        RecyclerView feed = homeFeed(main);
        // the enrolment card asks to enrol; the learning entries open their teasers
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_baoming).getVisibility());
        assertEquals(main.getString(R.string.to_baoming), text(main.findViewById(R.id.tv_baoming)));
        opens(main.findViewById(R.id.tv_baoming), "RuXueBaoMing");
        String[] teasers = {"ShiPin_GuoDu", "PeiBan_GuoDu", "ZhuanJia_GuoDu", "JingYan_GuoDu"};
        // Grid positions 0 to 3 must open the teaser screens in the order of the array.
        for (int i = 0; i < teasers.length; i++) {
            opens((GridView) main.findViewById(R.id.grid), i, teasers[i]);
        }
        // the server's icons: book shop, online test (teaser), enrolment
        GridView icons = main.findViewById(R.id.grid2);
        // The icon grid shows exactly the db icons placed on "home", but only its first three
        // positions are tapped.
        assertEquals(db.icons.stream().filter(i -> "home".equals(i.place)).count(), icons.getAdapter().getCount());
        String[] iconScreens = {"WebShopActivity", "CeShi_GuoDu", "RuXueBaoMing"};
        for (int i = 0; i < iconScreens.length; i++) {
            opens(icons, i, iconScreens[i]);
        }
        // Schulte ad, news strip, parent classroom, circles, search, messages
        opens(main.findViewById(R.id.iv_ad), "SchulteMenuActivity");
        opens(main.findViewById(R.id.main_item_top_news), "NewsActivity");
        opens(main.findViewById(R.id.tv_company_more), "CompanyListActivity");
        // Takes the first accompany record shown on home. get() throws if the data has none.
        String course = db.accompany.stream().filter(a -> a.onHome).findFirst().get().accompanyId;
        assertEquals(course, opens(row(main.findViewById(R.id.rv_company), 0), "CompanyActivity").getStringExtra("AccompanyId"));
        assertEquals(db.circles.get(0).circleId, opens(row(main.findViewById(R.id.rv_circle), 0), "CircleDetailActivity").getStringExtra("id"));
        opens(main.findViewById(R.id.menu_left), "SearchActivity");
        opens(main.findViewById(R.id.menu_right), "MessageListActivity");

        // another user's clock-in: its counts as on the server; like it, then take the like back
        Db.ClockIn clockIn = db.clockIn("5");
        View item = clockIn(feed, "5");
        // Counts are shown as plain numbers, so 2 upvotes on the server must read "2".
        assertEquals(String.valueOf(clockIn.upvotes.size()), text(item.findViewById(R.id.tv_like_num)));
        assertEquals(String.valueOf(clockIn.reviews.size()), text(item.findViewById(R.id.tv_comment_num)));
        tap(item.findViewById(R.id.iv_like));
        // The like must reach the server under uid 1001 before the toast is checked.
        assertTrue(AppRun.waitFor(() -> clockIn.upvotes.stream().anyMatch(u -> "1001".equals(u.uid))));
        assertTrue(AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        View likers = item.findViewById(R.id.tv_like);
        assertEquals(View.VISIBLE, likers.getVisibility());
        tap(item.findViewById(R.id.iv_like));
        // Expects clock-in 5 to hold no upvotes but this user's. After the like is taken back, the
        // list is empty and the liker line hides.
        assertTrue(AppRun.waitFor(() -> clockIn.upvotes.isEmpty() && likers.getVisibility() == View.GONE));
        // Tapping the row itself, rather than its like icon, opens the clock-in's details under
        // its SignId.
        assertEquals("5", opens(item, "ClockDetailActivity").getStringExtra("SignId"));
    }

    @Test
    public void anEnrolledUserReachesTheLearningScreensTheLessonAndTheOnlineTest() {
        // Enrols before the main screen opens, so its first loads already see the paid order.
        enrol("1001");
        MainActivity main = main("1001");
        homeFeed(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_all).getVisibility());
        Db.Theme theme = db.currentTheme(db.user("1001").classId);
        assertEquals(theme.name, text(main.findViewById(R.id.tv_theme)));
        Intent lesson = opens(main.findViewById(R.id.tv_clock), "KeChengXiangQing");
        // The lesson opened is the first course of the user's current theme.
        assertEquals(db.coursesOfTheme(theme.themeId).get(0).courseId, lesson.getStringExtra("id"));
        // enrolled today: this month's theme is open, its lesson's page shows the lesson
        assertEquals(Db.currentMonth(), theme.month);
        // Opens the lesson screen, fetches the URL its WebView last loaded, and expects a video in
        // that page.
        assertTrue(AppRun.fetch(shadowOf((WebView) AppRun.open(lesson).findViewById(R.id.webview)).getLastLoadedUrl()).contains("<video"));
        String[] screens = {"ShiPinActivity", "PeiBanActivity", "ZhuanJiaActivity", "GrowActivity"};
        for (int i = 0; i < screens.length; i++) {
            opens((GridView) main.findViewById(R.id.grid), i, screens[i]);
        }
        // Signed in and enrolled, grid2 position 1 opens a web page whose URL carries the user's
        // uid.
        Intent test = opens((GridView) main.findViewById(R.id.grid2), 1, "WebViewNewActivity");
        assertTrue(test.getStringExtra("url").endsWith("/Service/test/gerenxingxiAndroid.aspx?Uid=1001"));
    }

    @Test
    public void signedOutTheHomeAndMineEntriesAskToSignInAndALikeIsRefused() {
        MainActivity main = main(null);
        RecyclerView feed = homeFeed(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_login).getVisibility());
        for (int id : new int[]{R.id.tv_login, R.id.menu_left, R.id.menu_right, R.id.iv_ad}) {
            // Each of these header entries must start the sign-in screen instead of its own
            // screen.
            opens(main.findViewById(id), "LoginNewActivity");
        }
        // Only positions 1 and 2 of grid2 are checked signed out; position 0 is not tapped here.
        opens((GridView) main.findViewById(R.id.grid2), 1, "LoginNewActivity");
        opens((GridView) main.findViewById(R.id.grid2), 2, "LoginNewActivity");
        View item = clockIn(feed, "5");
        // Even opening a clock-in's details asks to sign in.
        opens(item, "LoginNewActivity");
        // the server refuses a like without a user; nothing is stored
        tap(item.findViewById(R.id.iv_like));
        assertTrue(AppRun.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(db.clockIn("5").upvotes.isEmpty());
        // Accepts GONE or INVISIBLE, since the like never reached the server.
        assertTrue(item.findViewById(R.id.tv_like).getVisibility() != View.VISIBLE);

        // the Mine tab: no profile, every entry asks to sign in
        View mine = mineTab(main);
        assertEquals(main.getString(R.string.to_login), text(mine.findViewById(R.id.tv_nick)));
        // INVISIBLE rather than GONE: the role badge keeps its space while hidden.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.iv_role).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.v_new_xf).getVisibility());
        for (int id : new int[]{R.id.civ_head, R.id.tv_xf, R.id.tv_sc, R.id.tv_hc, R.id.tv_wddd, R.id.tv_zxkf, R.id.tv_gywm}) {
            opens(mine.findViewById(id), "LoginNewActivity");
        }
    }
}

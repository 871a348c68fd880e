/*
 * Drives the mine tab's entries for signed-in user 1001 against a server started for each test:
 * medals and the notice, both kinds of test result, friend invites, feedback and, when signed out,
 * the redirect to sign-in. Each test builds MainActivity through mine, which switches to the third
 * tab, waits for the nickname from the server and empties the queue of started screens. click then
 * taps an entry and follows the screen it starts. Expected values are read from the store through
 * StubServer.db(), so the assertions compare each screen with what the server holds.
 */
package com.sd.parentsofnetwork.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MainGrid;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.TongZhiShu;
import com.sd.parentsofnetwork.ui.activity.sub.user.Invitefriends;
import com.sd.parentsofnetwork.ui.medal.MedalActivity;
import com.sd.parentsofnetwork.ui.test.MyTestActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Jobs reached from the mine tab: learning results and medals, my tests, invite friends, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        AppRun.signIn("1001", "13800000001");
        ShareAction.clearSharedRecords();
    }

    @After
    public void tearDown() {
        AppRun.closeScreens();
        MainApplication.setUiD(AppRun.app(), "0");
        server.stop();
    }

    /** The main screen's mine tab, once it has the user's card from the server. */
    private static View mine() {
        // User 1001's nickname is what the card shows once it has loaded.
        return mine("小雨妈妈");
    }

    private static View mine(String nickShown) {
        MainActivity main = AppRun.build(MainActivity.class, null).get();
        ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(2).performClick();
        TextView nick = main.findViewById(R.id.tv_nick);
        // contentEquals compares against the CharSequence the TextView holds; the wait ends only
        // when the server's card has filled in the nick.
        assertTrue(AppRun.waitFor(() -> nickShown.contentEquals(nick.getText())));
        while (AppRun.nextStarted() != null) {
            // screens started on the way are not what the tests follow
        }
        return main.findViewById(R.id.fl_main);
    }

    /** Clicks a view and opens the screen it starts. */
    private static <T extends Activity> T click(View v) {
        v.performClick();
        // One tick passes so work the click schedules can run before follow waits for the started
        // screen.
        AppRun.pass(1);
        return (T) AppRun.follow();
    }

    @Test
    public void theMedalsShowTheUsersBadgesAndEnrolledGradesAndOpenTheNotice() {
        // Paying a type "3" order for item "3" enrols user 1001 before the tab loads, so the medal
        // screen has an enrolled grade to show.
        Db db = StubServer.db();
        Db.Order o = new Db.Order();
        o.orderNum = "T1";
        o.uid = "1001";
        o.type = "3";
        o.itemId = "3";
        db.orders.add(o);
        db.payOrder(o);
        RecyclerView badges = mine().findViewById(R.id.rv_num);
        assertTrue(AppRun.waitFor(() -> badges.getAdapter().getItemCount() > 0));
        // A RecyclerView binds no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition(0) returns null.
        badges.measure(0, 0);
        badges.layout(0, 0, 1080, 200);
        MedalActivity medal = click(badges.findViewHolderForAdapterPosition(0).itemView);
        RecyclerView all = medal.findViewById(R.id.rv_num);
        // The medal screen's full badge list must equal the store's badges for 1001, element by
        // element through List.equals.
        assertTrue(AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().equals(db.badgesOf("1001"))));
        assertEquals("小雨妈妈", ((TextView) medal.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(View.VISIBLE, medal.findViewById(R.id.iv_role).getVisibility());
        GridView grades = medal.findViewById(R.id.gv_level);
        // Of the nine grade cells, only index 5 is expected to carry an icon URL; every other cell
        // must have a null or empty one.
        for (int i = 0; i < 9; i++) {
            String icon = ((MainGrid) grades.getAdapter().getItem(i)).iconUrl;
            assertEquals("grade " + i, i == 5, icon != null && !icon.isEmpty());
        }
        TongZhiShu notice = click(medal.findViewById(R.id.tv_menu));
        String url = shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(MainApplication.getURL() + "/Service/TZSandBYZ.aspx?Uid=1001&Type=1&Sign="));
    }

    /** The page a web screen was asked to load. */
    private static String loaded(Activity web) {
        // Searches from the window's decor view, so this works on any web screen without knowing
        // its WebView's id.
        return shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /**
     * Depth-first search in child order that checks the view itself first and returns the first
     * match, or null when no view of the class is found.
     */
    private static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of a list page of a pager. */
    private static RecyclerView rows(ViewPager pager, int page) {
        // The fragment's view must already exist, or getView() is null and this line throws.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        RecyclerView rv = f.getView().findViewById(R.id.mylv_course);
        // Measured and laid out on every call, because the rows are read again inside waits and
        // their holders are looked up by position.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void myTestsListBothKindsAndOpenTheirResultPages() throws IOException {
        Db db = StubServer.db();
        // the online test's form (gerenxingxiAndroid.aspx) posted as the page does: scores 5, 3, 5 give 4.5 stars
        new OkHttpClient().newCall(new Request.Builder().url(MainApplication.getURL() + "/Service/test/CeShiTiJiao.aspx").post(new FormBody.Builder()
                .add("Uid", "1001").add("Q1", "0").add("Q2", "1").add("Q3", "0").build()).build()).execute().close();
        MyTestActivity tests = click(mine().findViewById(R.id.tv_wdcs));
        ViewPager pager = tests.findViewById(R.id.view_pager);
        // Expected counts come from the store after the post, so the result just taken is part of
        // the qualified count.
        long qualified = db.testResults.stream().filter(t -> "1001".equals(t.uid) && "qualified".equals(t.kind)).count();
        long theme = db.testResults.stream().filter(t -> "1001".equals(t.uid) && "theme".equals(t.kind)).count();
        // Each tab must show exactly as many rows as the store holds of its kind: tab 0 for
        // "qualified", tab 1 for "theme".
        assertTrue(AppRun.waitFor(() -> rows(pager, 0).getAdapter().getItemCount() == qualified
                && rows(pager, 1).getAdapter().getItemCount() == theme));
        // the newest parent test, the one just taken: its result page by grade and kind shows its stars
        View row = rows(pager, 0).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("三年级家长教育方式测评", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        Activity result = click(row.findViewById(R.id.tv_detail));
        // The qualified result page is addressed by uid, grade id and kind in the query, here 3
        // and 3, with no result id.
        assertEquals(MainApplication.getURL() + "/Service/test/JieGuoAndroid0701.aspx?Uid=1001&NianJiId=3&QHType=3", loaded(result));
        // fetch reads the page from the server, checking the star rating worked out from the
        // posted answers.
        assertTrue(AppRun.fetch(loaded(result)).contains("星级：4.5"));
        // The newest theme result by createDt is the one tab 1's first row is expected to open.
        Db.TestResult newestTheme = db.testResults.stream().filter(t -> "1001".equals(t.uid) && "theme".equals(t.kind))
                .max((a, b) -> a.createDt.compareTo(b.createDt)).get();
        result = click(rows(pager, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_detail));
        // This page's host comes from the domain_url string resource, not from
        // MainApplication.getURL().
        assertEquals(AppRun.app().getString(R.string.domain_url) + "/Service/test/UserDeFenListAndroid2.aspx?JieGuoId="
                + newestTheme.jieGuoId, loaded(result));
    }

    @Test
    public void aUserWithoutTestsIsToldThereAreNone() {
        // Signed in afresh as 1002, whose card shows 乐乐爸爸 and who has no test results.
        AppRun.signIn("1002", "13800000002");
        MyTestActivity tests = click(mine("乐乐爸爸").findViewById(R.id.tv_wdcs));
        assertTrue(AppRun.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) rows(tests.findViewById(R.id.view_pager), 0).getAdapter()).getData().size());
    }

    @Test
    public void inviteFriendsSharesThePosterAndListsTheInvitedUsersPage() {
        Invitefriends invite = click(mine().findViewById(R.id.fx));
        ViewPager posters = invite.findViewById(R.id.vp_welcom);
        int count = StubServer.db().settings.invitePosters.size();
        // The pager must hold one page for each poster in the store's settings.
        assertTrue(AppRun.waitFor(() -> posters.getAdapter() != null && posters.getAdapter().getCount() == count));
        invite.findViewById(R.id.btn).performClick();
        // Item 0 of the share dialog is the WEIXIN platform; the shared link is the first poster's
        // URL with the user's Uid added.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(AppRun.waitFor(() -> !ShareAction.getSharedRecords().isEmpty()));
        ShareAction shared = ShareAction.getSharedRecords().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(StubServer.db().url(StubServer.db().settings.invitePosters.get(0)) + "?Uid=1001", shared.getWeb().getUrl());
        Activity list = click(invite.findViewById(R.id.tv_menu));
        assertTrue(loaded(list).endsWith("/YaoQing/UserYaoQingList.aspx?Uid=1001"));
    }

    @Test
    public void feedbackPostsTheUsersCardToTheFeedbackPage() {
        Intent next;
        mine().findViewById(R.id.tv_gywm).performClick();
        // Feedback starts a web screen; its url, title and postData extras are read from the
        // intent before any screen opens.
        next = AppRun.nextStarted();
        Db.User u = StubServer.db().user("1001");
        // postData is a form-encoded string of the role, the nickname, the avatar URL from the
        // store and the uid used as openid.
        assertEquals("customInfo=家长&nickname=小雨妈妈&avatar=" + StubServer.db().url(u.touXiang) + "&openid=1001",
                next.getStringExtra("postData"));
        assertTrue(next.getStringExtra("url").startsWith("https://support.qq.com/product/"));
        assertEquals("意见反馈", next.getStringExtra("title"));
        AppRun.open(next);
    }

    @Test
    public void aSignedOutUserIsSentToSignInFromTheseEntries() {
        // Uid "0" is the signed-out state, so the card shows the to_login text where the nickname
        // would be.
        MainApplication.setUiD(AppRun.app(), "0");
        View mine = mine(AppRun.app().getString(R.string.to_login));
        // Each of the three entries (my tests, invite, feedback) must start the sign-in screen
        // instead of its own.
        for (int id : new int[] {R.id.tv_wdcs, R.id.fx, R.id.tv_gywm}) {
            mine.findViewById(id).performClick();
            AppRun.pass(1);
            Intent next = AppRun.nextStarted();
            assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}

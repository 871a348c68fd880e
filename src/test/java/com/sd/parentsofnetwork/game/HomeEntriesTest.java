/*
 * Runs two home-grid jobs against a server started for each test, signed in as user 1001: the web
 * book shop and the online test's intro page. Both tests go through homeEntry, which waits for the
 * second grid, drops any screens already started, taps one entry and follows the screen it starts.
 * tearDown closes the screens and sets the uid and enrolment flags back to "0", so the next test
 * starts signed out and unenrolled.
 */
package com.sd.parentsofnetwork.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.CeShi_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.user.WebShopActivity;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Jobs reached from the home grid: the web book shop and the online test. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        AppRun.signIn("1001", "13800000001");
        // Cleared so the first share record a test reads is one that test made.
        ShareAction.clearSharedRecords();
    }

    @After
    public void tearDown() {
        AppRun.closeScreens();
        // Signs out and unenrols, so the next test finds the state it expects before its own setUp
        // runs.
        MainApplication.setUiD(AppRun.app(), "0");
        MainApplication.setBaoMing("0");
        server.stop();
    }

    /** Taps an entry of the home's grid (0 book shop, 1 online test) and opens the screen it starts. */
    private static Activity homeEntry(int position) {
        MainActivity main = AppRun.build(MainActivity.class, null).get();
        final GridView[] grid = new GridView[1];
        // The count must exceed 1 because entries 0 and 1 are tapped; the one-slot array lets the
        // lambda hand the found grid out.
        assertTrue(AppRun.waitFor(() -> (grid[0] = main.findViewById(R.id.grid2)) != null && grid[0].getAdapter().getCount() > 1));
        // Empties the queue of started intents until it returns null, so follow below sees the
        // tap's screen first.
        while (AppRun.nextStarted() != null) {
            // screens started on the way are not what the tests follow
        }
        grid[0].performItemClick(null, position, position);
        return AppRun.follow();
    }

    @Test
    public void theBookShopOpensTheShopPageAndItsPageSharesTheInvite() {
        WebShopActivity shop = (WebShopActivity) homeEntry(0);
        assertEquals(AppRun.app().getString(R.string.web_shop), ((TextView) shop.findViewById(R.id.tv_title)).getText().toString());
        WebView page = shop.findViewById(R.id.tv_webcontent);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://webshop.example/"));
        // the shop page asks the app to share: the user picks a platform and the invite link is shared
        ((WebShopActivity.JavaScriptInterface) shadowOf(page).getJavascriptInterface("injectedObject")).showtost("");
        AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 2 of the share dialog is the platform picked; the record it leaves carries the
        // invite link for the signed-in uid 1001.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(AppRun.waitFor(() -> !ShareAction.getSharedRecords().isEmpty()));
        assertTrue(ShareAction.getSharedRecords().get(0).getWeb().getUrl().endsWith("/YaoQing/zhuce.html?Uid=1001"));
    }

    @Test
    public void theOnlineTestLeadsAnUnenrolledUserThroughItsIntroPage() {
        CeShi_GuoDu intro = (CeShi_GuoDu) homeEntry(1);
        ((Button) intro.findViewById(R.id.btn_jingyan_guodu)).performClick();
        // The intro's button starts the test page without opening it; the intent is read from the
        // started queue, and the intro then finishes itself.
        Intent test = AppRun.nextStarted();
        assertEquals(MainApplication.getURL() + "/Service/test/gerenxingxiAndroid.aspx?Uid=1001", test.getStringExtra("url"));
        assertTrue(intro.isFinishing());
    }
}

package com.sd.parentsofnetwork.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Db;
import stubserver.StubServer;

/** Jobs reached from the home grid: the web book shop and the online test. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        AppRun.signIn("1001", "13800000001");
        ShareAction.clearSharedRecords();
    }

    @After
    public void tearDown() {
        MainApplication.setUiD(AppRun.app(), "0");
        MainApplication.setBaoMing("0");
        server.stop();
    }

    /**
     * Taps an entry of the home's grid (0 book shop, 1 online test) and opens the screen it starts; for an
     * enrolled user it first waits for the server's reply to show the enrolled card, as the grid is bound anew then.
     */
    private static Activity homeEntry(int position, boolean enrolled) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView[] grid = new GridView[1];
        assertTrue(AppRun.waitFor(() -> (grid[0] = main.findViewById(R.id.grid2)) != null && grid[0].getAdapter().getCount() > 1
                && (!enrolled || main.findViewById(R.id.cl_all).getVisibility() == View.VISIBLE)));
        while (AppRun.nextStarted() != null) {
            // screens started on the way are not what the tests follow
        }
        grid[0].performItemClick(null, position, position);
        return AppRun.follow();
    }

    @Test
    public void theBookShopOpensTheShopPageAndItsPageSharesTheInvite() {
        WebShopActivity shop = (WebShopActivity) homeEntry(0, false);
        assertEquals(AppRun.app().getString(R.string.web_shop), ((TextView) shop.findViewById(R.id.tv_title)).getText().toString());
        WebView page = shop.findViewById(R.id.tv_webcontent);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://webshop.example/"));
        // the shop page asks the app to share: the user picks a platform and the invite link is shared
        ((WebShopActivity.JavaScriptInterface) shadowOf(page).getJavascriptInterface("injectedObject")).showtost("");
        AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(AppRun.waitFor(() -> !ShareAction.getSharedRecords().isEmpty()));
        assertTrue(ShareAction.getSharedRecords().get(0).getWeb().getUrl().endsWith("/YaoQing/zhuce.html?Uid=1001"));
    }

    @Test
    public void theOnlineTestLeadsAnUnenrolledUserThroughItsIntroPage() {
        CeShi_GuoDu intro = (CeShi_GuoDu) homeEntry(1, false);
        ((Button) intro.findViewById(R.id.btn_jingyan_guodu)).performClick();
        Intent test = AppRun.nextStarted();
        assertEquals(MainApplication.getURL() + "/Service/test/gerenxingxiAndroid.aspx?Uid=1001", test.getStringExtra("url"));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void anEnrolledUserGoesStraightToTheOnlineTest() {
        Db.Order o = new Db.Order();
        o.orderNum = "T1";
        o.uid = "1001";
        o.type = "3";
        o.itemId = "3";
        StubServer.db().orders.add(o);
        StubServer.db().payOrder(o);
        Activity test = homeEntry(1, true);
        assertEquals(MainApplication.getURL() + "/Service/test/gerenxingxiAndroid.aspx?Uid=1001", test.getIntent().getStringExtra("url"));
        assertEquals(AppRun.app().getString(R.string.online_test), test.getIntent().getStringExtra("title"));
    }
}

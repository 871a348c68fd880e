/*
 * Drives the app from its launcher screen through the start screens to MainActivity and checks
 * what the main screen and its tabs show from the StubServer's Db. Each test gets a fresh server
 * in the @Before method. The @After method closes the screens first, and only then stops the
 * server, because closeScreens waits for the app's running requests and runs what their answers
 * post.
 */
package com.sd.parentsofnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.QiDongYe;
import com.sd.parentsofnetwork.ui.activity.sub.user.GenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: start the app, from the launcher to the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        AppRun.closeScreens();
        server.stop();
    }

    @Test
    public void reachesTheMainScreenWithTheHomeTabFromTheServer() {
        // toMain follows at most six start screens, letting 5 s of timers pass before each, and
        // returns null if MainActivity never opens, which assertNotNull catches.
        MainActivity main = AppRun.toMain(AppRun.launch());
        assertNotNull(main);
        Db db = StubServer.db();
        // The feed is expected to hold one header item plus every clock-in whose isOpen is "1";
        // with 3 such clock-ins the wait below holds at 4 items.
        long publicClockIns = db.clockIns.stream().filter(c -> "1".equals(c.isOpen)).count();
        RecyclerView feed = main.findViewById(R.id.rv);
        // the feed holds the home header, then the public clock-ins
        assertTrue(AppRun.waitFor(() -> feed.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 1 + publicClockIns));
        long homeIcons = db.icons.stream().filter(i -> "home".equals(i.place)).count();
        GridView icons = main.findViewById(R.id.grid2);
        // Checked only after the feed wait, which has run the main looper over the answers
        // received so far; the grid should hold exactly the icons whose place is "home".
        assertEquals(homeIcons, icons.getAdapter().getCount());
        // Nothing in this test signs in, so the not-signed-in panel is expected to show.
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_login).getVisibility());
    }

    @Test
    public void theSchoolTabAsksASignedOutUserToSignIn() {
        MainActivity main = AppRun.toMain(AppRun.launch());
        RadioGroup tabs = main.findViewById(R.id.lay_tab);
        // Child 1 of the tab group is the school tab; the sign-in screen is read straight after
        // the click, with no wait.
        tabs.getChildAt(1).performClick();
        Intent next = AppRun.nextStarted();
        assertNotNull(next);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anOptionalUpdateShowsTheUpdatePageAndLaterGoesOn() {
        // Set on the server before launch, so the start screens receive the optional update flag
        // when they ask for it.
        StubServer.settings().isUpdate = "1";
        AppRun.launch();
        Activity start = AppRun.follow();
        assertTrue(start instanceof QiDongYe);
        // QiDongYe moves on only after its delayed step, so 5 s of its timers run before the next
        // screen is followed.
        AppRun.pass(5_000);
        Activity update = AppRun.follow();
        assertTrue(update instanceof GenActivity);
        update.findViewById(R.id.btnzbsj).performClick();
        assertTrue(AppRun.follow() instanceof MainActivity);
    }
}

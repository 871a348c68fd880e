/*
 * Plays the Schulte grid game through its screens against a server started for each test, mostly
 * as user 1002. menu opens the level list and waits for its three levels, start taps a level and
 * stops at the count-down while every cell reads "?", and play then lets the count-down run out.
 * tap finds a cell by its number and clicks it, and the store's game results, looked up by uid and
 * game id, show what each game sent.
 */
package com.sd.parentsofnetwork.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.schulte.RankBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.game.schulte.RankAdapter;
import com.sd.parentsofnetwork.ui.game.schulte.SchulteMenuActivity;
import com.sd.parentsofnetwork.ui.game.schulte.SchultePlayActivity;
import com.sd.parentsofnetwork.ui.game.schulte.SchulteRankActivity;
import com.sd.parentsofnetwork.ui.game.schulte.SchulteRankFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Job: the Schulte grid game (menu, play, result sent) and its ranking. */
@RunWith(RobolectricTestRunner.class)
public class SchulteTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        AppRun.signIn("1002", "13800000002");
    }

    @After
    public void tearDown() {
        AppRun.closeScreens();
        MainApplication.setUiD(AppRun.app(), "0");
        server.stop();
    }

    /** Opens the menu as the home's Schulte entry does and waits for the levels. */
    private static SchulteMenuActivity menu() {
        SchulteMenuActivity menu = AppRun.open(SchulteMenuActivity.newIntent(AppRun.app()));
        RecyclerView rv = menu.findViewById(R.id.rv_menu);
        assertTrue(AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 3));
        return menu;
    }

    /** Taps the level's row in the menu and opens the play screen it starts, at its start count-down. */
    private static SchultePlayActivity start(SchulteMenuActivity menu, int level) {
        RecyclerView rv = menu.findViewById(R.id.rv_menu);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(level).itemView.performClick();
        SchultePlayActivity play = (SchultePlayActivity) AppRun.follow();
        // Window focus is given by hand, as a shown window would get it, before the hidden cells
        // are checked.
        play.onWindowFocusChanged(true);
        // the numbers stay hidden during the count-down
        assertEquals("?", cell(play.findViewById(R.id.gv_schulte), 0));
        return play;
    }

    /** The play screen of the level, after the start count-down. */
    private static SchultePlayActivity play(SchulteMenuActivity menu, int level) {
        SchultePlayActivity play = start(menu, level);
        GridView grid = play.findViewById(R.id.gv_schulte);
        // 4_000 on AppRun's clock is enough for the count-down to end; the digit check on cell 0
        // proves the numbers are now showing.
        AppRun.pass(4_000);
        assertTrue(cell(grid, 0).matches("[0-9]+"));
        return play;
    }

    private static String cell(GridView grid, int position) {
        // The cell is built afresh from the adapter with no convert view, so its text can be read
        // even when the grid has laid out no children.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_schulte)).getText().toString();
    }

    private static void tap(GridView grid, String number) {
        // The grid's items are the numbers as strings; the first cell whose item equals the text
        // is clicked, and a missing number fails the test.
        for (int i = 0; i < grid.getCount(); i++) {
            if (number.equals(grid.getItemAtPosition(i))) {
                // One tick passes before each tap, so the taps fall at separate moments of the
                // game's clock.
                AppRun.pass(1);
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + number);
    }

    /** The popup the play screen showed last (count-down or game over). */
    private static PopupWindow popup() {
        // The count-down and the game-over popups are both read through the application's latest
        // popup window.
        return shadowOf(AppRun.app()).getLatestPopupWindow();
    }

    /** The time the game-over popup shows. */
    private static String shown() {
        return ((TextView) popup().getContentView().findViewById(R.id.tv_result)).getText().toString();
    }

    private static Db.GameResult result(String uid, String gameId) {
        // Finds the stored result for that user and game id; the tests wait while it is still
        // null, that is, until the game has been sent.
        return Db.find(StubServer.db().gameResults, r -> uid.equals(r.uid) && gameId.equals(r.gameId));
    }

    @Test
    public void playsALevelInOrderAndTheTimeIsSentAndRanked() {
        // Level row 1 is the 4x4 grid, whose results are stored under game id "2".
        SchultePlayActivity play = play(menu(), 1);
        GridView grid = play.findViewById(R.id.gv_schulte);
        // the 4x4 level: a grid of 4 columns holding 1..16
        assertEquals(4, grid.getNumColumns());
        assertEquals(16, grid.getCount());
        // Tapping 2 first leaves the game waiting for 1, so the loop from 1 to 16 still completes
        // it.
        tap(grid, "2"); // out of order: refused, the game goes on waiting for 1
        for (int n = 1; n <= 16; n++) {
            tap(grid, String.valueOf(n));
        }
        assertTrue(AppRun.waitFor(() -> result("1002", "2") != null));
        int time = result("1002", "2").useTime;
        // The game-over popup is ready once its time text ends with the ” seconds mark.
        assertTrue(AppRun.waitFor(() -> popup().isShowing() && shown().endsWith("”")));
        // the result closed by the back key or a tap outside: the game is no longer dimmed
        popup().dismiss();
        // After dismissal, the window alpha must be back to a full 1.
        assertEquals(1f, play.getWindow().getAttributes().alpha, 0f);

        // the ranking of the level, fastest first: this user's time, then the seed player's slower one
        SchulteRankActivity rank = AppRun.open(new Intent(AppRun.app(), SchulteRankActivity.class));
        ViewPager pager = rank.findViewById(R.id.view_pager);
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null));
        pager.setCurrentItem(1);
        RecyclerView rows = ((SchulteRankFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1)).getView().findViewById(R.id.mylv_course);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        List<RankBean> list = ((RankAdapter) rows.getAdapter()).getData();
        // Rows come fastest first, so this run's time must lead and sort ahead of the seed
        // player's 21000 ms.
        assertEquals(Arrays.asList(String.valueOf(time), "21000"), Arrays.asList(list.get(0).getUseTime(), list.get(1).getUseTime()));
        // the seed player's 21000 ms as its row shows it
        rows.layout(0, 0, 1080, 1920);
        // 21000 ms shows as 21.000, seconds to three decimals, followed by the ” mark.
        assertEquals("21.000”", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time)).getText().toString());

        // the ranking recreated (turned, or brought back after its process ended) lists the same level
        ActivityController<SchulteRankActivity> turned = AppRun.build(SchulteRankActivity.class, new Intent(AppRun.app(), SchulteRankActivity.class));
        ViewPager first = turned.get().findViewById(R.id.view_pager);
        assertTrue(AppRun.waitFor(() -> first.getAdapter() != null));
        first.setCurrentItem(1);
        turned.recreate();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the page-1 fragment the recreated activity got back from its fragment
        // manager.
        Fragment level = turned.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        RecyclerView restored = level.getView().findViewById(R.id.mylv_course);
        // The restored page must load the same two rows, showing that it still lists level 1.
        assertTrue(AppRun.waitFor(() -> restored.getAdapter().getItemCount() == 2));
    }

    @Test
    public void theBestTimeIsShownAndKeptOverASlowerGame() {
        // User 1001 starts with a best time of 9200 ms on level 0, which the best label shows
        // before play.
        AppRun.signIn("1001", "13800000001");
        SchultePlayActivity play = play(menu(), 0);
        TextView best = play.findViewById(R.id.tv_result);
        assertEquals(SchultePlayActivity.getFormatHMS(9200), best.getText().toString());
        GridView grid = play.findViewById(R.id.gv_schulte);
        assertEquals(9, grid.getCount());
        for (int n = 1; n <= 9; n++) {
            tap(grid, String.valueOf(n));
        }
        // Played straight through, the 3x3 game beats 9200 ms, so the stored time drops below it.
        assertTrue(AppRun.waitFor(() -> result("1001", "1").useTime < 9200));
        int fast = result("1001", "1").useTime;
        assertTrue(AppRun.waitFor(() -> popup().isShowing()));
        String fastShown = shown();
        // again, slower this time: the shorter time stays the best, here and on the server
        popup().getContentView().findViewById(R.id.iv_again).performClick();
        AppRun.pass(4_000);
        // After the new count-down, the best label shows the fast time in the game-over popup's
        // own format.
        assertEquals(fastShown, best.getText().toString());
        // Letting 20_000 pass makes this game slower than the fast one, so the stored best must
        // not change.
        AppRun.pass(20_000);
        for (int n = 1; n <= 9; n++) {
            tap(grid, String.valueOf(n));
        }
        assertTrue(AppRun.waitFor(() -> popup().isShowing()));
        assertEquals(fast, result("1001", "1").useTime);
        // There is still exactly one row for user 1001 and game "1": the slower time neither
        // replaced it nor added a second row.
        assertEquals(1, Db.filter(StubServer.db().gameResults, r -> "1001".equals(r.uid) && "1".equals(r.gameId)).size());
    }

    @Test
    public void aCountDownClosedWithTheBackKeyStartsNoGameOnTheScreenLeft() {
        SchultePlayActivity play = start(menu(), 0);
        // The count-down popup is dismissed and back is pressed; after a further 4_000 the cells
        // must still read "?".
        popup().dismiss();
        play.onBackPressed();
        AppRun.pass(4_000);
        assertEquals("?", cell(play.findViewById(R.id.gv_schulte), 0));
    }

    @Test
    public void aSignedOutPlayersTimeIsNotStored() {
        MainApplication.setUiD(AppRun.app(), "0");
        SchultePlayActivity play = play(menu(), 0);
        GridView grid = play.findViewById(R.id.gv_schulte);
        for (int n = 1; n <= 9; n++) {
            tap(grid, String.valueOf(n));
        }
        assertTrue(AppRun.waitFor(() -> popup().isShowing() && popup().getContentView().findViewById(R.id.iv_home) != null));
        // The game-over popup's home button finishes the play screen.
        popup().getContentView().findViewById(R.id.iv_home).performClick();
        assertTrue(play.isFinishing());
        // A store total of 3 results is the count the test expects when the finished game was not
        // stored.
        assertEquals(3, StubServer.db().gameResults.size());
    }
}

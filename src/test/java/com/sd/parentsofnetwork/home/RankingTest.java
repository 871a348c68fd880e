package com.sd.parentsofnetwork.home;

import static com.sd.parentsofnetwork.home.Screens.opened;
import static com.sd.parentsofnetwork.home.Screens.row;
import static com.sd.parentsofnetwork.home.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.online.RankingActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import stubserver.Db;
import stubserver.StubServer;

/**
 * Job: the weekly online-time ranking, fed by the time the app reports when it goes to the background.
 * MainApplication times the visit with System.currentTimeMillis(); instrumenting its package lets
 * that clock follow the time the test lets pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sd.parentsofnetwork.common")
public class RankingTest {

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

    /** The users of the server's 7-day ranking, most time first. */
    private static List<Db.User> ranked() {
        Db db = StubServer.db();
        String from = Db.dateDaysAgo(6);
        List<Db.User> users = Db.filter(db.users, u -> db.onlineSeconds(u.uid, from) > 0);
        users.sort((a, b) -> Long.compare(db.onlineSeconds(b.uid, from), db.onlineSeconds(a.uid, from)));
        return users;
    }

    /** The ranking screen, opened from the 学院 tab's ranking entry. */
    private static RankingActivity openRanking(MainActivity main) {
        RadioGroup tabs = main.findViewById(R.id.lay_tab);
        tap(tabs.getChildAt(1));
        AppRun.waitFor(() -> main.findViewById(R.id.ll_online) != null);
        tap(main.findViewById(R.id.ll_online));
        return AppRun.open(opened(RankingActivity.class));
    }

    @Test
    public void theTimeSpentInTheAppIsReportedInTheBackgroundAndRanked() {
        Db db = StubServer.db();
        AppRun.signIn("1001", "13800000001");
        String today = Db.today();
        long before = db.onlineSeconds("1001", today);

        // the user spends 30 minutes in the app, then leaves it
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(AppRun.app(), MainActivity.class)).setup();
        AppRun.pass(30 * 60_000);
        main.pause().stop();
        assertTrue(AppRun.waitFor(() -> db.onlineSeconds("1001", today) > before));

        // back in the app: the ranking is the server's
        main.start().resume();
        RankingActivity ranking = openRanking(main.get());
        RecyclerView list = ranking.findViewById(R.id.rv);
        List<Db.User> users = ranked();
        assertTrue(AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == users.size()));
        for (int i = 0; i < users.size(); i++) {
            View item = row(list, i);
            assertEquals(String.valueOf(i + 1), ((TextView) item.findViewById(R.id.tv_rank)).getText().toString());
            assertEquals(users.get(i).nickName, ((TextView) item.findViewById(R.id.tv_nick)).getText().toString());
        }
        assertEquals(db.user("1001"), users.get(0));
        assertEquals("当前排名：1", ((TextView) ranking.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals(db.user("1001").nickName, ((TextView) ranking.findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void aUserWithoutTimeIsNotRankedAndAnEmptyWeekShowsNothing() {
        Db db = StubServer.db();
        MainActivity main = Screens.main("1003", "13800000003");
        RankingActivity ranking = openRanking(main);
        TextView myRank = ranking.findViewById(R.id.tv_rank);
        assertTrue(AppRun.waitFor(() -> "暂无排名".equals(myRank.getText().toString())));
        RecyclerView list = ranking.findViewById(R.id.rv);
        assertEquals(ranked().size(), ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        db.onlineTimes.clear();
        RankingActivity empty = AppRun.open(new Intent(AppRun.app(), RankingActivity.class));
        assertTrue(AppRun.waitFor(() -> empty.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, empty.findViewById(R.id.rv).getVisibility());
    }

    @Test
    public void aSignedOutUserReportsNoTime() {
        Db db = StubServer.db();
        int rows = db.onlineTimes.size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(AppRun.app(), MainActivity.class)).setup();
        AppRun.pass(30 * 60_000);
        main.pause().stop();
        AppRun.waitFor(() -> true);
        assertEquals(rows, db.onlineTimes.size());
    }
}

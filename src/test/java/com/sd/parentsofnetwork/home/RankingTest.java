package com.sd.parentsofnetwork.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.online.RankingActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.Db;

/**
 * Job: the weekly online-time ranking, fed by the time the app reports when it goes to the background.
 * MainApplication times a visit with System.currentTimeMillis(); instrumenting its package makes that
 * clock follow the time the test lets pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sd.parentsofnetwork.common")
public class RankingTest extends AppTest {

    /** MainApplication counts started screens in a static field, which outlives the screens of earlier tests. */
    @Before
    public void noScreenStarted() throws ReflectiveOperationException {
        Field count = MainApplication.class.getDeclaredField("count");
        count.setAccessible(true);
        count.setInt(null, 0);
    }

    /** The users of the server's 7-day ranking, most time first. */
    private List<Db.User> ranked() {
        String from = Db.dateDaysAgo(6);
        List<Db.User> users = Db.filter(db.users, u -> db.onlineSeconds(u.uid, from) > 0);
        users.sort((a, b) -> Long.compare(db.onlineSeconds(b.uid, from), db.onlineSeconds(a.uid, from)));
        return users;
    }

    /** The ranking, opened from the 学院 tab's ranking entry. */
    private static RankingActivity openRanking(MainActivity main) {
        tap(((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(1));
        tap(main.findViewById(R.id.ll_online));
        return AppRun.open(opened("RankingActivity"));
    }

    /** The main screen, which the user leaves (the app goes to the background) after half an hour. */
    private static ActivityController<MainActivity> halfAnHourInTheApp() {
        ActivityController<MainActivity> main = AppRun.build(MainActivity.class,
                new Intent(AppRun.app(), MainActivity.class));
        AppRun.pass(30 * 60_000);
        return main.pause().stop();
    }

    @Test
    public void theTimeSpentInTheAppIsReportedInTheBackgroundAndRanked() {
        AppRun.signIn("1001", "13800000001");
        long before = db.onlineSeconds("1001", Db.today());
        ActivityController<MainActivity> main = halfAnHourInTheApp();
        assertTrue(AppRun.waitFor(() -> db.onlineSeconds("1001", Db.today()) > before));

        // back in the app: the server's ranking, with the user now on top
        RankingActivity ranking = openRanking(main.start().resume().get());
        RecyclerView list = ranking.findViewById(R.id.rv);
        List<Db.User> users = ranked();
        assertEquals(db.user("1001"), users.get(0));
        assertTrue(AppRun.waitFor(() -> data(list).size() == users.size()));
        for (int i = 0; i < users.size(); i++) {
            View item = row(list, i);
            assertEquals(String.valueOf(i + 1), text(item.findViewById(R.id.tv_rank)));
            assertEquals(users.get(i).nickName, text(item.findViewById(R.id.tv_nick)));
        }
        assertEquals("当前排名：1", text(ranking.findViewById(R.id.tv_rank)));
    }

    @Test
    public void signedOutNothingIsReportedNoTimeNoRankAndAnEmptyWeekShowsNothing() {
        int rows = db.onlineTimes.size();
        halfAnHourInTheApp();
        AppRun.pass(0);
        assertEquals(rows, db.onlineTimes.size());

        RankingActivity ranking = openRanking(main("1003"));
        assertTrue(AppRun.waitFor(() -> "暂无排名".equals(text(ranking.findViewById(R.id.tv_rank)))));
        assertEquals(ranked().size(), data(ranking.findViewById(R.id.rv)).size());

        db.onlineTimes.clear();
        RankingActivity empty = AppRun.open(new Intent(AppRun.app(), RankingActivity.class));
        assertTrue(AppRun.waitFor(() -> empty.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, empty.findViewById(R.id.rv).getVisibility());
    }
}

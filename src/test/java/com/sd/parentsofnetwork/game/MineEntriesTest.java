package com.sd.parentsofnetwork.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MainGrid;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.TongZhiShu;
import com.sd.parentsofnetwork.ui.medal.MedalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    }

    @After
    public void tearDown() {
        MainApplication.setUiD(AppRun.app(), "0");
        server.stop();
    }

    /** The main screen's mine tab, once it has the user's card from the server. */
    private static View mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(2).performClick();
        TextView nick = main.findViewById(R.id.tv_nick);
        assertTrue(AppRun.waitFor(() -> "小雨妈妈".contentEquals(nick.getText())));
        while (AppRun.nextStarted() != null) {
            // screens started on the way are not what the tests follow
        }
        return main.findViewById(R.id.fl_main);
    }

    /** Clicks a view and opens the screen it starts. */
    private static <T extends Activity> T click(View v) {
        v.performClick();
        AppRun.pass(1);
        return (T) AppRun.follow();
    }

    @Test
    public void theMedalsShowTheUsersBadgesAndEnrolledGradesAndOpenTheNotice() {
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
        badges.measure(0, 0);
        badges.layout(0, 0, 1080, 200);
        MedalActivity medal = click(badges.findViewHolderForAdapterPosition(0).itemView);
        RecyclerView all = medal.findViewById(R.id.rv_num);
        assertTrue(AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().equals(db.badgesOf("1001"))));
        assertEquals("小雨妈妈", ((TextView) medal.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(View.VISIBLE, medal.findViewById(R.id.iv_role).getVisibility());
        GridView grades = medal.findViewById(R.id.gv_level);
        for (int i = 0; i < 9; i++) {
            String icon = ((MainGrid) grades.getAdapter().getItem(i)).iconUrl;
            assertEquals("grade " + i, i == 5, icon != null && !icon.isEmpty());
        }
        TongZhiShu notice = click(medal.findViewById(R.id.tv_menu));
        String url = shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(MainApplication.getURL() + "/Service/TZSandBYZ.aspx?Uid=1001&Type=1&Sign="));
    }
}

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

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.MyConsultingActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.activity.sub.user.Invitefriends;
import com.sd.parentsofnetwork.ui.activity.sub.user.SetClass;
import com.sd.parentsofnetwork.ui.circle.FriendHomeActivity;
import com.sd.parentsofnetwork.ui.clock.CircleActivity;
import com.sd.parentsofnetwork.ui.course.CompanyListActivity;
import com.sd.parentsofnetwork.ui.medal.MedalActivity;
import com.sd.parentsofnetwork.ui.mine.MyAttentionActivity;
import com.sd.parentsofnetwork.ui.mine.MyCollectionActivity;
import com.sd.parentsofnetwork.ui.mine.MyIntegralActivity;
import com.sd.parentsofnetwork.ui.mine.MyOrderActivity;
import com.sd.parentsofnetwork.ui.test.MyTestActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: the Mine tab - profile card, badges and the entries (MyUserInfoGetByUid0713). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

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

    /** Switches the main screen to its third tab (我的). */
    private static void mineTab(MainActivity main) {
        RadioGroup tabs = main.findViewById(R.id.lay_tab);
        tap(tabs.getChildAt(2));
        AppRun.waitFor(() -> main.findViewById(R.id.tv_nick) != null);
    }

    @Test
    public void showsTheProfileCardAndBadgesAndOpensEachEntry() {
        Db db = StubServer.db();
        Screens.enrol("1001");
        db.addPointsLog("1001", "完成打卡", 10);
        MainActivity main = Screens.main("1001", "13800000001");
        mineTab(main);
        TextView nick = main.findViewById(R.id.tv_nick);
        assertTrue(AppRun.waitFor(() -> StringUtil.cutName(db.user("1001").nickName).equals(nick.getText().toString())));
        // enrolled: the member badge; an unread points entry: the dot on 学分
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_role).getVisibility());
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.v_new_xf).getVisibility() == View.VISIBLE));
        RecyclerView badges = main.findViewById(R.id.rv_num);
        int earned = db.badgesOf("1001").size();
        assertTrue(earned > 0);
        assertTrue(AppRun.waitFor(() -> badges.getAdapter().getItemCount() == Math.min(4, earned)));
        tap(row(badges, 0));
        opened(MedalActivity.class);

        tap(main.findViewById(R.id.civ_head));
        Intent home = opened(FriendHomeActivity.class);
        assertEquals("1001", home.getStringExtra("id"));
        Object[][] entries = {
                {R.id.tv_xf, MyIntegralActivity.class}, {R.id.ll_card, RuXueBaoMing.class},
                {R.id.tv_sc, MyCollectionActivity.class}, {R.id.tv_gz, MyAttentionActivity.class},
                {R.id.tv_hc, MyOrderActivity.class}, {R.id.fx, Invitefriends.class},
                {R.id.tv_hzda, MyConsultingActivity.class}, {R.id.tv_wdcs, MyTestActivity.class},
                {R.id.tv_zxkf, SetClass.class}};
        for (Object[] entry : entries) {
            tap(main.findViewById((Integer) entry[0]));
            opened((Class<?>) entry[1]);
        }
        tap(main.findViewById(R.id.tv_wddd));
        assertEquals("2", opened(CircleActivity.class).getStringExtra(CircleActivity.KEY_TYPE));
        tap(main.findViewById(R.id.tv_yjfk));
        assertEquals(CompanyListActivity.TYPE_MY, opened(CompanyListActivity.class).getStringExtra(CompanyListActivity.TYPE_MY));
        tap(main.findViewById(R.id.tv_gywm));
        assertTrue(opened(WebViewNewActivity.class).getStringExtra("postData").contains("openid=1001"));
    }

    @Test
    public void signedOutTheCardAsksToSignInAndEveryEntryOpensTheSignIn() {
        MainActivity main = AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        mineTab(main);
        TextView nick = main.findViewById(R.id.tv_nick);
        assertEquals(main.getString(R.string.to_login), nick.getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_role).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.v_new_xf).getVisibility());
        int[] entries = {R.id.civ_head, R.id.tv_xf, R.id.tv_sc, R.id.tv_hc, R.id.tv_wddd, R.id.tv_zxkf, R.id.tv_gywm};
        for (int id : entries) {
            tap(main.findViewById(id));
            opened(LoginNewActivity.class);
        }
    }
}

/*
 * Checks the Mine tab of an enrolled user who has an unread points entry. It checks the nickname
 * as StringUtil.cutName shortens it, the member badge, the dot on the points entry, and a badge
 * list of at most four. It also checks the screen that each entry of the tab opens. The server
 * data is set up before main(), so the tab's first load already reflects it.
 */
package com.sd.parentsofnetwork.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.clock.CircleActivity;
import com.sd.parentsofnetwork.ui.course.CompanyListActivity;
import com.sd.parentsofnetwork.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the Mine tab - profile card, badges and the entries (MyUserInfoGetByUid0713); signed out: HomeTabTest. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTest {

    @Test
    public void showsTheProfileCardAndBadgesAndOpensEachEntry() {
        enrol("1001");
        // Added before the screen opens, so the first profile load sees a 10-point log entry.
        db.addPointsLog("1001", "完成打卡", 10);
        View mine = mineTab(main("1001"));
        // The profile loads asynchronously; the expected nickname is the server's, shortened the
        // same way the tab shortens it.
        assertTrue(AppRun.waitFor(() -> StringUtil.cutName(db.user("1001").nickName).equals(text(mine.findViewById(R.id.tv_nick)))));
        // enrolled: the member badge; an unread points entry: the dot on 学分
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_role).getVisibility());
        assertTrue(AppRun.waitFor(() -> mine.findViewById(R.id.v_new_xf).getVisibility() == View.VISIBLE));
        RecyclerView badges = mine.findViewById(R.id.rv_num);
        int earned = db.badgesOf("1001").size();
        // The badge row shows at most four: 6 earned badges give 4 rows, 2 give 2. At least one
        // must be earned for row 0 to exist.
        assertTrue(earned > 0 && badges.getAdapter().getItemCount() == Math.min(4, earned));
        opens(row(badges, 0), "MedalActivity");
        assertEquals("1001", opens(mine.findViewById(R.id.civ_head), "FriendHomeActivity").getStringExtra("id"));
        // Each pair is a view id and the screen its tap must start; the id is boxed, so it is cast
        // back to Integer below.
        Object[][] entries = {
                {R.id.tv_xf, "MyIntegralActivity"}, {R.id.ll_card, "RuXueBaoMing"},
                {R.id.tv_sc, "MyCollectionActivity"}, {R.id.tv_gz, "MyAttentionActivity"},
                {R.id.tv_hc, "MyOrderActivity"}, {R.id.fx, "Invitefriends"},
                {R.id.tv_hzda, "MyConsultingActivity"}, {R.id.tv_wdcs, "MyTestActivity"},
                {R.id.tv_zxkf, "SetClass"}};
        for (Object[] entry : entries) {
            opens(mine.findViewById((Integer) entry[0]), (String) entry[1]);
        }
        // The class is checked by its last two name parts, and the "my circles" entry passes type
        // "2" under KEY_TYPE.
        assertEquals("2", opens(mine.findViewById(R.id.tv_wddd), "clock.CircleActivity").getStringExtra(CircleActivity.KEY_TYPE));
        Intent my = opens(mine.findViewById(R.id.tv_yjfk), "CompanyListActivity");
        // The extra stored under the key TYPE_MY must hold the value TYPE_MY itself.
        assertEquals(CompanyListActivity.TYPE_MY, my.getStringExtra(CompanyListActivity.TYPE_MY));
        Intent feedback = opens(mine.findViewById(R.id.tv_gywm), "WebViewNewActivity");
        // The web screen gets the uid in its POST data as openid, not in its URL.
        assertTrue(feedback.getStringExtra("postData").contains("openid=1001"));
    }
}

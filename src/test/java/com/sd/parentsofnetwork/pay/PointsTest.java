package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;
import com.sd.parentsofnetwork.ui.activity.sub.user.Invitefriends;
import com.sd.parentsofnetwork.ui.mine.MyIntegralActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: points (学分) - balance and history (MyIntegralActivity, opened from the Mine tab). */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends PayTestBase {

    private MyIntegralActivity openPoints() {
        MyIntegralActivity points = AppRun.open(fromMineTab(R.id.tv_xf, MyIntegralActivity.class));
        assertTrue(AppRun.waitFor(() -> !text(points, R.id.tv_integral).isEmpty()));
        RecyclerView rv = points.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return points;
    }

    /** The history row with the title. */
    private static View row(MyIntegralActivity points, String title) {
        RecyclerView rv = points.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void showsTheBalanceAndWhatPointsWereSpentOn() {
        AppRun.signIn("1001", "13800000001");
        db.user("1001").jiFen = "1500";
        db.addPointsLog("1001", "邀请好友奖励", 1500);
        // spend points on a theme course through the pay screen
        Intent in = new Intent(AppRun.app(), ZhuTiPay.class).putExtra("ThemeId", "5").putExtra("price", "129");
        ZhuTiPay pay = AppRun.open(in);
        assertTrue(AppRun.waitFor(() -> !text(pay, R.id.jifenshiy).isEmpty()));
        click(pay, R.id.rl_jifen);
        click(pay, R.id.btn_pay);
        confirm();
        assertTrue(toast("购买成功"));

        MyIntegralActivity points = openPoints();
        assertEquals("210", text(points, R.id.tv_integral));
        assertEquals("小雨妈妈", text(points, R.id.tv_nick));
        View spent = row(points, "兑换" + db.theme("5").name);
        assertNotNull(spent);
        assertEquals("-1290", ((TextView) spent.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, spent.findViewById(R.id.v_new).getVisibility());
        assertEquals("+1500", ((TextView) row(points, "邀请好友奖励").findViewById(R.id.tv_num)).getText().toString());
        // seen now: the server marks them, the next visit shows them as read
        assertTrue(AppRun.waitFor(() -> db.accountLogs.stream().allMatch(a -> "1".equals(a.isLook))));
        points = openPoints();
        assertEquals(View.GONE, row(points, "邀请好友奖励").findViewById(R.id.v_new).getVisibility());

        click(points, R.id.tv_help);
        Intent help = started(WebViewNewActivity.class);
        assertTrue(help.getStringExtra("url").endsWith("/Service/xieyi/jifen.html"));
        click(points, R.id.btn);
        assertNotNull(started(Invitefriends.class));
    }

    @Test
    public void aUserWithoutPointsSeesAnEmptyHistory() {
        AppRun.signIn("1002", "13800000002");
        MyIntegralActivity points = openPoints();
        assertEquals("0", text(points, R.id.tv_integral));
        RecyclerView rv = points.findViewById(R.id.rv);
        // no rows: the adapter shows its empty view instead
        assertEquals(0, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}

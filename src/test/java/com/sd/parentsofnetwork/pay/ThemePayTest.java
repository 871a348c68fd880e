/*
 * Exercises ZhuTiPay, the course purchase screen, against the stub server. It covers Alipay orders
 * answered as cancelled or paid, points purchases with their effect on the balance and account
 * log, and the server's refusals. Points are seeded by setting a user's jiFen in the Db directly,
 * and Alipay's answer is scripted through PayTask. The last test reads MyIntegralActivity's
 * balance and history, finding rows by title in the laid-out list, and checks that viewing the
 * history marks it read.
 */
package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;
import com.sd.parentsofnetwork.ui.mine.MyIntegralActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

/** Jobs: buy a theme or topic course (ZhuTiPay, opened by the theme page with ThemeId and price); points (MyIntegralActivity, from the Mine tab). */
@RunWith(RobolectricTestRunner.class)
public class ThemePayTest extends PayTestBase {

    @Test
    public void buysAThemeCourseByAlipayThenWithPoints() {
        AppRun.signIn("1001", "13800000001");
        ZhuTiPay pay = themePay("5", null);
        assertEquals(db.theme("5").name, text(pay, R.id.tv_ThemeName));
        // The points price shown for theme 5 is 1290, the figure the later balances are worked
        // from.
        assertEquals("1290", text(pay, R.id.jifenshiy));
        // Alipay: the order is made, the payment cancelled, the order stays unpaid
        click(pay, R.id.rl_aliPay);
        click(pay, R.id.btn_pay);
        assertTrue(toast("支付失败"));
        Db.Order o = orders("1001").get(0);
        // A theme-course order carries type "2".
        assertEquals("2", o.type);
        assertFalse(o.paid);
        // The order string handed to Alipay contains the server's order number, which ties the
        // payment to this order.
        assertTrue(PayTask.lastOrderInfo().contains(o.orderNum));
        // with points the server accepts (given by the test), the course is bought at once
        db.user("1001").jiFen = "1500";
        pay = themePay("5", null);
        click(pay, R.id.rl_jifen);
        click(pay, R.id.btn_pay);
        confirm();
        assertTrue(toast("购买成功"));
        // A successful points purchase closes the screen.
        assertTrue(pay.isFinishing());
        // The points order is at index 1; the cancelled Alipay order stays at index 0, unpaid.
        assertTrue(orders("1001").get(1).paid);
        assertEquals("210", db.user("1001").jiFen);
        assertEquals("-1290", db.accountLogs.get(0).credit);
        // The purchase also gives the user a start record for the theme.
        assertNotNull(db.themeStart("1001", db.theme("5")));
    }

    @Test
    public void refusesWhatTheRulesDoNotAllow() {
        AppRun.signIn("1001", "13800000001");
        ZhuTiPay pay = themePay("5", null);
        click(pay, R.id.rl_wechatPay);
        click(pay, R.id.btn_pay);
        // The WeChat choice is refused with this message and goes no further.
        assertTrue(toast("请下载最新版本的微信完成支付"));
        click(pay, R.id.rl_jifen);
        click(pay, R.id.btn_pay);
        confirm();
        // The user's starting points do not cover the price, and a refused points purchase creates
        // no order.
        assertTrue(toast("学分不足"));
        assertTrue(orders("1001").isEmpty());
        // bought already (with points the test gave): the server refuses another order
        db.user("1001").jiFen = "1290";
        pay = themePay("5", null);
        click(pay, R.id.rl_jifen);
        click(pay, R.id.btn_pay);
        confirm();
        assertTrue(toast("购买成功"));
        pay = themePay("5", null);
        click(pay, R.id.rl_aliPay);
        click(pay, R.id.btn_pay);
        // Once a paid order for the theme exists, the server refuses a new Alipay order, so the
        // count stays at one.
        assertTrue(toast("您已购买该课程"));
        assertEquals(1, orders("1001").size());
    }

    @Test
    public void buysTopicCoursesWithPointsAndByAlipay() {
        AppRun.signIn("1002", "13800000002");
        db.user("1002").jiFen = "700";
        ZhuTiPay pay = themePay("12", "2");
        // The topic course is opened with type "2" and a points price of 690, which the seeded 700
        // covers.
        assertEquals("690", text(pay, R.id.jifenshiy));
        click(pay, R.id.rl_jifen);
        click(pay, R.id.btn_pay);
        confirm();
        assertTrue(toast("购买成功"));
        // A topic-course order is stored with type "4", unlike the theme order's "2".
        assertEquals("4", orders("1002").get(0).type);
        assertTrue(orders("1002").get(0).paid);
        // Alipay answers paid (the test's call): back to the main screen; the server's paid notice is the test's call too
        PayTask.answerPaid(true);
        pay = themePay("13", "2");
        click(pay, R.id.rl_aliPay);
        click(pay, R.id.btn_pay);
        // On Alipay success the app starts the main screen and shows "支付成功", yet the server order
        // stays unpaid until payOrder records the payment.
        assertNotNull(started(MainActivity.class));
        assertTrue(toast("支付成功"));
        Db.Order byAlipay = orders("1002").get(1);
        assertFalse(byAlipay.paid);
        db.payOrder(byAlipay);
        // The start record for theme 13 exists only after payOrder.
        assertNotNull(db.themeStart("1002", db.theme("13")));
    }

    private static MyIntegralActivity openPoints() {
        MyIntegralActivity points = AppRun.open(fromMineTab(R.id.tv_xf, MyIntegralActivity.class));
        // The balance field fills when the server answers; only then is the history list laid out
        // so its rows exist.
        assertTrue(AppRun.waitFor(() -> !text(points, R.id.tv_integral).isEmpty()));
        laidOut(points.findViewById(R.id.rv));
        return points;
    }

    /** The history row with the title, or null. */
    private static View row(MyIntegralActivity points, String title) {
        // Only laid-out children are scanned, so a title whose row falls outside the layout is not
        // found and null is returned.
        RecyclerView rv = points.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (title.equals(text(rv.getChildAt(i), R.id.tv_name))) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pointsShowTheBalanceAndHistory() {
        AppRun.signIn("1001", "13800000001");
        db.user("1001").jiFen = "1005";
        // The two logs add up to the seeded balance: 1000 + 5 = 1005.
        db.addPointsLog("1001", "邀请好友奖励", 1000);
        db.addPointsLog("1001", "每日签到", 5);
        MyIntegralActivity points = openPoints();
        assertEquals("1005", text(points, R.id.tv_integral));
        assertEquals("小雨妈妈", text(points, R.id.tv_nick));
        View gift = row(points, "邀请好友奖励");
        assertEquals("+1000", text(gift, R.id.tv_num));
        assertEquals(View.VISIBLE, gift.findViewById(R.id.v_new).getVisibility());
        assertEquals("+5", text(row(points, "每日签到"), R.id.tv_num));
        // seen now: the server marks them read, the next visit shows no new mark
        assertTrue(AppRun.waitFor(() -> db.accountLogs.stream().allMatch(a -> "1".equals(a.isLook))));
        points = openPoints();
        assertEquals(View.GONE, row(points, "邀请好友奖励").findViewById(R.id.v_new).getVisibility());
        click(points, R.id.tv_help);
        // The help link opens the web view with the points agreement page.
        assertTrue(started(WebViewNewActivity.class).getStringExtra("url").endsWith("/Service/xieyi/jifen.html"));
    }
}

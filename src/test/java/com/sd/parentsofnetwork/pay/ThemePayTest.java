package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

/** Job: buy a theme or topic course (ZhuTiPay, opened by the theme page's buy button with ThemeId and price). */
@RunWith(RobolectricTestRunner.class)
public class ThemePayTest extends PayTestBase {

    /** Opens the pay screen as the theme page does (a topic course adds type "2") and waits for the points line. */
    private ZhuTiPay openPay(String themeId, String type) {
        Intent in = new Intent(AppRun.app(), ZhuTiPay.class);
        in.putExtra("ThemeId", themeId);
        in.putExtra("price", db.theme(themeId).price);
        if (type != null) {
            in.putExtra("type", type);
        }
        ZhuTiPay pay = AppRun.open(in);
        assertTrue(AppRun.waitFor(() -> !text(pay, R.id.jifenshiy).isEmpty()));
        return pay;
    }

    @Test
    public void buysAThemeCourseByAlipayThenWithPoints() {
        AppRun.signIn("1001", "13800000001");
        ZhuTiPay pay = openPay("5", null);
        assertEquals(db.theme("5").name, text(pay, R.id.tv_ThemeName));
        assertEquals("129", text(pay, R.id.tv_price_pay));
        assertEquals("1290", text(pay, R.id.jifenshiy));
        assertEquals("0", text(pay, R.id.jifens));

        // Alipay: the order is made, the payment is cancelled, the order stays unpaid
        click(pay, R.id.rl_aliPay);
        click(pay, R.id.btn_pay);
        assertTrue(ordersOf("1001", 1));
        assertTrue(toast("支付失败"));
        Db.Order o = orders("1001").get(0);
        assertEquals("2", o.type);
        assertEquals("5", o.itemId);
        assertFalse(o.paid);
        assertTrue(PayTask.lastOrderInfo().contains(o.orderNum));

        // with points the server accepts, the course is bought at once
        db.user("1001").jiFen = "1500";
        pay = openPay("5", null);
        click(pay, R.id.rl_jifen);
        click(pay, R.id.btn_pay);
        confirm();
        assertTrue(toast("购买成功"));
        assertTrue(pay.isFinishing());
        Db.Order bought = orders("1001").get(1);
        assertTrue(bought.paid);
        assertEquals("3", bought.payType);
        assertEquals("210", db.user("1001").jiFen);
        assertTrue(db.themeStart("1001", db.theme("5")) != null);
    }

    @Test
    public void refusesWhatTheRulesDoNotAllow() {
        AppRun.signIn("1001", "13800000001");
        // WeChat Pay needs the WeChat app: none here, no order
        ZhuTiPay pay = openPay("5", null);
        click(pay, R.id.rl_wechatPay);
        click(pay, R.id.btn_pay);
        assertTrue(toast("请下载最新版本的微信完成支付"));
        // too few points: refused on the screen, no order
        click(pay, R.id.rl_jifen);
        click(pay, R.id.btn_pay);
        confirm();
        assertTrue(toast("学分不足"));
        assertTrue(orders("1001").isEmpty());
        // a course bought already: the server says so
        db.user("1001").jiFen = "5000";
        paidOrder("1001", "2", "5");
        pay = openPay("5", null);
        click(pay, R.id.rl_aliPay);
        click(pay, R.id.btn_pay);
        assertTrue(toast("您已购买该课程"));
        assertEquals(1, orders("1001").size());
    }

    @Test
    public void buysTopicCoursesWithPointsAndByAlipay() {
        AppRun.signIn("1002", "13800000002");
        db.user("1002").jiFen = "700";
        ZhuTiPay pay = openPay("12", "2");
        assertEquals(db.theme("12").name, text(pay, R.id.tv_ThemeName));
        assertEquals("690", text(pay, R.id.jifenshiy));
        click(pay, R.id.rl_jifen);
        click(pay, R.id.btn_pay);
        confirm();
        assertTrue(toast("购买成功"));
        Db.Order o = orders("1002").get(0);
        assertEquals("4", o.type);
        assertTrue(o.paid);
        assertEquals("10", db.user("1002").jiFen);

        // Alipay answers paid (the test's call): back to the main screen; the server's paid notice is the test's call
        PayTask.answerPaid(true);
        pay = openPay("13", "2");
        click(pay, R.id.rl_aliPay);
        click(pay, R.id.btn_pay);
        assertNotNull(started(MainActivity.class));
        assertTrue(toast("支付成功"));
        Db.Order byAlipay = orders("1002").get(1);
        assertEquals("13", byAlipay.itemId);
        assertFalse(byAlipay.paid);
        db.payOrder(byAlipay);
        assertTrue(db.themeStart("1002", db.theme("13")) != null);
    }
}

/*
 * Robolectric tests of the member upgrade screen, built on PayTestBase helpers. openRecharge opens
 * RechargeActivity, optionally on a pending member order, and waits until the amount due is
 * filled, which shows that the server has answered. One test pays for the first grade by Alipay,
 * first failing and then succeeding on the same pending order, and checks the order fields, the
 * VipActivity message and the price offered next. The other checks the address, phone and WeChat
 * checks that refuse payment before any order exists.
 */
package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.user.RechargeActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

/** Job: member upgrade (RechargeActivity, opened from the study centre; a pending member order opens it with its number). */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends PayTestBase {

    private static RechargeActivity openRecharge(String orderNum) {
        Intent in = new Intent(AppRun.app(), RechargeActivity.class);
        if (orderNum != null) {
            // With dingdanjinru "zhuanti" and ordernum, the screen works on an existing order, so
            // paying again makes no second one.
            in.putExtra("dingdanjinru", "zhuanti").putExtra("ordernum", orderNum);
        }
        RechargeActivity recharge = AppRun.open(in);
        // An empty yingfukuan means the screen has not received its data yet.
        assertTrue(AppRun.waitFor(() -> !text(recharge, R.id.yingfukuan).isEmpty()));
        return recharge;
    }

    @Test
    public void upgradesToTheFirstGradeByAlipay() {
        AppRun.signIn("1002", "13800000002");
        RechargeActivity recharge = openRecharge(null);
        assertEquals("乐乐爸爸", text(recharge, R.id.tv_name));
        assertEquals("红卡会员", text(recharge, R.id.vip1_name));
        assertEquals("365", text(recharge, R.id.yingfukuan));
        assertEquals("李强", text(recharge, R.id.shouhuoxingming));
        type(recharge, R.id.shouhuodizhi, "石家庄市桥西区中山路1号");
        click(recharge, R.id.rl_aliPay);
        click(recharge, R.id.buy_linear);
        // Alipay answers not paid by default, yet the order already exists on the server.
        assertTrue(toast("支付失败"));
        Db.Order o = orders("1002").get(0);
        // The order records type "5", item "1" and the typed address under the DiZhi form key.
        assertEquals("5", o.type);
        assertEquals("1", o.itemId);
        assertEquals("石家庄市桥西区中山路1号", o.form.get("DiZhi"));
        assertFalse(o.paid);
        // the pending order again: Alipay answers paid (the test's call), so does the server's paid notice
        recharge = openRecharge(o.orderNum);
        // The address is typed again, because the reopened screen shows it empty.
        type(recharge, R.id.shouhuodizhi, "石家庄市桥西区中山路1号");
        PayTask.answerPaid(true);
        click(recharge, R.id.rl_aliPay);
        click(recharge, R.id.buy_linear);
        Intent done = started(VipActivity.class);
        // dengji "1" passes the grade reached on to VipActivity.
        assertEquals("1", done.getStringExtra("dengji"));
        // Still one order: the pending order was paid rather than replaced.
        assertEquals(1, orders("1002").size());
        db.payOrder(o);
        VipActivity vip = AppRun.open(done);
        assertTrue(AppRun.waitFor(() -> text(vip, R.id.tv_content).equals("恭喜您升级为红卡会员")));
        // a member now: the first grade can't be picked again
        recharge = openRecharge(null);
        // As a member the amount due moves to 999, and picking the first grade (main_home_ces) is
        // refused with a toast.
        assertEquals("999", text(recharge, R.id.yingfukuan));
        click(recharge, R.id.main_home_ces);
        assertTrue(toast("您已经是尊贵的vip用户"));
    }

    @Test
    public void refusesAnIncompleteAddressAndWeChatWithoutTheApp() {
        AppRun.signIn("1002", "13800000002");
        RechargeActivity recharge = openRecharge(null);
        click(recharge, R.id.buy_linear);
        assertTrue(toast("请输入详细地址"));
        // The address check comes first; after it, a seven-digit phone number is refused.
        type(recharge, R.id.shouhuodianhua, "1380000");
        click(recharge, R.id.buy_linear);
        assertTrue(toast("请输入正确手机号码"));
        type(recharge, R.id.shouhuodianhua, "13800000002");
        type(recharge, R.id.shouhuodizhi, "石家庄市桥西区中山路1号");
        click(recharge, R.id.rl_wechatPay);
        click(recharge, R.id.buy_linear);
        // Without the WeChat app installed, the payment is refused before any order is created.
        assertTrue(toast("请下载最新版本的微信完成支付"));
        assertTrue(orders("1002").isEmpty());
    }
}

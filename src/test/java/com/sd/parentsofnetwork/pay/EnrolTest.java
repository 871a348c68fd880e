/*
 * Robolectric tests of enrolment checkout, built on PayTestBase, whose db, enrolForm, checkout,
 * click, type, text, toast, orders, ordersOf and started helpers are used throughout. Each test
 * signs a seeded user in, moves from the RuXueBaoMing form to OrderActivity and pays by WeChat,
 * Alipay, study card or credit. It then checks both what the app shows and what the stub Db
 * records about orders, coupons and enrolment. No payment is real: WeChat's answer is passed
 * straight to WXPayEntryActivity, PayTask.answerPaid sets Alipay's result, and db.payOrder plays
 * the server's paid notice, so what the client believes and what the server records can be checked
 * apart.
 */
package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.CouponBean;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.mine.InvalidCouponActivity;
import com.sd.parentsofnetwork.ui.mine.MyCouponActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

/** Jobs: enrol (RuXueBaoMing, from the Mine tab), pay the tuition (OrderActivity), see the notice; coupons at the checkout (MyCouponActivity, InvalidCouponActivity). */
@RunWith(RobolectricTestRunner.class)
public class EnrolTest extends PayTestBase {

    /** The WeChat app's answer to the pay request, handed to the result screen as the SDK does. */
    private static WXPayEntryActivity wechatAnswers(int errCode, String orderNum) {
        // A new result screen is opened for each answer, and onResp is called on it directly with
        // the response.
        WXPayEntryActivity result = AppRun.open(new Intent(AppRun.app(), WXPayEntryActivity.class));
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // extData is JSON text with gradeId "3" and the given order number spliced in as a string.
        resp.extData = "{\"gradeId\":\"3\",\"orderNum\":\"" + orderNum + "\"}";
        result.onResp(resp);
        return result;
    }

    @Test
    public void enrolsPaysByWeChatAndSeesTheNotice() {
        AppRun.signIn("1001", "13800000001");
        RuXueBaoMing form = enrolForm();
        // The form comes filled in from user 1001's record, and the notice comes from
        // db.settings.schoolNotice.
        assertEquals("小雨", text(form, R.id.edt_child));
        assertEquals(db.settings.schoolNotice, text(form, R.id.tv_notice));
        OrderActivity order = checkout(form);
        // The checkout preselects the ten-percent-off coupon, so 1280 becomes 1152.
        assertTrue(text(order, R.id.tv_pay_money).contains("1152"));
        click(order, R.id.btn);
        // Holds once 1001 has one order on the server, which the pay button creates before WeChat
        // is asked.
        assertTrue(ordersOf("1001", 1));
        Db.Order o = orders("1001").get(0);
        assertEquals("1152", o.payPrice);
        // WeChat says paid, but the server had no paid notice: not enrolled
        wechatAnswers(BaseResp.ErrCode.ERR_OK, o.orderNum);
        assertTrue(toast("订单未支付"));
        assertFalse(db.isEnrolled("1001"));
        // the server's paid notice (the test's call); the result screen then shows the admission notice
        db.payOrder(o);
        // A second result screen after payOrder; this time it loads the admission notice into its
        // WebView.
        WebView web = wechatAnswers(BaseResp.ErrCode.ERR_OK, o.orderNum).findViewById(R.id.webview);
        assertTrue(AppRun.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        // The notice URL carries the user's Uid and Type=1; fetching it from the stub server shows
        // the greeting for the child.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/Service/TZSandBYZ.aspx?Uid=1001&Type=1"));
        assertTrue(AppRun.fetch(shadowOf(web).getLastLoadedUrl()).contains("恭喜小雨"));
        assertTrue(db.isEnrolled("1001"));
    }

    @Test
    public void aStudyCardPaysTheTuitionOnlyWhenTheServerKnowsIt() {
        AppRun.signIn("1002", "13800000002");
        OrderActivity order = checkout(enrolForm());
        // ll_proxy switches the checkout to paying with a study card, whose code goes into
        // edt_proxy.
        click(order, R.id.ll_proxy);
        click(order, R.id.btn);
        assertTrue(toast("请输入学习码"));
        type(order, R.id.edt_proxy, "CARD-2024-01");
        click(order, R.id.btn);
        // The code is unknown to the server, so the payment is refused and no order is made.
        assertTrue(toast("学习卡无效"));
        assertTrue(orders("1002").isEmpty());
        Db.StudyCard card = new Db.StudyCard();
        card.code = "CARD-2024-01";
        // Once the card is added to Db, the same typed code becomes valid without being typed
        // again.
        db.studyCards.add(card);
        click(order, R.id.btn);
        // A card payment goes straight to the notice page with no pay SDK involved, and the server
        // marks the card used.
        assertTrue(started(WebViewNewActivity.class).getStringExtra("url").contains("/Service/TZSandBYZ.aspx?Uid=1002&Type=1"));
        assertTrue(db.isEnrolled("1002"));
        assertTrue(card.used);
        // enrolled already: the server refuses another enrolment
        order = checkout(enrolForm());
        click(order, R.id.rb_ali);
        click(order, R.id.btn);
        assertTrue(toast("您已报名"));
        // Still the single order from the card payment, so the refused attempt created none.
        assertEquals(1, orders("1002").size());
    }

    @Test
    public void unpaidWaysLeaveTheUserNotEnrolled() {
        AppRun.signIn("1002", "13800000002");
        RuXueBaoMing form = enrolForm();
        // an empty child name: the button stops taking clicks
        form.findViewById(R.id.edt_child).requestFocus();
        click(form, R.id.iv_clear_child);
        // With an empty child name, btn_commit stops taking clicks instead of showing a message.
        assertFalse(form.findViewById(R.id.btn_commit).isClickable());
        type(form, R.id.edt_child, "乐乐");
        OrderActivity order = checkout(form);
        click(order, R.id.rb_ali);
        click(order, R.id.btn);
        // Without PayTask.answerPaid(true), Alipay answers not paid.
        assertTrue(toast("支付失败"));
        click(order, R.id.rb_credit);
        click(order, R.id.btn);
        // Only two orders exist after the WeChat try (the Alipay one and the WeChat one), so the
        // credit attempt made no order.
        assertTrue(toast("学分不足"));
        click(order, R.id.rb_wx);
        click(order, R.id.btn);
        assertTrue(ordersOf("1002", 2));
        // get(1) is the WeChat order, the second one created.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, orders("1002").get(1).orderNum);
        ArrayList<View> shown = new ArrayList<>();
        // The cancel text appears in a dialog, not a toast, so the latest dialog's views are
        // searched for it.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shown, "支付取消", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertTrue(orders("1002").stream().noneMatch(o -> o.paid));
        assertFalse(db.isEnrolled("1002"));
    }

    @Test
    public void withoutACouponPointsPayUpToTheWholePrice() {
        AppRun.signIn("1002", "13800000002");
        // Gives 1002 5000 points before the checkout loads.
        db.user("1002").jiFen = "5000";
        OrderActivity order = checkout(enrolForm());
        // the coupon ticked at the checkout, unticked
        click(order, R.id.ll_coupon);
        MyCouponActivity mine = AppRun.open(started(MyCouponActivity.class));
        assertTrue(coupons(mine, 1).get(0).isChecked);
        // Unticking the preselected coupon returns to the checkout with no coupon chosen.
        click(row(mine, 0).findViewById(R.id.iv_check));
        assertEquals(order.getString(R.string.to_coupon), text(order, R.id.tv_coupon));
        assertTrue(text(order, R.id.cb_point).contains("5000"));
        // 1280 less 500 is 780, so the 5000 points took 500 off the price.
        assertTrue(text(order, R.id.tv_pay_money).contains("780"));
        click(order, R.id.rb_ali);
        click(order, R.id.btn);
        assertTrue(ordersOf("1002", 1));
        assertEquals("780", orders("1002").get(0).payPrice);
        assertEquals(5000, orders("1002").get(0).jiFen);
        // couponId "0" is what the order records when no coupon is used.
        assertEquals("0", orders("1002").get(0).couponId);
    }

    /** The coupons a coupon screen lists, once the server answered with n. */
    @SuppressWarnings("unchecked")
    private static List<CouponBean> coupons(Activity screen, int n) {
        // Waits until the adapter holds exactly n coupons, then lays out the list so that row()
        // finds a view holder.
        RecyclerView rv = screen.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<CouponBean, ?>) rv.getAdapter()).getData().size() == n));
        laidOut(rv);
        return ((BaseQuickAdapter<CouponBean, ?>) rv.getAdapter()).getData();
    }

    private static View row(Activity screen, int position) {
        // Needs coupons() first, because only a laid-out list has a holder for the position;
        // otherwise this throws a NullPointerException.
        return ((RecyclerView) screen.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void picksACouponAtCheckoutAndUsesItUp() {
        AppRun.signIn("1001", "13800000001");
        OrderActivity order = checkout(enrolForm());
        assertTrue(text(order, R.id.tv_pay_money).contains("1152")); // the best one first: 九折 of 1280
        click(order, R.id.ll_coupon);
        MyCouponActivity mine = AppRun.open(started(MyCouponActivity.class));
        // Two usable coupons: the 100-off one listed first, and the ten-percent one ticked as the
        // checkout's current choice.
        List<CouponBean> usable = coupons(mine, 2);
        assertEquals("入学立减券", usable.get(0).getCouponName());
        assertTrue(usable.get(1).isChecked);
        // the expired one is listed apart, marked
        click(mine, R.id.tv_more);
        InvalidCouponActivity invalid = AppRun.open(started(InvalidCouponActivity.class));
        assertEquals("新年券", coupons(invalid, 1).get(0).getCouponName());
        // iv_sta is the mark shown on a coupon that can no longer be used.
        assertEquals(View.VISIBLE, row(invalid, 0).findViewById(R.id.iv_sta).getVisibility());
        // picking 100 off closes the list and the checkout takes it
        click(row(mine, 0).findViewById(R.id.iv_check));
        assertTrue(mine.isFinishing());
        // 1280 less the 100-off coupon is 1180.
        assertTrue(text(order, R.id.tv_pay_money).contains("1180"));
        // Alipay answers paid (the test's call); the server's paid notice (the test's call) uses the coupon up
        PayTask.answerPaid(true);
        click(order, R.id.rb_ali);
        click(order, R.id.btn);
        assertNotNull(started(WebViewNewActivity.class));
        Db.Order o = orders("1001").get(0);
        assertEquals("1", o.couponId);
        assertEquals("1180", o.payPrice);
        db.payOrder(o);
        // Opened directly with the price 1280.0; after payOrder it lists two coupons, and coupon 1
        // now has isFlag "1".
        invalid = AppRun.open(InvalidCouponActivity.newIntent(AppRun.app(), "1280.0"));
        assertTrue(coupons(invalid, 2).stream().anyMatch(c -> "1".equals(c.getCouponId()) && "1".equals(c.getIsFlag())));
    }

    @Test
    public void aUserWithoutCouponsSeesNone() {
        AppRun.signIn("1004", "13800000004");
        OrderActivity order = checkout(enrolForm());
        // With no coupons, the label shows no_use_coupon, and a tap shows the same text as a toast
        // while still opening the list.
        assertEquals(order.getString(R.string.no_use_coupon), text(order, R.id.tv_coupon));
        click(order, R.id.ll_coupon);
        assertTrue(toast(order.getString(R.string.no_use_coupon)));
        MyCouponActivity mine = AppRun.open(started(MyCouponActivity.class));
        coupons(mine, 0);
        click(mine, R.id.tv_more);
        InvalidCouponActivity invalid = AppRun.open(started(InvalidCouponActivity.class));
        // view_no_data becomes visible once the empty answer has arrived.
        assertTrue(AppRun.waitFor(() -> invalid.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE));
    }
}

package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

/** Job: coupons - pick one at the tuition checkout (MyCouponActivity), see the used and expired ones (InvalidCouponActivity). */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends PayTestBase {

    /** The checkout as the enrolment form opens it, once the server's pay info is shown. */
    private OrderActivity checkout() {
        RuXueBaoMing form = AppRun.open(new Intent(AppRun.app(), RuXueBaoMing.class));
        assertTrue(AppRun.waitFor(() -> !text(form, R.id.tv_school).isEmpty()));
        click(form, R.id.btn_commit);
        OrderActivity order = AppRun.open(started(OrderActivity.class));
        assertTrue(AppRun.waitFor(() -> text(order, R.id.tv_pay_money).contains("合计")));
        return order;
    }

    /** The coupon list of a coupon screen, once the server answered. */
    @SuppressWarnings("unchecked")
    private static List<CouponBean> coupons(android.app.Activity screen, int n) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<CouponBean, ?>) rv.getAdapter()).getData().size() == n));
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return ((BaseQuickAdapter<CouponBean, ?>) rv.getAdapter()).getData();
    }

    private static View row(android.app.Activity screen, int position) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void picksACouponAtCheckoutAndUsesItUp() {
        AppRun.signIn("1001", "13800000001");
        OrderActivity order = checkout();
        // the best coupon is picked first: 九折 on 1280
        assertTrue(text(order, R.id.tv_pay_money).contains("1152"));
        click(order, R.id.ll_coupon);
        MyCouponActivity mine = AppRun.open(started(MyCouponActivity.class));
        List<CouponBean> usable = coupons(mine, 2);
        assertEquals("入学立减券", usable.get(0).getCouponName());
        assertTrue(usable.get(1).isChecked);
        assertEquals("满1000元使用", ((android.widget.TextView) row(mine, 0).findViewById(R.id.tv_limit)).getText().toString());

        // the expired one is listed apart, marked
        click(mine, R.id.tv_more);
        InvalidCouponActivity invalid = AppRun.open(started(InvalidCouponActivity.class));
        List<CouponBean> old = coupons(invalid, 1);
        assertEquals("新年券", old.get(0).getCouponName());
        assertEquals(View.VISIBLE, row(invalid, 0).findViewById(R.id.iv_sta).getVisibility());
        assertEquals(View.GONE, row(invalid, 0).findViewById(R.id.iv_check).getVisibility());

        // picking 100 off closes the list; the checkout takes it
        click(row(mine, 0).findViewById(R.id.iv_check));
        assertTrue(mine.isFinishing());
        assertTrue(text(order, R.id.tv_pay_money).contains("1180"));

        // Alipay answers paid (the test's call); the server's paid notice (the test's call) uses the coupon up
        PayTask.answerPaid(true);
        click(order, R.id.rb_ali);
        click(order, R.id.btn);
        Intent notice = started(WebViewNewActivity.class);
        assertNotNull(notice);
        Db.Order o = orders("1001").get(0);
        assertEquals("1", o.couponId);
        assertEquals("1180", o.payPrice);
        assertFalse(o.paid);
        db.payOrder(o);
        assertTrue(db.isEnrolled("1001"));
        invalid = AppRun.open(InvalidCouponActivity.newIntent(AppRun.app(), "1280.0"));
        assertTrue(coupons(invalid, 2).stream().anyMatch(c -> "1".equals(c.getCouponId()) && "1".equals(c.getIsFlag())));
    }

    @Test
    public void aUserWithoutCouponsSeesNone() {
        AppRun.signIn("1004", "13800000004");
        OrderActivity order = checkout();
        assertEquals(order.getString(R.string.no_use_coupon), text(order, R.id.tv_coupon));
        click(order, R.id.ll_coupon);
        assertTrue(toast(order.getString(R.string.no_use_coupon)));
        MyCouponActivity mine = AppRun.open(started(MyCouponActivity.class));
        coupons(mine, 0);
        click(mine, R.id.tv_more);
        InvalidCouponActivity invalid = AppRun.open(started(InvalidCouponActivity.class));
        assertTrue(AppRun.waitFor(() -> invalid.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE));
    }
}

/*
 * Drives one user's order history from start to finish. It leaves a theme-course order and a
 * tuition order unpaid through the purchase screens, then checks how MyOrderActivity's three tabs
 * list them, and pays each order from its row. The Db.Order objects read right after checkout are
 * the server's live records, so their paid flags are read again after each payment attempt. tab()
 * is the shared step: it waits until a tab's list holds the expected number of orders, then lays
 * the list out so its rows can be read and clicked.
 */
package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;
import com.sd.parentsofnetwork.ui.mine.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

/** Job: my orders by state (MyOrderActivity, from the Mine tab), and paying a pending one. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends PayTestBase {

    /** The rows of a tab (0 all, 1 unpaid, 2 paid) once it lists n orders. */
    private static RecyclerView tab(MyOrderActivity orders, int position, int n) {
        // The pager's fragments are found by the tag FragmentPagerAdapter gives them:
        // "android:switcher:", then the pager's view id, then the page position. If that page has
        // not been created yet, the fragment is null and the call fails.
        View page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position).getView();
        RecyclerView rv = page.findViewById(R.id.mylv_course);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The data size alone could match before the list is bound. The item-count check also
        // needs the adapter to report at least one item, which with n = 0 must come from something
        // other than the orders.
        assertTrue(AppRun.waitFor(() -> adapter.getData().size() == n && adapter.getItemCount() > 0));
        return laidOut(rv);
    }

    @Test
    public void listsOrdersByStateAndPaysAPendingOne() {
        AppRun.signIn("1001", "13800000001");
        // a theme course and the tuition, both left unpaid (Alipay cancelled)
        ZhuTiPay pay = themePay("5", null);
        click(pay, R.id.rl_aliPay);
        click(pay, R.id.btn_pay);
        assertTrue(toast("支付失败"));
        OrderActivity checkout = checkout(enrolForm());
        click(checkout, R.id.rb_ali);
        click(checkout, R.id.btn);
        // Both checkouts reach the server asynchronously, so the test waits until exactly two
        // orders exist before reading them.
        assertTrue(ordersOf("1001", 2));
        // orders() keeps the server's order, so index 0 is the theme order made first and index 1
        // is the tuition order.
        Db.Order theme = orders("1001").get(0);
        Db.Order tuition = orders("1001").get(1);

        MyOrderActivity orders = AppRun.open(fromMineTab(R.id.tv_hc, MyOrderActivity.class));
        RecyclerView all = tab(orders, 0, 2);
        // The all tab shows the newer tuition order in row 0 and the theme order in row 1, the
        // reverse of the server's order.
        assertEquals("入学报名", text(all.getChildAt(0), R.id.tv_type));
        assertEquals("未付款", text(all.getChildAt(0), R.id.tv_sta));
        assertEquals(db.theme("5").name, text(all.getChildAt(1), R.id.tv_name));
        tab(orders, 1, 2);
        // Nothing is paid yet, so the paid tab must settle with zero orders.
        tab(orders, 2, 0);

        // the theme order: Alipay cancelled again, then points the user now holds (given by the test)
        db.user("1001").jiFen = "2000";
        click(all.getChildAt(1).findViewById(R.id.tv_pay));
        ZhuTiPay again = AppRun.open(started(ZhuTiPay.class));
        assertTrue(AppRun.waitFor(() -> !text(again, R.id.jifenshiy).isEmpty()));
        click(again, R.id.rl_aliPay);
        click(again, R.id.btn_pay);
        assertTrue(toast("支付失败"));
        // The Alipay attempt answered as not paid must leave this same order unpaid.
        assertFalse(theme.paid);
        click(again, R.id.rl_jifen);
        click(again, R.id.btn_pay);
        confirm();
        assertTrue(toast("购买成功"));
        // Paying with points marks the existing theme order paid; the count of two checked later
        // shows that no extra order was made.
        assertTrue(theme.paid);
        assertEquals("710", db.user("1001").jiFen);

        // the tuition order reopens its checkout with the form it was made with; cancelled again, no new order
        click(all.getChildAt(0).findViewById(R.id.tv_pay));
        OrderActivity pending = AppRun.open(started(OrderActivity.class));
        // The child's name from the original enrolment form appears once the pending order's
        // details load.
        assertTrue(AppRun.waitFor(() -> text(pending, R.id.tv_child).contains("小雨")));
        click(pending, R.id.rb_ali);
        click(pending, R.id.btn);
        assertTrue(toast("支付失败"));
        assertEquals(2, orders("1001").size());
        assertFalse(tuition.paid);

        // The activity is reopened so the tabs reload from the server instead of keeping the lists
        // fetched before the payment.
        orders = AppRun.open(fromMineTab(R.id.tv_hc, MyOrderActivity.class));
        RecyclerView paid = tab(orders, 2, 1);
        assertEquals("已付款", text(paid.getChildAt(0), R.id.tv_sta));
        // A paid row hides its pay button.
        assertEquals(View.GONE, paid.getChildAt(0).findViewById(R.id.tv_pay).getVisibility());
        assertEquals("入学报名", text(tab(orders, 1, 1).getChildAt(0), R.id.tv_type));
    }
}

package com.sd.parentsofnetwork.expert;

import static com.sd.parentsofnetwork.expert.ExpertRun.click;
import static com.sd.parentsofnetwork.expert.ExpertRun.follow;
import static com.sd.parentsofnetwork.expert.ExpertRun.home;
import static com.sd.parentsofnetwork.expert.ExpertRun.started;
import static com.sd.parentsofnetwork.expert.ExpertRun.text;
import static com.sd.parentsofnetwork.expert.ExpertRun.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.company.CompanyBean;
import com.sd.parentsofnetwork.bean.company.InteractBean;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.course.CompanyActivity;
import com.sd.parentsofnetwork.ui.course.CompanyListActivity;
import com.sd.parentsofnetwork.ui.course.CompanyPayActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: the parent classroom (家长课堂) - courses from the home tab, a course's page and comments, buying, bought courses. */
@RunWith(RobolectricTestRunner.class)
public class ParentClassroomTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView rv) {
        return rv.getAdapter() == null ? java.util.Collections.<T>emptyList() : ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** The course list from the home tab's "more", waiting for the server's courses. */
    private static CompanyListActivity courses(MainActivity main) {
        click(main.findViewById(R.id.tv_company_more));
        CompanyListActivity list = follow(CompanyListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> !rows(rv).isEmpty()));
        return list;
    }

    /** Taps a course of the list and waits for its page. */
    private static CompanyActivity open(CompanyListActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
        CompanyActivity page = follow(CompanyActivity.class);
        assertTrue(AppRun.waitFor(() -> text(page, R.id.tv_title_too).length() > 0));
        return page;
    }

    @Test
    public void browseACourseFromHomeAndComment() {
        Db db = StubServer.db();
        CompanyListActivity list = courses(home("1001", "13800000001"));
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(db.accompany.size(), rows(rv).size());
        assertEquals("家长课堂", text(list, R.id.tv_title));

        CompanyActivity page = open(list, 0);
        Db.Accompany course = db.accompanyCourse(((CompanyBean) rows(rv).get(0)).getAccompanyId());
        assertEquals(course.name, text(page, R.id.tv_title_too));
        assertEquals("原价" + course.oldPrice, text(page, R.id.tv_price_old));
        assertTrue(text(page, R.id.tv_price_new).contains(course.newPrice));
        assertTrue(text(page, R.id.tv_countname).contains(String.valueOf(course.kanCount)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_buy).getVisibility());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_info)).getLastLoadedUrl().endsWith(course.infoUrl));

        // parents' comments: the first row opens the comment box, whose send button stays off while it is blank
        ((RadioButton) page.findViewById(R.id.rb_right)).setChecked(true);
        RecyclerView comments = page.findViewById(R.id.rv_interact);
        assertEquals(View.VISIBLE, comments.getVisibility());
        AppRun.waitFor(() -> comments.findViewHolderForAdapterPosition(0) != null);
        click(comments.findViewHolderForAdapterPosition(0).itemView);
        PopupWindow box = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(box.isShowing());
        EditText input = box.getContentView().findViewById(R.id.et_input);
        View send = box.getContentView().findViewById(R.id.btn_send);
        input.setText("   ");
        assertFalse(send.isClickable());
        input.setText("讲得很实用，谢谢老师");
        assertTrue(send.isClickable());
        click(send);
        assertTrue(toasted("发布成功,等待审核"));
        assertFalse(box.isShowing());
        Db.Comment stored = db.commentsOf("accompany", course.accompanyId).get(0);
        assertEquals("1001", stored.uid);
        assertEquals("讲得很实用，谢谢老师", stored.info);
        assertTrue(AppRun.waitFor(() -> rows(comments).size() > 1
                && "讲得很实用，谢谢老师".equals(((InteractBean) rows(comments).get(1)).getReviewInfo())));
    }

    @Test
    public void buyingStaysUnpaidUntilTheOrderIsPaidThenTheCourseIsBought() {
        Db db = StubServer.db();
        MainActivity main = home("1001", "13800000001");
        CompanyListActivity list = courses(main);
        CompanyActivity page = open(list, 0);
        String id = ((CompanyBean) rows((RecyclerView) list.findViewById(R.id.rv)).get(0)).getAccompanyId();
        Db.Accompany course = db.accompanyCourse(id);

        click(page.findViewById(R.id.view_buy));
        CompanyPayActivity pay = follow(CompanyPayActivity.class);
        assertTrue(AppRun.waitFor(() -> (course.price + "元").equals(text(pay, R.id.tv_price))));
        assertEquals(course.name, text(pay, R.id.tv_name));
        // WeChat (the default) is not installed here: no order is made
        click(pay.findViewById(R.id.btn));
        assertTrue(toasted("请下载最新版本的微信完成支付"));
        assertTrue(db.orders.isEmpty());
        // Alipay: the server makes an unpaid order, the payment does not go through
        ((RadioButton) pay.findViewById(R.id.rb_ali)).setChecked(true);
        click(pay.findViewById(R.id.btn));
        assertTrue(AppRun.waitFor(() -> db.orders.size() == 1));
        Db.Order order = db.orders.get(0);
        assertEquals("6", order.type);
        assertEquals(id, order.itemId);
        assertEquals(course.price, order.payPrice);
        assertTrue(toasted("支付失败"));
        assertFalse(order.paid);

        // the course's page now carries the pending order, which the pay screen continues
        page = open(list, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_buy).getVisibility());
        click(page.findViewById(R.id.view_buy));
        assertEquals(order.orderNum, started(CompanyPayActivity.class).getStringExtra(CompanyPayActivity.ORDER_NUM));

        // paid (the test stands in for the payment's notice): no buy bar, and the mine tab lists it as bought
        db.payOrder(order);
        CompanyActivity bought = open(list, 0);
        assertTrue(AppRun.waitFor(() -> bought.findViewById(R.id.view_buy).getVisibility() == View.GONE));
        ExpertRun.tab(main, 2);
        click(main.findViewById(R.id.tv_yjfk));
        CompanyListActivity mine = follow(CompanyListActivity.class);
        assertEquals("已购课程", text(mine, R.id.tv_title));
        RecyclerView rv = mine.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> rows(rv).size() == 1));
        assertEquals(course.name, ((CompanyBean) rows(rv).get(0)).getAccompanyName());
    }

    @Test
    public void signedOutUsersAreSentToSignInAndANewUserHasNoBoughtCourse() {
        MainActivity out = home(null, null);
        click(out.findViewById(R.id.tv_company_more));
        started(LoginNewActivity.class);
        RecyclerView homeCourses = out.findViewById(R.id.rv_company);
        assertNotNull(homeCourses.findViewHolderForAdapterPosition(0));
        click(homeCourses.findViewHolderForAdapterPosition(0).itemView);
        started(LoginActivity.class);

        MainActivity main = home("1002", "13800000002");
        ExpertRun.tab(main, 2);
        click(main.findViewById(R.id.tv_yjfk));
        CompanyListActivity mine = follow(CompanyListActivity.class);
        RecyclerView rv = mine.findViewById(R.id.rv);
        // the list shows its empty view (one row, no course)
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1));
        assertTrue(rows(rv).isEmpty());
    }
}

/*
 * Drives the parent classroom through its real screens against a stub server and checks each
 * result against the server's store. The course list is reached from the home tab's more link and
 * a course is opened from its first row. The store's record for that row's id is the reference for
 * title, price, info page and video. One test posts a comment and finds it stored and listed, one
 * buys a course through an unpaid order that is later paid in the store, and one covers a
 * signed-out user and a user with nothing bought.
 */
package com.sd.parentsofnetwork.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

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
import com.sd.parentsofnetwork.widget.MyVideoPlayerView;

import org.junit.Test;

import stubserver.Db;
import stubserver.StubServer;

/** Job: the parent classroom (家长课堂) - courses from the home tab, a course and its comments, buying, bought courses. */
public class ParentClassroomTest extends ExpertJob {

    /** The home tab's "more" courses. */
    private static RecyclerView courses(MainActivity main) {
        click(main.findViewById(R.id.tv_company_more));
        RecyclerView rv = follow(CompanyListActivity.class).findViewById(R.id.rv);
        // The list fills from a server reply, so it is polled until it has rows; returning earlier
        // would leave row lookups empty.
        assertTrue(AppRun.waitFor(() -> !rows(rv).isEmpty()));
        return rv;
    }

    private static CompanyActivity open(RecyclerView courses) {
        clickRow(courses, 0);
        CompanyActivity page = follow(CompanyActivity.class);
        // A non-empty title marks the course's details as loaded, so callers can read price, page
        // and video straight after.
        assertTrue(AppRun.waitFor(() -> text(page, R.id.tv_title_too).length() > 0));
        return page;
    }

    @Test
    public void browseACourseFromHomeAndComment() {
        Db db = StubServer.db();
        RecyclerView courses = courses(home("1001", "13800000001"));
        // Every course the store holds is listed, with none left out.
        assertEquals(db.accompany.size(), rows(courses).size());
        CompanyActivity page = open(courses);
        // The course is looked up by the first row's id rather than by store position, so the
        // checks hold whatever order the list uses.
        Db.Accompany course = db.accompanyCourse(((CompanyBean) rows(courses).get(0)).getAccompanyId());
        assertEquals(course.name, text(page, R.id.tv_title_too));
        assertTrue(text(page, R.id.tv_price_new).contains(course.newPrice));
        // Only the ending of the loaded address is checked, because the server's base address
        // comes in front of the stored info path.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_info)).getLastLoadedUrl().endsWith(course.infoUrl));

        // parents' comments: the first row opens the comment box, whose send stays off while it is blank
        ((RadioButton) page.findViewById(R.id.rb_right)).setChecked(true);
        RecyclerView comments = page.findViewById(R.id.rv_interact);
        // (after the comments already posted are in: the screen's first load, answered after a post, is appended to the reload)
        AppRun.waitFor(() -> rows(comments).size() > 1 && comments.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the one that opens the comment box, and clicking it before its view holder
        // exists would hit nothing.
        clickRow(comments, 0);
        PopupWindow box = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(box.isShowing());
        EditText input = box.getContentView().findViewById(R.id.et_input);
        View send = box.getContentView().findViewById(R.id.btn_send);
        input.setText("   ");
        // Whitespace counts as blank: three spaces still leave send unclickable.
        assertFalse(send.isClickable());
        input.setText("讲得很实用，谢谢老师");
        click(send);
        assertTrue(toasted("发布成功,等待审核"));
        Db.Comment stored = db.commentsOf("accompany", course.accompanyId).get(0);
        assertEquals("讲得很实用，谢谢老师", stored.info);
        // The posted comment appears as row 1, after the row that opens the box.
        assertTrue(AppRun.waitFor(() -> rows(comments).size() > 1
                && stored.info.equals(((InteractBean) rows(comments).get(1)).getReviewInfo())));
    }

    @Test
    public void buyingStaysUnpaidUntilTheOrderIsPaidThenTheCourseIsBought() {
        Db db = StubServer.db();
        MainActivity main = home("1001", "13800000001");
        RecyclerView courses = courses(main);
        CompanyActivity page = open(courses);
        Db.Accompany course = db.accompanyCourse(((CompanyBean) rows(courses).get(0)).getAccompanyId());
        // not bought: the server sends no video for the player
        assertEquals("", ((MyVideoPlayerView) page.findViewById(R.id.videoplayer)).url);
        click(page.findViewById(R.id.view_buy));
        CompanyPayActivity pay = follow(CompanyPayActivity.class);
        // The price arrives from the server and is shown with a 元 suffix, hence the wait.
        assertTrue(AppRun.waitFor(() -> (course.price + "元").equals(text(pay, R.id.tv_price))));
        assertEquals(course.name, text(pay, R.id.tv_name));
        // WeChat (the default) is not installed here: no order
        click(pay.findViewById(R.id.btn));
        assertTrue(toasted("请下载最新版本的微信完成支付"));
        // The WeChat path stops before the server is asked, so the store has no order.
        assertTrue(db.orders.isEmpty());
        // Alipay: the server makes an unpaid order, the payment does not go through
        ((RadioButton) pay.findViewById(R.id.rb_ali)).setChecked(true);
        click(pay.findViewById(R.id.btn));
        // Paying by Alipay makes exactly one order in the store before the failed payment is
        // reported.
        assertTrue(AppRun.waitFor(() -> db.orders.size() == 1));
        Db.Order order = db.orders.get(0);
        assertEquals("6", order.type);
        assertEquals(course.accompanyId, order.itemId);
        assertEquals(course.price, order.payPrice);
        assertTrue(toasted("支付失败"));
        // The order stays unpaid, and the next step relies on that.
        assertFalse(order.paid);

        // the course's page carries the pending order on to the pay screen
        click(open(courses).findViewById(R.id.view_buy));
        // Reopening the course passes the pending order's number on to the pay screen as an extra.
        assertEquals(order.orderNum, started(CompanyPayActivity.class).getStringExtra(CompanyPayActivity.ORDER_NUM));

        // paid (the test stands in for the payment's notice): no buy bar, and the mine tab's bought courses list it
        db.payOrder(order);
        CompanyActivity bought = open(courses);
        // The buy bar is hidden only once the reply arrives, so its visibility is polled.
        assertTrue(AppRun.waitFor(() -> bought.findViewById(R.id.view_buy).getVisibility() == View.GONE));
        assertEquals(db.url(course.videoSrc), ((MyVideoPlayerView) bought.findViewById(R.id.videoplayer)).url);
        // Tab index 2 is the mine tab; its bought-courses entry reuses the course list screen
        // under its own title.
        tab(main, 2);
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
        // The more link and a course row send a signed-out user to two different sign-in screens.
        started(LoginNewActivity.class);
        clickRow((RecyclerView) out.findViewById(R.id.rv_company), 0);
        started(LoginActivity.class);

        MainActivity main = home("1002", "13800000002");
        tab(main, 2);
        click(main.findViewById(R.id.tv_yjfk));
        RecyclerView rv = follow(CompanyListActivity.class).findViewById(R.id.rv);
        // the empty view: one row, no course
        assertTrue(AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1));
        assertTrue(rows(rv).isEmpty());
    }
}

/*
 * Drives the clock-in screens end to end under Robolectric against a stub server that AppRun
 * starts before each test and stops after it. Each test signs a user in, opens screens through
 * AppRun, taps views and edits text, then polls with AppRun.waitFor because lists and requests
 * complete asynchronously. Checks run on two sides: the adapters' ClockBean data and views on
 * screen, and the records the server keeps in its Db (clock-ins, upvotes, reviews, reports,
 * messages). The helpers at the end find rows by sign id, scroll a row into view before reading
 * it, copy pictures onto the device, run the photo picker and hand its result back, and download
 * served pictures for byte comparison.
 */
package com.sd.parentsofnetwork.clock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PickerActivity;
import com.luck.picture.lib.widget.bga.BGASortableNinePhotoLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.clock.ClockBean;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.circle.CircleDetailActivity;
import com.sd.parentsofnetwork.ui.circle.FriendHomeActivity;
import com.sd.parentsofnetwork.ui.clock.CircleActivity;
import com.sd.parentsofnetwork.ui.clock.ClockCommentPopwindow;
import com.sd.parentsofnetwork.ui.clock.ClockDetailActivity;
import com.sd.parentsofnetwork.ui.clock.ReportPopwindow;
import com.sd.parentsofnetwork.ui.clock.StarParentRulePopwindow;
import com.sd.parentsofnetwork.ui.fragment.sub.SchoolFragment;
import com.sd.parentsofnetwork.ui.clock.PublishActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Job: daily clock-in (打卡) with photos, its lists, likes, comments, reports and deletes. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    /**
     * Set in startServer and stopped in stopServer, so each test works against the server that
     * AppRun.startServer returned just before it.
     */
    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        // Screens are closed before the server stops, so their teardown still runs while the
        // server is up.
        AppRun.closeScreens();
        server.stop();
    }

    @Test
    public void clockInWithTextAndPhotosShowsInTheListsTheHomeFeedAndTheHomePage() throws Exception {
        AppRun.signIn("1001", "13800000001");
        // Without this paid order, the wait below can fail, because it needs row 0 of the home
        // feed to carry a course.
        enrol("1001", "3");
        // Each pair is a local file name and a picture bundled with the stub server; the local
        // copies are later compared byte for byte with what the server serves back.
        File[] photos = {picture("read1.png", "clock1.png"), picture("read2.png", "clock3.png")};
        MainActivity main = AppRun.toMain(AppRun.launch());
        RecyclerView feed = main.findViewById(R.id.rv);
        // Row 0 is the home header. The test waits until it is laid out and its bean has a course,
        // because the feed loads asynchronously.
        assertTrue(AppRun.waitFor(() -> feed.getLayoutManager().findViewByPosition(0) != null
                && data(feed).get(0).getCourse() != null));
        // the home header's clock-in button opens today's lesson, which opens the publish screen
        feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_clock).performClick();
        // follow returns the screen the previous click started; the instanceof checks confirm
        // which screen it is.
        Activity lesson = AppRun.follow();
        assertTrue(lesson instanceof KeChengXiangQing);
        lesson.findViewById(R.id.btn).performClick();
        Activity publish = AppRun.follow();
        assertTrue(publish instanceof PublishActivity);

        // Adds both photos through the picker flow; the grid count then proves both arrived.
        pickPhotos(publish, photos);
        assertEquals(2, ((BGASortableNinePhotoLayout) publish.findViewById(R.id.rv_pic)).getItemCount());
        ((EditText) publish.findViewById(R.id.edt_content)).setText("今天和孩子一起读了绘本");
        publish.findViewById(R.id.tv_menu).performClick();
        Activity diary = AppRun.follow();
        assertTrue(diary instanceof CircleActivity);
        // Publishing opens the diary and also finishes the publish screen, so back does not return
        // to the filled-in form.
        assertTrue(publish.isFinishing());

        Db db = StubServer.db();
        // The new clock-in is taken as the last stored one, so this relies on the server appending
        // to clockIns.
        Db.ClockIn stored = db.clockIns.get(db.clockIns.size() - 1);
        assertEquals("1001", stored.uid);
        assertEquals("今天和孩子一起读了绘本", stored.contents);
        assertEquals(2, stored.pics.size());
        // each picked photo went up under its own name and is served back as it was
        for (File photo : photos) {
            // A stored picture name must end with an underscore plus the local file name; for
            // example, read1.png must be stored under a name ending in "_read1.png". An unmatched
            // photo fails with its file name as the message.
            String pic = stored.pics.stream().filter(p -> p.endsWith("_" + photo.getName())).findFirst().orElse(null);
            assertNotNull(photo.getName(), pic);
            // db.url turns the stored name into a URL, and fetch downloads it; the bytes must
            // equal the local file.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(db.url(pic)));
        }

        // the diary (打卡日记) lists it first with its photos
        assertEquals("打卡日记", ((TextView) diary.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView diaryList = diary.findViewById(R.id.rv);
        // The wait covers both the list loading and the new clock-in being first.
        assertTrue(AppRun.waitFor(() -> !data(diaryList).isEmpty() && stored.signId.equals(data(diaryList).get(0).getSignId())));
        assertEquals(2, data(diaryList).get(0).getPicList().size());

        // it went to the user's circle of the lesson's grade: the circle's clock-in tab lists it
        row(diaryList, 0).findViewById(R.id.item_clock_circle_top).performClick();
        Activity circle = AppRun.follow();
        assertTrue(circle instanceof CircleDetailActivity);
        // The lesson opened from the header belongs to grade 3, which test enrolled the user in;
        // the stored circle id is expected to be "1".
        assertEquals("1", stored.circleId);
        RecyclerView circleList = circle.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> !data(circleList).isEmpty() && stored.signId.equals(data(circleList).get(0).getSignId())));

        // the home feed shows it after a refresh
        ((SmartRefreshLayout) main.findViewById(R.id.refresh)).pullDownToRefresh();
        // Index 1, not 0, because row 0 of the feed is the header seen at the start of this test.
        assertTrue(AppRun.waitFor(() -> data(feed).size() > 1 && stored.signId.equals(data(feed).get(1).getSignId())));

        // and the user's home page (我的 tab, the avatar) lists it
        ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(2).performClick();
        // The tab's content appears later; this wait's result is not asserted, so a missing avatar
        // surfaces as a failure on the next line.
        AppRun.waitFor(() -> main.findViewById(R.id.civ_head) != null);
        main.findViewById(R.id.civ_head).performClick();
        Activity home = AppRun.follow();
        assertTrue(home instanceof FriendHomeActivity);
        // The list is looked up inside the lambda because the home page may not have created it on
        // the first poll.
        assertTrue(AppRun.waitFor(() -> {
            RecyclerView rv = home.findViewById(R.id.rv);
            return rv != null && !data(rv).isEmpty() && stored.signId.equals(data(rv).get(0).getSignId());
        }));
    }

    @Test
    public void theBestListShowsEveryonesClockInsTheStarParentsAndTheirRules() {
        AppRun.signIn("1001", "13800000001");
        MainActivity main = AppRun.toMain(AppRun.launch());
        ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(1).performClick();
        // The fragment view is null until the second tab's fragment has been created and attached.
        AppRun.waitFor(() -> fragmentView(main, SchoolFragment.class) != null);
        fragmentView(main, SchoolFragment.class).findViewById(R.id.tv_clock).performClick();
        Activity best = AppRun.follow();
        assertTrue(best instanceof CircleActivity);
        assertEquals("打卡优选", ((TextView) best.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = best.findViewById(R.id.rv);
        // The expected size counts only clock-ins marked open ("1"), so the list must hold exactly
        // those rows.
        long open = StubServer.db().clockIns.stream().filter(c -> "1".equals(c.isOpen)).count();
        assertTrue(AppRun.waitFor(() -> data(list).size() == open));

        // the first row carries the star parents (星星妈妈, uid 1004); a star opens that parent's home page
        RecyclerView stars = row(list, 0).findViewById(R.id.rv_star);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_star).getVisibility());
        assertTrue(AppRun.waitFor(() -> stars.getChildCount() == 1));
        assertEquals("星星妈妈", ((TextView) stars.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        stars.getChildAt(0).performClick();
        // nextStarted is used to inspect the intent rather than follow it; its "id" extra must be
        // the star parent's uid.
        Intent star = AppRun.nextStarted();
        assertEquals(FriendHomeActivity.class.getName(), star.getComponent().getClassName());
        assertEquals("1004", star.getStringExtra("id"));

        // the help button shows the star parents' rules; its close button closes them
        best.findViewById(R.id.fl_menu).performClick();
        // The popup is taken from the application shadow as the most recently shown one.
        PopupWindow rules = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(rules instanceof StarParentRulePopwindow && rules.isShowing());
        rules.getContentView().findViewById(R.id.iv_cancel).performClick();
        assertFalse(rules.isShowing());
        // shown again and closed by the back key or a tap outside: the screen is no longer dimmed
        best.findViewById(R.id.fl_menu).performClick();
        PopupWindow again = shadowOf(AppRun.app()).getLatestPopupWindow();
        // Showing the rules dims the window to alpha 0.5, and dismissing it restores 1. A delta of
        // 0 demands exact values.
        assertEquals(0.5f, best.getWindow().getAttributes().alpha, 0f);
        again.dismiss();
        assertEquals(1f, best.getWindow().getAttributes().alpha, 0f);

        // the diary list has neither the star parents nor the help button
        Activity diary = AppRun.open(CircleActivity.newIntent(AppRun.app(), "打卡日记", CircleActivity.TYPE_MINE));
        RecyclerView mine = diary.findViewById(R.id.rv);
        // The diary's size must equal every clock-in of user 1001, open or private.
        assertTrue(AppRun.waitFor(() -> data(mine).size() == StubServer.db().clockIns.stream().filter(c -> "1001".equals(c.uid)).count()));
        assertEquals(View.GONE, row(mine, 0).findViewById(R.id.ll_star).getVisibility());
        assertEquals(View.GONE, diary.findViewById(R.id.fl_menu).getVisibility());
        // a clock-in in a circle of two members shows that circle
        assertEquals("三年级家长圈", ((TextView) row(mine, indexOf(mine, "4")).findViewById(R.id.tv_cc_title)).getText().toString());
    }

    @Test
    public void inTheBestListAUserLikesCommentsAndReplies() {
        AppRun.signIn("1001", "13800000001");
        Db db = StubServer.db();
        Activity best = AppRun.open(CircleActivity.newIntent(AppRun.app(), "打卡优选", CircleActivity.TYPE_ALL));
        RecyclerView list = best.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> !data(list).isEmpty()));

        // like 乐乐爸爸's clock-in 5, then take the like back
        View row = row(list, indexOf(list, "5"));
        row.findViewById(R.id.iv_like).performClick();
        // Likes are sent asynchronously, so the test waits on the Db rather than checking right
        // away.
        assertTrue(AppRun.waitFor(() -> db.clockIn("5").upvotes.size() == 1));
        assertEquals("1001", db.clockIn("5").upvotes.get(0).uid);
        assertTrue(AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the like, the likers' line shows the signed-in user's display name.
        assertEquals("小雨妈妈", ((TextView) row.findViewById(R.id.tv_like)).getText().toString());
        row.findViewById(R.id.iv_like).performClick();
        assertTrue(AppRun.waitFor(() -> db.clockIn("5").upvotes.isEmpty()));
        // clock-in 4 belongs to a circle: its like acts on it alone
        row(list, indexOf(list, "4")).findViewById(R.id.iv_like).performClick();
        // The wait requires exactly one upvote on clock-in 4 and exactly one on clock-in 1.
        assertTrue(AppRun.waitFor(() -> db.clockIn("4").upvotes.size() == 1 && db.clockIn("1").upvotes.size() == 1));

        // comment on it: an empty comment is refused, then one is sent and listed under it
        row(list, indexOf(list, "5")).findViewById(R.id.iv_comment).performClick();
        PopupWindow input = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(input instanceof ClockCommentPopwindow && input.isShowing());
        // The send button starts unclickable. performClick still runs its listener, which is why
        // the refusal toast below appears.
        assertFalse(input.getContentView().findViewById(R.id.btn_send).isClickable());
        input.getContentView().findViewById(R.id.btn_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.getContentView().findViewById(R.id.et_input)).setText("摆碗筷真能干");
        input.getContentView().findViewById(R.id.btn_send).performClick();
        assertTrue(AppRun.waitFor(() -> db.clockIn("5").reviews.size() == 1 && !input.isShowing()));
        assertEquals("摆碗筷真能干", db.clockIn("5").reviews.get(0).contents);
        // A comment on the clock-in itself is stored with higherId "0".
        assertEquals("0", db.clockIn("5").reviews.get(0).higherId);
        // The row is looked up again because the list may have rebound it after the comment was
        // stored.
        RecyclerView comments = row(list, indexOf(list, "5")).findViewById(R.id.lv_comments);
        assertTrue(AppRun.waitFor(() -> comments.getChildCount() == 1));
        assertTrue(((TextView) comments.getChildAt(0).findViewById(R.id.tv)).getText().toString().contains("摆碗筷真能干"));

        // reply to 星星妈妈's comment on clock-in 3 by tapping it
        RecyclerView comments3 = row(list, indexOf(list, "3")).findViewById(R.id.lv_comments);
        // This scans clock-in 3's comments for one whose text starts with the star parent's name;
        // the last match wins, and if there is none the click below throws.
        View starComment = null;
        for (int i = 0; i < comments3.getChildCount(); i++) {
            if (((TextView) comments3.getChildAt(i).findViewById(R.id.tv)).getText().toString().startsWith("星星妈妈")) {
                starComment = comments3.getChildAt(i).findViewById(R.id.tv);
            }
        }
        // The count before the reply gives the index where the reply must be stored.
        int before = db.clockIn("3").reviews.size();
        starComment.performClick();
        PopupWindow reply = shadowOf(AppRun.app()).getLatestPopupWindow();
        EditText replyText = reply.getContentView().findViewById(R.id.et_input);
        // A reply's hint names the author of the tapped comment.
        assertEquals("回复星星妈妈", replyText.getHint().toString());
        replyText.setText("一起加油");
        reply.getContentView().findViewById(R.id.btn_send).performClick();
        assertTrue(AppRun.waitFor(() -> db.clockIn("3").reviews.size() == before + 1));
        Db.ClockReview stored = db.clockIn("3").reviews.get(before);
        assertEquals("一起加油", stored.contents);
        // On a reply, higherId holds the replied comment author's uid (1004) instead of "0".
        assertEquals("1004", stored.higherId);
        // its owner is told
        assertTrue(db.messages.stream().anyMatch(m -> "1004".equals(m.uid) && "3".equals(m.operationId)));
    }

    @Test
    public void theDetailScreenTakesBackAndGivesALikeAndComments() {
        AppRun.signIn("1001", "13800000001");
        Db db = StubServer.db();
        MainActivity main = AppRun.toMain(AppRun.launch());
        RecyclerView feed = main.findViewById(R.id.rv);
        // The check is greater than 0 rather than at least 0, since position 0 is the header row.
        assertTrue(AppRun.waitFor(() -> indexOf(feed, "3") > 0));
        row(feed, indexOf(feed, "3")).performClick();
        Activity detail = AppRun.follow();
        assertTrue(detail instanceof ClockDetailActivity);
        RecyclerView one = detail.findViewById(R.id.rv);
        // The detail list holds the one clock-in, and isDZ "1" shows the signed-in user has
        // already liked it.
        assertTrue(AppRun.waitFor(() -> data(one).size() == 1 && "1".equals(data(one).get(0).getIsDZ())));
        assertEquals("2", ((TextView) row(one, 0).findViewById(R.id.tv_like_num)).getText().toString());

        // 小雨妈妈 liked it already: the bar's like takes it back, a second tap likes again
        detail.findViewById(R.id.iv_prise).performClick();
        // The wait needs both the Db and the bean updated, so the count checked next reflects the
        // take-back (2 down to 1).
        assertTrue(AppRun.waitFor(() -> db.clockIn("3").upvotes.stream().noneMatch(u -> "1001".equals(u.uid))
                && "0".equals(data(one).get(0).getIsDZ())));
        assertEquals("1", ((TextView) row(one, 0).findViewById(R.id.tv_like_num)).getText().toString());
        detail.findViewById(R.id.iv_prise).performClick();
        assertTrue(AppRun.waitFor(() -> db.clockIn("3").upvotes.stream().anyMatch(u -> "1001".equals(u.uid))
                && "1".equals(data(one).get(0).getIsDZ())));

        // the bar's comment field opens the input; the comment is stored and listed
        detail.findViewById(R.id.et_input).performClick();
        PopupWindow input = shadowOf(AppRun.app()).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(R.id.et_input)).setText("专注力越来越好了");
        input.getContentView().findViewById(R.id.btn_send).performClick();
        // Three reviews are expected: the two clock-in 3 already had plus this one, both in the Db
        // and in the bean on screen.
        assertTrue(AppRun.waitFor(() -> db.clockIn("3").reviews.size() == 3
                && data(one).get(0).getReviewList().size() == 3));
        assertEquals("1001", db.clockIn("3").reviews.get(2).uid);
    }

    @Test
    public void aUserReportsAnothersClockInAndDeletesOnlyHisOwn() {
        AppRun.signIn("1001", "13800000001");
        Db db = StubServer.db();
        Activity best = AppRun.open(CircleActivity.newIntent(AppRun.app(), "打卡优选", CircleActivity.TYPE_ALL));
        RecyclerView list = best.findViewById(R.id.rv);
        // The wait is for the user's own clock-in 1 to load, since the visibility checks below
        // need both rows.
        assertTrue(AppRun.waitFor(() -> indexOf(list, "1") >= 0));

        // another's clock-in offers report, not delete; one's own offers delete, not report
        View others = row(list, indexOf(list, "2"));
        assertEquals(View.VISIBLE, others.findViewById(R.id.tv_report).getVisibility());
        // The hidden action is INVISIBLE, not GONE, so the assertions name that exact state.
        assertEquals(View.INVISIBLE, others.findViewById(R.id.tv_del).getVisibility());
        View own = row(list, indexOf(list, "1"));
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.INVISIBLE, own.findViewById(R.id.tv_report).getVisibility());

        // report 乐乐爸爸's clock-in 2 as an advert: stored, gone from the list, and stays gone
        others.findViewById(R.id.tv_report).performClick();
        PopupWindow reasons = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(reasons instanceof ReportPopwindow);
        RecyclerView reasonList = reasons.getContentView().findViewById(R.id.rv);
        // The wait is for the four reasons to be bound; its result is not asserted, and a missing
        // row fails at the next lookup.
        AppRun.waitFor(() -> reasonList.getChildCount() == 4);
        TextView advert = reasonList.getChildAt(3).findViewById(R.id.tv);
        assertEquals("广告", advert.getText().toString());
        advert.performClick();
        assertTrue(AppRun.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));
        Db.Report report = db.reports.get(db.reports.size() - 1);
        assertEquals("2", report.targetId);
        assertEquals("1001", report.uid);
        // Tapping the reason at index 3 stores reason "4", one more than the position.
        assertEquals("4", report.reason);
        // The reported clock-in leaves the list at once, before any refresh.
        assertEquals(-1, indexOf(list, "2"));
        ((SmartRefreshLayout) best.findViewById(R.id.refresh)).pullDownToRefresh();
        // The test waits for the refresh to end so the second check sees reloaded data.
        AppRun.waitFor(() -> !((SmartRefreshLayout) best.findViewById(R.id.refresh)).isRefreshing());
        assertEquals(-1, indexOf(list, "2"));
        // Reporting only hides the clock-in for this user; the server still has the record.
        assertNotNull(db.clockIn("2"));

        // delete one's own clock-in 1 after confirming
        row(list, indexOf(list, "1")).findViewById(R.id.tv_del).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message is compared exactly, including its leading spaces.
        assertEquals("   您是否要删除该条打卡记录？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting must remove the record from the Db and the row from the list.
        assertTrue(AppRun.waitFor(() -> db.clockIn("1") == null && indexOf(list, "1") == -1));
    }

    @Test
    public void publishRefusesAnEmptyClockInAndKeepsAPrivateOneInTheDiary() throws Exception {
        // User 1002 is used here, so the best-list check concerns someone else's private clock-in.
        AppRun.signIn("1002", "13800000002");
        Db db = StubServer.db();
        // The count is kept so the new clock-in can be found at index count once it is stored.
        int count = db.clockIns.size();
        // opened as the lesson screen opens it
        Activity publish = AppRun.open(PublishActivity.newIntent(AppRun.app(), "1", "3", "2"));
        ((EditText) publish.findViewById(R.id.edt_content)).setText("   ");
        publish.findViewById(R.id.tv_menu).performClick();
        assertEquals("必须填写今日学习心得或选择照片！", ShadowToast.getTextOfLatestToast());
        // Time passes so that a request, had one been sent, would have reached the Db before the
        // count is checked.
        AppRun.pass(1_000);
        assertEquals(count, db.clockIns.size());
        // A refused publish starts no screen.
        assertNull(AppRun.nextStarted());

        // a photo alone will do; switched to private, it shows in the diary but not in the best list
        pickPhotos(publish, picture("bowls.png", "clock2.png"));
        ((Switch) publish.findViewById(R.id.btn_switch)).setChecked(true);
        ((Switch) publish.findViewById(R.id.btn_switch)).setChecked(false);
        // The switch ends unchecked after being checked and unchecked, and the stored isOpen "0"
        // below is what that state yields.
        publish.findViewById(R.id.tv_menu).performClick();
        Activity diary = AppRun.follow();
        assertTrue(diary instanceof CircleActivity);
        Db.ClockIn stored = db.clockIns.get(count);
        assertEquals("0", stored.isOpen);
        assertEquals("", stored.contents);
        assertEquals(1, stored.pics.size());
        RecyclerView mine = diary.findViewById(R.id.rv);
        // The private clock-in still heads its owner's diary.
        assertTrue(AppRun.waitFor(() -> indexOf(mine, stored.signId) == 0));
        Activity best = AppRun.open(CircleActivity.newIntent(AppRun.app(), "打卡优选", CircleActivity.TYPE_ALL));
        RecyclerView all = best.findViewById(R.id.rv);
        // The test waits until the best list has loaded (clock-in 5 present), so the absence
        // checked next is not just an unloaded list.
        assertTrue(AppRun.waitFor(() -> indexOf(all, "5") >= 0));
        assertEquals(-1, indexOf(all, stored.signId));

        // without the lesson's ids the screen says so and closes
        Activity noLesson = AppRun.open(PublishActivity.newIntent(AppRun.app(), null, null, "2"));
        assertEquals("未获取到课程信息，请刷新重试", ShadowToast.getTextOfLatestToast());
        assertTrue(noLesson.isFinishing());
    }

    // ---- helpers

    private static View fragmentView(MainActivity main, Class<?> type) {
        // Returns the view of the first fragment of the given type whose view exists, or null, so
        // that callers can poll it with waitFor.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The shown row of a list at a position (scrolled into view). */
    private static View row(RecyclerView rv, int position) {
        // RecyclerView binds only rows near the viewport, so the row is scrolled to first, and the
        // test waits for its holder to be bound before returning its item view. If the holder is
        // never bound, the assertion fails.
        rv.scrollToPosition(position);
        assertTrue(AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * This is a linear search over the adapter's data by sign id, returning -1 when absent or when
     * there is no adapter yet. signId is dereferenced, so it must not be null.
     */
    private static int indexOf(RecyclerView rv, String signId) {
        List<ClockBean> list = data(rv);
        for (int i = 0; i < list.size(); i++) {
            if (signId.equals(list.get(i).getSignId())) {
                return i;
            }
        }
        return -1;
    }


    /** A paid enrolment of the user in a grade (the test's own call to the server's store). */
    private static void enrol(String uid, String grade) {
        // The order number is "T" followed by the uid, so each user gets one such number. The
        // order is added to the store and then passed to payOrder, making it count as paid.
        Db.Order o = new Db.Order();
        o.orderNum = "T" + uid;
        o.uid = uid;
        o.type = "3";
        o.itemId = grade;
        o.createDt = Db.now();
        StubServer.db().orders.add(o);
        StubServer.db().payOrder(o);
    }

    /** Puts a picture file into the device's Pictures folder (a copy of one of the server's pictures). */
    private static File picture(String name, String serverPicture) throws Exception {
        // mkdirs's result is ignored; an existing folder is fine, and a file of the same name is
        // overwritten.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        // The bundled picture is read from the classpath. A missing resource gives a null stream
        // and fails the copy.
        try (InputStream in = ClockTest.class.getResourceAsStream("/stubserver/img/" + serverPicture);
             OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return f;
    }

    /** Taps the nine-photo grid's "+", ticks the files in the picker, presses 完成 and hands the result back. */
    private static void pickPhotos(Activity publish, File... files) {
        // The add cell is the first view in the grid whose text starts with "+".
        View add = find(publish.findViewById(R.id.rv_pic), "+");
        add.performClick();
        // The intent the publish screen started for a result is needed twice: to build the picker
        // and to route its result back.
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull(started);
        // This also checks that the started screen is the picker, by class name.
        assertEquals(PickerActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // The picker is built from the very intent publish sent, so it sees the same extras.
        Activity picker = AppRun.build(PickerActivity.class, started.intent).get();
        for (File f : files) {
            // Each checkbox is tagged with its file's absolute path, so the files must be the ones
            // the picker lists.
            View box = picker.getWindow().getDecorView().findViewWithTag(f.getAbsolutePath());
            ((CheckBox) box).setChecked(true);
        }
        find(picker.getWindow().getDecorView(), "完成").performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed to publish as if returned from
        // startActivityForResult, completing the pick.
        shadowOf(publish).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The first view under root whose text starts with the given text. */
    private static View find(View root, String text) {
        // Depth-first, with the root checked before its children. A text matches on prefix, so the
        // first matching view in that order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<ClockBean> data(RecyclerView rv) {
        // Returns an empty list while the list has no adapter, so waits can poll early. Otherwise
        // it is the adapter's own data list, cast to a BaseQuickAdapter of ClockBean.
        return rv.getAdapter() == null ? new ArrayList<ClockBean>() : ((BaseQuickAdapter<ClockBean, ?>) rv.getAdapter()).getData();
    }

    private static byte[] fetch(String url) throws Exception {
        // Downloads the whole response into memory with the same chunked loop used for copying
        // pictures.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}

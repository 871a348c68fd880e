/*
 * Exercises the circle screens against the StubServer's Db. Each test signs in a seeded user, or
 * no one, opens screens through CircleJob's helpers or the screens' newIntent factories, and
 * checks both what is shown and what the Db holds afterwards. Server answers come back
 * asynchronously, so results are read through AppRun.waitFor or CircleJob's rows and toast
 * helpers, which run the main looper until a condition holds. Db values and the seeded users and
 * ids are read directly in the assertions, so a test fails at the first place where the screen and
 * the server disagree.
 */
package com.sd.parentsofnetwork.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.luck.picture.lib.PickerActivity;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.PostBean;
import com.sd.parentsofnetwork.bean.clock.ClockBean;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.circle.CircleActivity;
import com.sd.parentsofnetwork.ui.circle.CircleAllActivity;
import com.sd.parentsofnetwork.ui.circle.CircleDetailActivity;
import com.sd.parentsofnetwork.ui.circle.CircleMyActivity;
import com.sd.parentsofnetwork.ui.circle.PostComment2Activity;
import com.sd.parentsofnetwork.ui.circle.PostDetailActivity;
import com.sd.parentsofnetwork.ui.circle.PostFragment;
import com.sd.parentsofnetwork.ui.circle.PostPublishActivity;
import com.sd.parentsofnetwork.ui.clock.ClockFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

/** Job: the parent circle (亲子圈) - browse, join and quit, post with photos, comment, reply, like, collect, follow. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends CircleJob {

    private CircleDetailActivity openCircle(String circleId) {
        // Waiting for the Db's title in tv_name marks the circle's data as arrived. Each call
        // opens a new screen, which the course test uses to see the server's state after each
        // order.
        CircleDetailActivity detail = AppRun.open(CircleDetailActivity.newIntent(AppRun.app(), circleId));
        String title = db.circle(circleId).title;
        assertTrue(AppRun.waitFor(() -> title.equals(text(detail, R.id.tv_name))));
        return detail;
    }

    @Test
    public void browseCirclesJoinOneByGradeAndQuitAnother() {
        AppRun.signIn("1002", "13800000002");
        Activity circles = openCircles();
        assertTrue(circles instanceof CircleActivity);
        // The feed's row 0 is the header with the circle grid, so row 1 is expected to show the
        // newest post by createDt.
        Db.Post newest = db.posts.stream().max(Comparator.comparing(p -> p.createDt)).get();
        RecyclerView rv = rows(circles.findViewById(R.id.rv), 2);
        assertEquals(newest.title, text(row(rv, 1), R.id.tv_title));
        GridView grid = row(rv, 0).findViewById(R.id.grid);
        // The grid has one cell per circle plus one extra last cell; the tap just below uses that
        // extra cell at index circles.size().
        assertEquals(db.circles.size() + 1, grid.getAdapter().getCount());

        // 更多圈子: the circles of a grade; circle 1 is for 三年级, which 1002 has not joined
        grid.performItemClick(grid.getChildAt(db.circles.size()), db.circles.size(), 0);
        // The extra cell opens CircleAllActivity, with grades on the left and one fragment per
        // grade.
        CircleAllActivity all = (CircleAllActivity) AppRun.follow();
        RecyclerView grades = rows(all.findViewById(R.id.rv_left), db.grades.size());
        View third = rowWith(grades, R.id.tv_name, "三年级");
        // The grade's adapter position names its fragment, found by the tag "fragment" + position
        // once the grade is tapped.
        int position = grades.getChildAdapterPosition(third);
        tap(third);
        RecyclerView list = rows(all.getSupportFragmentManager().findFragmentByTag("fragment" + position)
                .getView().findViewById(R.id.rv), 1);
        View row = rowWith(list, R.id.tv_name, db.circle("1").title);
        // Circle 1 shows the join label because 1002 is not a member; after the tap, both the
        // label and the server's member list must change.
        assertEquals("+ 加入", text(row, R.id.tv_sta));
        tap(row.findViewById(R.id.tv_sta));
        assertTrue(AppRun.waitFor(() -> "已加入".equals(text(row, R.id.tv_sta))));
        assertTrue(db.circle("1").members.contains("1002"));

        // 我的圈子: the circles joined; quitting one takes it off the server and the list
        tap(row(rv, 0).findViewById(R.id.tv_my_circle));
        CircleMyActivity my = (CircleMyActivity) AppRun.follow();
        // Three circles are expected here, counting the one just joined.
        RecyclerView mine = rows(my.findViewById(R.id.rv), 3);
        View second = rowWith(mine, R.id.tv_name, db.circle("2").title);
        assertEquals("退出", text(second, R.id.tv_sta));
        tap(second.findViewById(R.id.tv_sta));
        // Quitting removes the row at once, leaving 2, and removes 1002 from circle 2's members on
        // the server.
        assertTrue(AppRun.waitFor(() -> adapter(mine).getData().size() == 2));
        assertFalse(db.circle("2").members.contains("1002"));
    }

    @Test
    public void joinACircleAndPostWithAPhoto() throws Exception {
        AppRun.allowPermissions();
        AppRun.signIn("1002", "13800000002");
        RecyclerView rv = rows(openCircles().findViewById(R.id.rv), 2);
        GridView grid = row(rv, 0).findViewById(R.id.grid);
        // Grid cell 0 opens circle 1, as the title check confirms.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CircleDetailActivity detail = (CircleDetailActivity) AppRun.follow();
        assertTrue(AppRun.waitFor(() -> db.circle("1").title.equals(text(detail, R.id.tv_name))));

        // only members post: the server says 1002 has not joined
        tap(detail.findViewById(R.id.btn_commit));
        assertEquals("您还没有加入圈子哦", ShadowToast.getTextOfLatestToast());
        // The refused tap must not start the publish screen.
        assertNull(started());
        tap(detail.findViewById(R.id.tv_join));
        // Joining hides the join button once the server confirms it.
        assertTrue(AppRun.waitFor(() -> shown(detail, R.id.tv_join) == View.GONE));
        assertTrue(db.circle("1").members.contains("1002"));

        tap(detail.findViewById(R.id.btn_commit));
        PostPublishActivity publish = (PostPublishActivity) AppRun.follow();
        tap(publish.findViewById(R.id.tv_publish));
        // The title is checked before the content, so the empty-title toast comes first and the
        // content toast only after a title is typed.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.edit_title, "周末去科技馆");
        tap(publish.findViewById(R.id.tv_publish));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.edt_content, "孩子玩了一整天");

        // the photo button opens the picker over the device's pictures; ticking one hands it back
        File photo = pictureOnDevice("kid.png");
        tap(publish.findViewById(R.id.iv_photo));
        // The photo button starts the picker for a result. The test builds the picker from that
        // same intent, so it lists the device's Pictures folder where the file was just put.
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        PickerActivity picker = AppRun.build(PickerActivity.class, pick.intent).get();
        ((CheckBox) picker.getWindow().getDecorView().findViewWithTag(photo.getAbsolutePath())).setChecked(true);
        assertTrue(picker.isFinishing());
        shadowOf(publish).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        int before = db.posts.size();
        tap(publish.findViewById(R.id.tv_publish));
        assertTrue(AppRun.waitFor(publish::isFinishing));
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, db.posts.size());
        // The new post is appended to db.posts, so it sits at the old size's index.
        Db.Post post = db.posts.get(before);
        assertEquals("1", post.circleId);
        assertEquals("1002", post.uid);
        assertEquals("周末去科技馆", post.title);
        assertEquals(1, post.pics.size());
        // The post body embeds the uploaded picture's URL. The server's post page shows the text
        // and an img tag for it, and serves bytes identical to the file on the device.
        assertTrue(post.info.contains(db.url(post.pics.get(0))));
        String page = AppRun.fetch(db.url("Service/PostInfo.aspx?PostId=" + post.postId));
        assertTrue(page, page.contains("孩子玩了一整天") && page.contains("<img src=\"" + db.url(post.pics.get(0))));
        Request get = new Request.Builder().url(db.url(post.pics.get(0))).build();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), new OkHttpClient().newCall(get).execute().body().bytes());
    }

    @Test
    public void readAPostCommentLikeCollectFollowItsAuthorThenReplyToAComment() {
        AppRun.signIn("1002", "13800000002");
        Db.Post post = db.post("1");
        // The wait is for the header row plus every seeded post, so the row with the post's title
        // is laid out before it is tapped.
        RecyclerView rv = rows(openCircles().findViewById(R.id.rv), db.posts.size() + 1);
        tap(rowWith(rv, R.id.tv_title, post.title));
        PostDetailActivity detail = (PostDetailActivity) AppRun.follow();
        assertTrue(AppRun.waitFor(() -> post.title.equals(text(detail, R.id.tv_post_title))));
        assertEquals("星星妈妈", text(detail, R.id.tv_nick));
        // The body is loaded in a WebView from the server's post page for id 1, not from text in
        // the screen.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wb_content)).getLastLoadedUrl().endsWith("PostId=1"));

        comment(detail, "我也试试画图");
        assertTrue(toast("评论成功"));
        // The server lists comments newest first, so the new one is at index 0; the screen's reply
        // list is checked for 3 rows with it on top.
        assertEquals("我也试试画图", db.commentsOf("post", "1").get(0).info);
        RecyclerView comments = rows(detail.findViewById(R.id.rv_reply), 3);
        assertEquals("我也试试画图", text(row(comments, 0), R.id.tv_content));

        tap(detail.findViewById(R.id.iv_prise));
        assertTrue(toast("点赞成功"));
        assertTrue(db.liked("post", "1", "1002"));
        // Liking toggles: the second tap takes the like back on the server.
        tap(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> !db.liked("post", "1", "1002")));
        tap(detail.findViewById(R.id.iv_collect));
        assertTrue(toast("收藏成功"));
        assertTrue(db.collected("post", "1", "1002"));
        assertEquals(detail.getString(R.string.focus_add), text(detail, R.id.tv_focus));
        tap(detail.findViewById(R.id.tv_focus));
        assertTrue(AppRun.waitFor(() -> detail.getString(R.string.focused).equals(text(detail, R.id.tv_focus))));
        // Following from the post's screen records 1002 following user 1004, the post's author.
        assertTrue(db.follows("1002", "user", "1004"));

        // a comment with one reply: like it, open it, reply, take the like back there
        View first = rowWith(comments, R.id.tv_content, db.comment("12").info);
        // Comment 12 shows a reply count of 1, and its row has its own like control.
        assertEquals("1", text(first, R.id.tv_comment));
        tap(first.findViewById(R.id.v_good));
        assertTrue(toast("点赞成功"));
        assertTrue(db.liked("comment", "12", "1002"));
        // Tapping the comment row opens its replies screen, which first lists reply 14.
        tap(first);
        PostComment2Activity replies = (PostComment2Activity) AppRun.follow();
        RecyclerView list = rows(replies.findViewById(R.id.rv), 1);
        assertEquals(db.comment("14").info, text(row(list, 0), R.id.tv_content));
        comment(replies, "画图确实有用");
        assertTrue(toast("评论成功"));
        // The new reply comes after the existing one at index 1, and the screen's list grows to 2.
        assertEquals("画图确实有用", db.replies("12").get(1).info);
        assertTrue(AppRun.waitFor(() -> adapter(list).getData().size() == 2));
        tap(replies.findViewById(R.id.iv_prise));
        // The like control on the replies screen belongs to comment 12, so this tap takes back the
        // like given on the post screen.
        assertTrue(AppRun.waitFor(() -> !db.liked("comment", "12", "1002")));
    }

    @Test
    public void theServerRefusesAPostFromWhoQuitTheCircle() {
        AppRun.signIn("1001", "13800000001");
        CircleDetailActivity detail = openCircle("1");
        // 1001 is a member of circle 1, so the join button is hidden and posting is allowed to
        // start.
        assertEquals(View.GONE, shown(detail, R.id.tv_join));
        tap(detail.findViewById(R.id.btn_commit));
        // The publish screen is opened while 1001 is still a member; the quit below happens while
        // it stays open.
        PostPublishActivity publish = (PostPublishActivity) AppRun.follow();

        // meanwhile the user quits the circle in 我的圈子
        Activity my = AppRun.open(new Intent(AppRun.app(), CircleMyActivity.class));
        tap(rowWith(rows(my.findViewById(R.id.rv), 1), R.id.tv_name, db.circle("1").title).findViewById(R.id.tv_sta));
        assertTrue(AppRun.waitFor(() -> !db.circle("1").members.contains("1001")));

        int before = db.posts.size();
        type(publish, R.id.edit_title, "还能发吗");
        type(publish, R.id.edt_content, "试试看");
        tap(publish.findViewById(R.id.tv_publish));
        // The server checks membership when the post is sent, so the refusal toast appears, the
        // screen stays open and no post is added.
        assertTrue(toast("请先加入圈子"));
        assertFalse(publish.isFinishing());
        assertEquals(before, db.posts.size());
    }

    @Test
    public void aCircleRecreatedStillListsItsOwnClockInsAndPosts() {
        AppRun.signIn("1001", "13800000001");
        ActivityController<CircleDetailActivity> turned = AppRun.build(CircleDetailActivity.class, CircleDetailActivity.newIntent(AppRun.app(), "1"));
        // recreate rebuilds the screen and its fragments as a configuration change would. The
        // lists checked are the ones in the recreated fragments.
        turned.recreate();
        RecyclerView posts = rows(fragment(turned.get(), PostFragment.class).getView().findViewById(R.id.rv), 1);
        RecyclerView clockIns = rows(fragment(turned.get(), ClockFragment.class).getView().findViewById(R.id.rv), 1);
        // Every post and clock-in listed must belong to circle 1, as the Db records it.
        for (Object post : adapter(posts).getData()) {
            assertEquals("1", db.post(((PostBean) post).getPostId()).circleId);
        }
        for (Object clockIn : adapter(clockIns).getData()) {
            assertEquals("1", Db.find(db.clockIns, c -> c.signId.equals(((ClockBean) clockIn).getSignId())).circleId);
        }
        // Checking that both lists are non-empty ensures the loops above tested at least one item
        // each.
        assertFalse(adapter(posts).getData().isEmpty() || adapter(clockIns).getData().isEmpty());
    }

    @Test
    public void theCircleCourseShowsWhatTheServerSaysWasBoughtAndOpened() {
        AppRun.signIn("1001", "13800000001");
        Db.Theme theme = db.currentTheme("3");
        CircleDetailActivity detail = openCircle("1");
        // With no order, the course panel shows the not-bought text, the commit button and no
        // bottom bar.
        assertEquals(View.VISIBLE, shown(detail, R.id.v_course));
        assertEquals("您未购买主题课程，购买之后解锁每日行动计划", text(detail, R.id.tv_no_buy));
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_commit));
        assertEquals(View.GONE, shown(detail, R.id.v_bottom));

        // bought but not open (not enrolled): still locked
        paid("1001", "2", theme.themeId);
        detail = openCircle("1");
        assertEquals("当前课程暂未解锁", text(detail, R.id.tv_no_buy));
        assertEquals(View.GONE, shown(detail, R.id.v_theme_day));

        // enrolled in the grade: the day's plan and the bottom bar
        paid("1001", "3", "3");
        detail = openCircle("1");
        assertEquals(View.VISIBLE, shown(detail, R.id.v_theme_day));
        assertEquals(View.GONE, shown(detail, R.id.tv_no_buy));
        assertEquals(View.GONE, shown(detail, R.id.btn_commit));
        assertEquals(View.VISIBLE, shown(detail, R.id.v_bottom));
        tap(detail.findViewById(R.id.iv_to_post));
        assertEquals(PostPublishActivity.class.getName(), started());
    }

    @Test
    public void aSignedOutReaderIsSentToSignInAndAMissingPostIsRefused() {
        // No one signs in here; the post still loads for reading.
        PostDetailActivity detail = AppRun.open(PostDetailActivity.newIntent(AppRun.app(), "1"));
        assertTrue(AppRun.waitFor(() -> db.post("1").title.equals(text(detail, R.id.tv_post_title))));
        tap(detail.findViewById(R.id.iv_prise));
        assertEquals(LoginNewActivity.class.getName(), started());
        // Liking while signed out starts the sign-in start screen instead, and the server records
        // no like for uid "0".
        assertFalse(db.liked("post", "1", "0"));

        PostDetailActivity missing = AppRun.open(PostDetailActivity.newIntent(AppRun.app(), "0"));
        // For post id "0", the screen shows the not-found toast and finishes itself.
        assertEquals(missing.getString(R.string.content_no_find), ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }
}

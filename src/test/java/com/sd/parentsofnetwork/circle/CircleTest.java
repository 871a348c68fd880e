package com.sd.parentsofnetwork.circle;

import static com.sd.parentsofnetwork.circle.CircleRun.adapter;
import static com.sd.parentsofnetwork.circle.CircleRun.row;
import static com.sd.parentsofnetwork.circle.CircleRun.rows;
import static com.sd.parentsofnetwork.circle.CircleRun.tap;
import static com.sd.parentsofnetwork.circle.CircleRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.TextView;

import com.luck.picture.lib.PickerActivity;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.circle.CircleActivity;
import com.sd.parentsofnetwork.ui.circle.CircleAllActivity;
import com.sd.parentsofnetwork.ui.circle.CircleDetailActivity;
import com.sd.parentsofnetwork.ui.circle.CircleMyActivity;
import com.sd.parentsofnetwork.ui.circle.PostComment2Activity;
import com.sd.parentsofnetwork.ui.circle.PostDetailActivity;
import com.sd.parentsofnetwork.ui.circle.PostPublishActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Job: the parent circle (亲子圈) - browse, join and quit, post with photos, comment, reply, like, collect, follow. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    private StubServer server;
    private Db db;

    @Before
    public void startServer() {
        server = AppRun.startServer();
        db = StubServer.db();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static boolean toast(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The row of a list whose view with the given id shows the text. */
    private static View rowWith(RecyclerView rv, int id, String shown) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(id);
            if (tv != null && shown.equals(tv.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + shown);
    }

    private CircleDetailActivity openCircle(String circleId) {
        CircleDetailActivity detail = AppRun.open(CircleDetailActivity.newIntent(AppRun.app(), circleId));
        String title = db.circle(circleId).title;
        assertTrue(AppRun.waitFor(() -> title.equals(text(detail, R.id.tv_name))));
        return detail;
    }

    @Test
    public void browseCirclesJoinOneByGradeAndQuitAnother() {
        AppRun.signIn("1002", "13800000002");
        Activity circles = CircleRun.openCircles();
        assertTrue(circles instanceof CircleActivity);
        Db.Post newest = db.posts.stream().max(Comparator.comparing(p -> p.createDt)).get();
        RecyclerView rv = rows(circles.findViewById(R.id.rv), 2);
        assertEquals(newest.title, text(row(rv, 1), R.id.tv_title));
        GridView grid = row(rv, 0).findViewById(R.id.grid);
        assertEquals(db.circles.size() + 1, grid.getAdapter().getCount());

        // 更多圈子: the circles of a grade; circle 1 is for 三年级, which 1002 has not joined
        grid.performItemClick(grid.getChildAt(db.circles.size()), db.circles.size(), 0);
        Activity all = AppRun.follow();
        assertTrue(all instanceof CircleAllActivity);
        RecyclerView grades = rows(all.findViewById(R.id.rv_left), db.grades.size());
        View third = rowWith(grades, R.id.tv_name, "三年级");
        int position = grades.getChildAdapterPosition(third);
        tap(third);
        RecyclerView list = rows(((CircleAllActivity) all).getSupportFragmentManager()
                .findFragmentByTag("fragment" + position).getView().findViewById(R.id.rv), 1);
        View row = rowWith(list, R.id.tv_name, db.circle("1").title);
        assertEquals("+ 加入", text(row, R.id.tv_sta));
        tap(row.findViewById(R.id.tv_sta));
        assertTrue(AppRun.waitFor(() -> "已加入".equals(text(row, R.id.tv_sta))));
        assertTrue(db.circle("1").members.contains("1002"));

        // 我的圈子: the circles joined; quitting one takes it off the server and the list
        tap(row(rv, 0).findViewById(R.id.tv_my_circle));
        Activity my = AppRun.follow();
        assertTrue(my instanceof CircleMyActivity);
        RecyclerView mine = rows(my.findViewById(R.id.rv), 3);
        View second = rowWith(mine, R.id.tv_name, db.circle("2").title);
        assertEquals("退出", text(second, R.id.tv_sta));
        tap(second.findViewById(R.id.tv_sta));
        assertTrue(AppRun.waitFor(() -> adapter(mine).getData().size() == 2));
        assertFalse(db.circle("2").members.contains("1002"));
    }

    @Test
    public void joinACircleAndPostWithAPhoto() throws Exception {
        AppRun.allowPermissions();
        AppRun.signIn("1002", "13800000002");
        RecyclerView rv = rows(CircleRun.openCircles().findViewById(R.id.rv), 2);
        GridView grid = row(rv, 0).findViewById(R.id.grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CircleDetailActivity detail = (CircleDetailActivity) AppRun.follow();
        assertTrue(AppRun.waitFor(() -> db.circle("1").title.equals(text(detail, R.id.tv_name))));

        // only members post: the server says 1002 has not joined
        tap(detail.findViewById(R.id.btn_commit));
        assertEquals("您还没有加入圈子哦", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
        tap(detail.findViewById(R.id.tv_join));
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.tv_join).getVisibility() == View.GONE));
        assertTrue(db.circle("1").members.contains("1002"));

        tap(detail.findViewById(R.id.btn_commit));
        PostPublishActivity publish = (PostPublishActivity) AppRun.follow();
        tap(publish.findViewById(R.id.tv_publish));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.edit_title)).setText("周末去科技馆");
        tap(publish.findViewById(R.id.tv_publish));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.edt_content)).setText("孩子玩了一整天");

        // the photo button opens the picker over the device's pictures; ticking one hands it back
        File photo = CircleRun.pictureOnDevice("kid.png");
        tap(publish.findViewById(R.id.iv_photo));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull(pick);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick.intent).setup().get();
        ((CheckBox) picker.getWindow().getDecorView().findViewWithTag(photo.getAbsolutePath())).setChecked(true);
        assertTrue(picker.isFinishing());
        shadowOf(publish).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        int before = db.posts.size();
        tap(publish.findViewById(R.id.tv_publish));
        assertTrue(AppRun.waitFor(publish::isFinishing));
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, db.posts.size());
        Db.Post post = db.posts.get(before);
        assertEquals("1", post.circleId);
        assertEquals("1002", post.uid);
        assertEquals("周末去科技馆", post.title);
        assertEquals(1, post.pics.size());
        assertTrue(post.info.startsWith("孩子玩了一整天"));
        assertTrue(post.info.contains(db.url(post.pics.get(0))));
        try (InputStream in = new URL(db.url(post.pics.get(0))).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void readAPostCommentLikeCollectAndUnfollowItsAuthor() {
        AppRun.signIn("1002", "13800000002");
        Db.Post post = db.post("2");
        RecyclerView rv = rows(CircleRun.openCircles().findViewById(R.id.rv), db.posts.size() + 1);
        tap(rowWith(rv, R.id.tv_title, post.title));
        PostDetailActivity detail = (PostDetailActivity) AppRun.follow();
        assertTrue(AppRun.waitFor(() -> post.title.equals(text(detail, R.id.tv_post_title))));
        assertEquals("小雨妈妈", text(detail, R.id.tv_nick));
        assertEquals(detail.getString(R.string.focused), text(detail, R.id.tv_focus));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wb_content)).getLastLoadedUrl().endsWith("PostId=2"));

        CircleRun.comment(detail, "作息表很实用");
        assertTrue(toast("评论成功"));
        assertEquals("作息表很实用", db.commentsOf("post", "2").get(0).info);
        assertEquals("作息表很实用", text(row(rows(detail.findViewById(R.id.rv_reply), 1), 0), R.id.tv_content));

        tap(detail.findViewById(R.id.iv_prise));
        assertTrue(toast("点赞成功"));
        assertTrue(db.liked("post", "2", "1002"));
        tap(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> !db.liked("post", "2", "1002")));

        tap(detail.findViewById(R.id.iv_collect));
        assertTrue(toast("收藏成功"));
        assertTrue(db.collected("post", "2", "1002"));

        tap(detail.findViewById(R.id.tv_focus));
        assertTrue(AppRun.waitFor(() -> detail.getString(R.string.focus_add).equals(text(detail, R.id.tv_focus))));
        assertFalse(db.follows("1002", "user", "1001"));
    }

    @Test
    public void replyToACommentAndLikeIt() {
        AppRun.signIn("1002", "13800000002");
        PostDetailActivity detail = AppRun.open(PostDetailActivity.newIntent(AppRun.app(), "1"));
        RecyclerView comments = rows(detail.findViewById(R.id.rv_reply), db.commentsOf("post", "1").size());
        View first = rowWith(comments, R.id.tv_content, db.comment("12").info);
        assertEquals("1", text(first, R.id.tv_comment));
        tap(first.findViewById(R.id.v_good));
        assertTrue(toast("点赞成功"));
        assertTrue(db.liked("comment", "12", "1002"));
        assertEquals("1", text(first, R.id.tv_good));

        tap(first);
        PostComment2Activity replies = (PostComment2Activity) AppRun.follow();
        RecyclerView list = rows(replies.findViewById(R.id.rv), 1);
        assertEquals(db.comment("14").info, text(row(list, 0), R.id.tv_content));
        CircleRun.comment(replies, "画图确实有用");
        assertTrue(toast("评论成功"));
        assertEquals("画图确实有用", db.replies("12").get(1).info);
        assertTrue(AppRun.waitFor(() -> adapter(list).getData().size() == 2));

        // the comment came liked: the like button takes the like back
        tap(replies.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> !db.liked("comment", "12", "1002")));
    }

    @Test
    public void theServerRefusesAPostFromWhoQuitTheCircle() {
        AppRun.signIn("1001", "13800000001");
        CircleDetailActivity detail = openCircle("1");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_join).getVisibility());
        tap(detail.findViewById(R.id.btn_commit));
        PostPublishActivity publish = (PostPublishActivity) AppRun.follow();

        // meanwhile the user quits the circle in 我的圈子
        Activity my = AppRun.open(new Intent(AppRun.app(), CircleMyActivity.class));
        tap(rowWith(rows(my.findViewById(R.id.rv), 1), R.id.tv_name, db.circle("1").title).findViewById(R.id.tv_sta));
        assertTrue(AppRun.waitFor(() -> !db.circle("1").members.contains("1001")));

        int before = db.posts.size();
        ((TextView) publish.findViewById(R.id.edit_title)).setText("还能发吗");
        ((TextView) publish.findViewById(R.id.edt_content)).setText("试试看");
        tap(publish.findViewById(R.id.tv_publish));
        assertTrue(toast("请先加入圈子"));
        assertFalse(publish.isFinishing());
        assertEquals(before, db.posts.size());
    }

    @Test
    public void theCircleCourseShowsWhatTheServerSaysWasBoughtAndOpened() {
        AppRun.signIn("1001", "13800000001");
        Db.Theme theme = db.currentTheme("3");
        CircleDetailActivity detail = openCircle("1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.v_course).getVisibility());
        assertEquals("您未购买主题课程，购买之后解锁每日行动计划", text(detail, R.id.tv_no_buy));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_commit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.v_bottom).getVisibility());

        // bought but not open (not enrolled): still locked
        paid("1001", "2", theme.themeId);
        detail = openCircle("1");
        assertEquals("当前课程暂未解锁", text(detail, R.id.tv_no_buy));
        assertEquals(View.GONE, detail.findViewById(R.id.v_theme_day).getVisibility());

        // enrolled in the grade: the day's plan and the bottom bar
        paid("1001", "3", "3");
        detail = openCircle("1");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.v_theme_day).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_no_buy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_commit).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.v_bottom).getVisibility());
        tap(detail.findViewById(R.id.iv_to_post));
        assertEquals(PostPublishActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        // a circle for every grade has no course
        detail = openCircle("3");
        assertEquals(View.GONE, detail.findViewById(R.id.v_course).getVisibility());
    }

    /** The test's own call to the store: an order of a type for an item, paid. */
    private void paid(String uid, String type, String itemId) {
        Db.Order o = new Db.Order();
        o.orderNum = "C" + type + uid + itemId;
        o.uid = uid;
        o.type = type;
        o.itemId = itemId;
        o.createDt = Db.now();
        db.orders.add(o);
        db.payOrder(o);
    }

    @Test
    public void aSignedOutReaderIsSentToSignInAndAMissingPostIsRefused() {
        PostDetailActivity detail = AppRun.open(PostDetailActivity.newIntent(AppRun.app(), "1"));
        assertTrue(AppRun.waitFor(() -> db.post("1").title.equals(text(detail, R.id.tv_post_title))));
        tap(detail.findViewById(R.id.iv_prise));
        assertEquals(LoginNewActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        tap(detail.findViewById(R.id.iv_collect));
        assertEquals(LoginNewActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertFalse(db.liked("post", "1", "0"));
        assertFalse(db.collected("post", "1", "0"));

        PostDetailActivity missing = AppRun.open(PostDetailActivity.newIntent(AppRun.app(), "0"));
        assertEquals(missing.getString(R.string.content_no_find), ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }
}

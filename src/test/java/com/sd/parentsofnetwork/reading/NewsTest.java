package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.news.CommentBean;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.news.NewsActivity;
import com.sd.parentsofnetwork.ui.news.NewsComment2Activity;
import com.sd.parentsofnetwork.ui.news.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Job: headline news (义方头条) - from the home strip, read a news item, comment, reply, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void readsNewsCommentsRepliesLikesAndCollects() {
        Db db = StubServer.db();
        AppRun.signIn("1001", "13800000001");
        Reading.click(Reading.home().findViewById(R.id.main_item_top_news));
        NewsActivity news = (NewsActivity) AppRun.follow();
        RecyclerView list = news.findViewById(R.id.mylv_course);
        long headlines = db.news.stream().filter(n -> !n.know).count();
        // the ads stand-in has no ad: the list holds the news alone
        assertTrue(AppRun.waitFor(() -> rows(list).size() == headlines));
        Reading.layout(news);
        assertEquals(db.newsItem("3").title, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText());
        Reading.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent open = AppRun.nextStarted();
        assertEquals("3", open.getStringExtra("NewsId"));

        NewsDetailActivity detail = AppRun.open(open);
        TextView title = detail.findViewById(R.id.tv_news_title);
        assertTrue(AppRun.waitFor(() -> db.newsItem("3").title.equals(title.getText().toString())));
        assertEquals(db.url("Service/FenXiangInfo.aspx?Id=3"), shadowOf((WebView) detail.findViewById(R.id.wb_content)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_no_comment).getVisibility());

        // comment, like, collect
        ((EditText) detail.findViewById(R.id.et_input)).setText("消息很及时");
        Reading.click(detail.findViewById(R.id.btn_send));
        RecyclerView comments = detail.findViewById(R.id.rv_reply);
        assertTrue(AppRun.waitFor(() -> rows(comments).size() == 1));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Reading.hasComment(db, "news", "3", "1001", "消息很及时"));
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("news", "3", "1001"));
        Reading.click(detail.findViewById(R.id.iv_collect));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue));
        assertTrue(db.collected("news", "3", "1001"));

        // open the comment, reply in the comment window and like the comment
        Reading.layout(detail);
        Reading.click(comments.findViewHolderForAdapterPosition(0).itemView);
        NewsComment2Activity second = (NewsComment2Activity) AppRun.follow();
        assertEquals("消息很及时", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
        Reading.click(second.findViewById(R.id.comment_view).findViewById(R.id.et_input));
        PopupWindow window = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertNotNull(window);
        ((EditText) window.getContentView().findViewById(R.id.et_input)).setText("同感");
        Reading.click(window.getContentView().findViewById(R.id.btn_send));
        RecyclerView replies = second.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> rows(replies).size() == 1));
        String commentId = db.commentsOf("news", "3").get(0).commentId;
        assertEquals("同感", db.replies(commentId).get(0).info);
        View commentLike = second.findViewById(R.id.comment_view).findViewById(R.id.iv_prise);
        Reading.click(commentLike);
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(commentLike) == R.drawable.biggoodblue));
        assertTrue(db.liked("comment", commentId, "1001"));

        // the next load shows what was stored
        NewsDetailActivity next = AppRun.open(new Intent(open));
        RecyclerView nextComments = next.findViewById(R.id.rv_reply);
        assertTrue(AppRun.waitFor(() -> rows(nextComments).size() == 1));
        CommentBean shown = (CommentBean) rows(nextComments).get(0);
        assertEquals("1", shown.getPLNum());
        assertEquals("1", shown.getDZNum());
        assertTrue(shown.isPrised());
        assertEquals(R.drawable.biggoodblue, Reading.imageRes(next.findViewById(R.id.iv_prise)));
        assertEquals(R.drawable.bigstartblue, Reading.imageRes(next.findViewById(R.id.iv_collect)));
        NewsActivity nextList = AppRun.open(new Intent(AppRun.app(), NewsActivity.class));
        RecyclerView again = nextList.findViewById(R.id.mylv_course);
        assertTrue(AppRun.waitFor(() -> rows(again).size() == headlines));
        NewsBean row = (NewsBean) rows(again).get(0);
        assertEquals(String.valueOf(db.newsItem("3").plNum + 2), row.getPLNum());
        assertEquals(String.valueOf(db.newsItem("3").dzNum + 1), row.getDZNum());
    }

    @Test
    public void takesBackLikesAndCollectionsAndAsksSignedOutUsersToSignIn() {
        Db db = StubServer.db();
        AppRun.signIn("1001", "13800000001");
        // news 2 is in the user's collection: the star takes it out
        NewsDetailActivity detail = AppRun.open(NewsDetailActivity.newIntent(AppRun.app(), "2"));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue));
        Reading.click(detail.findViewById(R.id.iv_collect));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstart));
        assertFalse(db.collected("news", "2", "1001"));
        // like and take it back
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("news", "2", "1001"));
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_prise)) == R.drawable.biggood));
        assertFalse(db.liked("news", "2", "1001"));
        // blank text keeps the send button off
        ((EditText) detail.findViewById(R.id.et_input)).setText("   ");
        assertFalse(detail.findViewById(R.id.btn_send).isClickable());

        // a comment liked and unliked on its row (news 1, the comment of 乐乐爸爸)
        NewsDetailActivity one = AppRun.open(NewsDetailActivity.newIntent(AppRun.app(), "1"));
        RecyclerView comments = one.findViewById(R.id.rv_reply);
        assertTrue(AppRun.waitFor(() -> rows(comments).size() == 2));
        Reading.layout(one);
        View good = comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_good);
        Reading.click(good);
        assertTrue(AppRun.waitFor(() -> ((CommentBean) rows(comments).get(1)).isPrised()));
        assertTrue(db.liked("comment", "1", "1001"));
        Reading.click(good);
        assertTrue(AppRun.waitFor(() -> !((CommentBean) rows(comments).get(1)).isPrised()));
        assertFalse(db.liked("comment", "1", "1001"));

        // a news item without an id closes at once
        AppRun.open(NewsDetailActivity.newIntent(AppRun.app(), ""));
        assertEquals("该新闻不存在", ShadowToast.getTextOfLatestToast());

        // signed out: like asks to sign in on the detail and on a comment row
        AppRun.signIn("0", "");
        NewsDetailActivity signedOut = AppRun.open(NewsDetailActivity.newIntent(AppRun.app(), "1"));
        RecyclerView rows = signedOut.findViewById(R.id.rv_reply);
        assertTrue(AppRun.waitFor(() -> rows(rows).size() == 2));
        Reading.click(signedOut.findViewById(R.id.iv_prise));
        assertEquals(LoginNewActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        Reading.layout(signedOut);
        Reading.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_good));
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertEquals(1, db.likeCount("news", "1"));
    }

    private static List<?> rows(RecyclerView list) {
        return list.getAdapter() == null ? java.util.Collections.emptyList() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}

/*
 * Runs the headline news flow against the stub server, using the sign-in, tap, wait and layout
 * helpers it inherits from Reading. The first test goes from the home strip to news item 3,
 * comments on it, likes and collects it, then replies to the comment and likes it on the comment
 * screen. It checks what the server stored and what the next load shows. The second test takes
 * back likes and collections, likes and unlikes a comment row, and checks the blank-text,
 * missing-id and signed-out cases.
 */
package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.news.CommentBean;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.news.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Job: headline news (义方头条) - from the home strip, read a news item, comment, reply, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends Reading {

    @Test
    public void readsNewsCommentsRepliesLikesAndCollects() {
        signIn();
        click(home().findViewById(R.id.main_item_top_news));
        Activity news = AppRun.follow();
        RecyclerView list = news.findViewById(R.id.mylv_course);
        // Only news items whose know flag is false belong in this list, so their count is the
        // expected number of rows.
        long headlines = db.news.stream().filter(n -> !n.know).count();
        // the ads stand-in has no ad: the list holds the news alone, newest first
        await(() -> data(list).size() == headlines && "3".equals(((NewsBean) data(list).get(0)).getNewsId()));
        // The intent is kept so that the same item can be reopened later with a fresh load.
        Intent open = tapRow(news, list, row -> "3".equals(((NewsBean) row).getNewsId()));

        Activity detail = AppRun.open(open);
        await(() -> db.newsItem("3").title.equals(text(detail, R.id.tv_news_title)));
        // The body is the server's share page for id 3, loaded into the WebView rather than drawn
        // from the list data.
        assertEquals(db.url("Service/FenXiangInfo.aspx?Id=3"), shadowOf((WebView) detail.findViewById(R.id.wb_content)).getLastLoadedUrl());
        // Fetching that page directly checks that the server puts the item's title in its closing
        // h1.
        assertTrue(AppRun.fetch(db.url("Service/FenXiangInfo.aspx?Id=3")).contains(db.newsItem("3").title + "</h1>"));
        send(detail, "消息很及时");
        RecyclerView comments = detail.findViewById(R.id.rv_reply);
        await(() -> data(comments).size() == 1);
        // Each tap waits for the server's answer to swap the icon, so the like is stored before
        // the collect tap.
        tapUntil(detail, R.id.iv_prise, R.drawable.biggoodblue);
        tapUntil(detail, R.id.iv_collect, R.drawable.bigstartblue);

        // open the comment, reply in the comment window and like the comment
        layout(detail);
        click(comments.findViewHolderForAdapterPosition(0).itemView);
        Activity second = AppRun.follow();
        assertEquals("消息很及时", text(second, R.id.tv_content));
        View bar = second.findViewById(R.id.comment_view);
        click(bar.findViewById(R.id.et_input));
        // Tapping the bar's input opens a popup window with its own input and send button.
        PopupWindow window = shadowOf(AppRun.app()).getLatestPopupWindow();
        // nothing typed yet: send is off
        assertFalse(window.getContentView().findViewById(R.id.btn_send).isClickable());
        ((EditText) window.getContentView().findViewById(R.id.et_input)).setText("同感");
        click(window.getContentView().findViewById(R.id.btn_send));
        // The reply is shown and the popup has closed.
        await(() -> data(second.findViewById(R.id.rv)).size() == 1 && !window.isShowing());
        click(bar.findViewById(R.id.iv_prise));
        await(() -> imageRes(bar.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue);
        assertStored(db, "news", "3", "1001", "消息很及时", "同感");

        // the next load shows what was stored
        Activity next = AppRun.open(new Intent(open));
        await(() -> data(next.findViewById(R.id.rv_reply)).size() == 1 && imageRes(next.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue);
        CommentBean shown = (CommentBean) data(next.findViewById(R.id.rv_reply)).get(0);
        // Joined as "replies/likes/prised" so that one assertion reports all three: one reply, one
        // like, liked by this user.
        assertEquals("1/1/true", shown.getPLNum() + "/" + shown.getDZNum() + "/" + shown.isPrised());
        assertEquals(R.drawable.bigstartblue, imageRes(next.findViewById(R.id.iv_collect)));
    }

    @Test
    public void takesBackLikesAndCollectionsAndAsksSignedOutUsersToSignIn() {
        signIn();
        // news 2 is in the user's collection: the star takes it out; a like is taken back
        Activity detail = AppRun.open(NewsDetailActivity.newIntent(AppRun.app(), "2"));
        await(() -> imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue);
        tapUntil(detail, R.id.iv_collect, R.drawable.bigstart);
        tapUntil(detail, R.id.iv_prise, R.drawable.biggoodblue);
        // A like followed by an unlike brings the icon back to the plain picture; the server must
        // then hold neither.
        tapUntil(detail, R.id.iv_prise, R.drawable.biggood);
        assertFalse(db.collected("news", "2", "1001") || db.liked("news", "2", "1001"));
        // blank text keeps the send button off
        ((EditText) detail.findViewById(R.id.et_input)).setText("   ");
        // Text of spaces alone leaves send unclickable.
        assertFalse(detail.findViewById(R.id.btn_send).isClickable());

        // a comment liked and unliked on its row (news 1, the comment of 乐乐爸爸)
        Activity one = AppRun.open(NewsDetailActivity.newIntent(AppRun.app(), "1"));
        RecyclerView comments = one.findViewById(R.id.rv_reply);
        // News 1 has two comments; the one at position 1 is the one liked here.
        await(() -> data(comments).size() == 2);
        layout(one);
        View good = comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_good);
        click(good);
        // The wait is on the row's bean flag, then the server is checked for the stored like or
        // its removal.
        await(() -> ((CommentBean) data(comments).get(1)).isPrised());
        assertTrue(db.liked("comment", "1", "1001"));
        click(good);
        await(() -> !((CommentBean) data(comments).get(1)).isPrised());
        assertFalse(db.liked("comment", "1", "1001"));

        // a news item without an id closes at once
        assertTrue(AppRun.open(NewsDetailActivity.newIntent(AppRun.app(), "")).isFinishing());
        assertEquals("该新闻不存在", ShadowToast.getTextOfLatestToast());

        // signed out: a like asks to sign in
        AppRun.signIn("0", "");
        Activity signedOut = AppRun.open(NewsDetailActivity.newIntent(AppRun.app(), "1"));
        await(() -> data(signedOut.findViewById(R.id.rv_reply)).size() == 2);
        click(signedOut.findViewById(R.id.iv_prise));
        // The like tap starts the sign-in screen instead of sending a like.
        assertEquals(LoginNewActivity.class.getName(), started());
    }

    private static List<?> data(RecyclerView list) {
        // Returns an empty list while the adapter is unset, so conditions can be polled before the
        // data arrives.
        return list.getAdapter() == null ? Collections.emptyList() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}

package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.CommBean;
import com.sd.parentsofnetwork.bean.school.TrainData;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.CommentInfoActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.StuResultActivtiy;
import com.sd.parentsofnetwork.ui.mine.MyCollectionActivity;
import com.sd.parentsofnetwork.ui.mine.StudyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Job: student reflections (学员心得) - read one from the collections, comment, reply, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class ReflectionTest {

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
    public void readsAReflectionCommentsRepliesLikesAndCollects() {
        Db db = StubServer.db();
        AppRun.signIn("1001", "13800000001");
        Intent open = fromCollections("3");
        assertEquals(StuResultActivtiy.class.getName(), open.getComponent().getClassName());
        StuResultActivtiy detail = AppRun.open(open);
        TextView title = detail.findViewById(R.id.tv_ge_detail);
        assertTrue(AppRun.waitFor(() -> db.xinDe("3").title.equals(title.getText().toString())));
        assertEquals(db.url("Service/XinDeInfo.aspx?XinDeId=3"), shadowOf((WebView) detail.findViewById(R.id.tv_webcontent)).getLastLoadedUrl());

        // comment
        ((EditText) detail.findViewById(R.id.et_input)).setText("说得真好");
        Reading.click(detail.findViewById(R.id.btn_send));
        ListView comments = detail.findViewById(R.id.lvbew_comment);
        assertTrue(AppRun.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));
        assertTrue(Reading.hasComment(db, "xinde", "3", "1001", "说得真好"));

        // like; the star is lit (in the collection): out, then in again
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(db.liked("xinde", "3", "1001"));
        assertEquals(R.drawable.bigstartblue, Reading.imageRes(detail.findViewById(R.id.iv_collect)));
        Reading.click(detail.findViewById(R.id.iv_collect));
        assertTrue(AppRun.waitFor(() -> !db.collected("xinde", "3", "1001")));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstart));
        Reading.click(detail.findViewById(R.id.iv_collect));
        assertTrue(AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(db.collected("xinde", "3", "1001"));

        // open the comment, reply to it and like it
        comments.performItemClick(null, 0, 0);
        CommentInfoActivity info = (CommentInfoActivity) AppRun.follow();
        TextView content = info.findViewById(R.id.tv_comment_content);
        assertTrue(AppRun.waitFor(() -> "说得真好".equals(content.getText().toString())));
        ((EditText) info.findViewById(R.id.et_input)).setText("谢谢");
        Reading.click(info.findViewById(R.id.btn_send));
        ListView replies = info.findViewById(R.id.mylv_replyall);
        assertTrue(AppRun.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1));
        String commentId = db.commentsOf("xinde", "3").get(0).commentId;
        assertEquals("谢谢", db.replies(commentId).get(0).info);
        Reading.click(info.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(info.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("comment", commentId, "1001"));

        // the next load shows what was stored
        StuResultActivtiy next = AppRun.open(new Intent(open));
        ListView nextComments = next.findViewById(R.id.lvbew_comment);
        assertTrue(AppRun.waitFor(() -> nextComments.getAdapter() != null && nextComments.getAdapter().getCount() == 1));
        CommBean shown = (CommBean) nextComments.getAdapter().getItem(0);
        assertEquals("1", shown.getPLNum());
        assertEquals("1", shown.getDzNum());
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(next.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertEquals(R.drawable.bigstartblue, Reading.imageRes(next.findViewById(R.id.iv_collect)));
    }

    @Test
    public void likesOnceTakesLikesBackAndAsksSignedOutUsersToSignIn() {
        Db db = StubServer.db();
        AppRun.signIn("1001", "13800000001");
        StuResultActivtiy detail = AppRun.open(new Intent(AppRun.app(), StuResultActivtiy.class).putExtra("xindeid", "1"));
        ListView comments = detail.findViewById(R.id.lvbew_comment);
        assertTrue(AppRun.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));
        // a comment's like on its row, then again: the server says it is liked already
        View row = comments.getAdapter().getView(0, null, comments);
        Reading.click(row.findViewById(R.id.ll_praise));
        assertTrue(AppRun.waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.tv_prise)).getText().toString())));
        assertTrue(db.liked("comment", "8", "1001"));
        Reading.click(row.findViewById(R.id.ll_praise));
        assertTrue(AppRun.waitFor(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast())));
        // the reflection's own like, taken back
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("xinde", "1", "1001"));
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(db.liked("xinde", "1", "1001"));
        // the send button stays off without text
        ((EditText) detail.findViewById(R.id.et_input)).setText("  ");
        ((EditText) detail.findViewById(R.id.et_input)).setText("");
        assertFalse(detail.findViewById(R.id.btn_send).isEnabled());

        // signed out: any tap asks to sign in
        AppRun.signIn("0", "");
        StuResultActivtiy signedOut = AppRun.open(new Intent(AppRun.app(), StuResultActivtiy.class).putExtra("xindeid", "1"));
        Reading.click(signedOut.findViewById(R.id.iv_collect));
        assertEquals(LoginNewActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertFalse(db.collected("xinde", "1", "0"));
    }

    /** Opens 我的收藏 on its reflections page, taps the reflection and returns what it started. */
    private static Intent fromCollections(String xinDeId) {
        MyCollectionActivity collections = AppRun.open(new Intent(AppRun.app(), MyCollectionActivity.class));
        ViewPager pager = collections.findViewById(R.id.view_pager);
        pager.setCurrentItem(3);
        StudyFragment page = null;
        for (Fragment f : collections.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) {
                page = (StudyFragment) f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.mylv_course);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()));
        Reading.layout(collections);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (xinDeId.equals(((TrainData) adapter.getData().get(i)).getXinDeId())) {
                Reading.click(list.findViewHolderForAdapterPosition(i).itemView);
                return AppRun.nextStarted();
            }
        }
        throw new AssertionError("reflection " + xinDeId + " not in the collection");
    }
}

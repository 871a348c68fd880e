package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GEDetailCommentBean;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.home.GrowActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.JingYan_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.school.GEListInfoActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Job: growth experience (成长经验) - from the home grid, read an article, comment, reply, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class GrowthExperienceTest {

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
    public void readsAnExperienceCommentsRepliesLikesAndCollects() {
        Db db = StubServer.db();
        Reading.enrol(db, "1001");
        AppRun.signIn("1001", "13800000001");

        GrowActivity grow = (GrowActivity) homeGrowthEntry();
        Intent open = tapExperience(grow, "4");
        assertEquals(GrowthExperienceDetailActivity.class.getName(), open.getComponent().getClassName());
        GrowthExperienceDetailActivity detail = AppRun.open(open);
        TextView title = detail.findViewById(R.id.tv_ge_detail);
        assertTrue(AppRun.waitFor(() -> db.experience("4").title.equals(title.getText().toString())));

        // comment
        ((EditText) detail.findViewById(R.id.et_input)).setText("读完很受启发");
        Reading.click(detail.findViewById(R.id.btn_send));
        ListView comments = detail.findViewById(R.id.lv_experience_comment);
        assertTrue(AppRun.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Reading.hasComment(db, "exp", "4", "1001", "读完很受启发"));

        // like and collect
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("exp", "4", "1001"));
        Reading.click(detail.findViewById(R.id.iv_collect));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue));
        assertTrue(db.collected("exp", "4", "1001"));

        // open the comment, reply to it and like it
        comments.performItemClick(null, 0, 0);
        GEListInfoActivity reply = (GEListInfoActivity) AppRun.follow();
        TextView content = reply.findViewById(R.id.tv_content);
        assertTrue(AppRun.waitFor(() -> "读完很受启发".equals(content.getText().toString())));
        ((EditText) reply.findViewById(R.id.et_input)).setText("谢谢分享");
        Reading.click(reply.findViewById(R.id.btn_send));
        ListView replies = reply.findViewById(R.id.mylv_replyall);
        assertTrue(AppRun.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1));
        String commentId = db.commentsOf("exp", "4").get(0).commentId;
        assertEquals("谢谢分享", db.replies(commentId).get(0).info);
        Reading.click(reply.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(reply.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("comment", commentId, "1001"));

        // the next load shows what was stored
        GrowthExperienceDetailActivity next = AppRun.open(new Intent(open));
        ListView nextComments = next.findViewById(R.id.lv_experience_comment);
        assertTrue(AppRun.waitFor(() -> nextComments.getAdapter() != null && nextComments.getAdapter().getCount() == 1));
        GEDetailCommentBean shown = (GEDetailCommentBean) nextComments.getAdapter().getItem(0);
        assertEquals("1", shown.getPLNum());
        assertEquals("1", shown.getIsDZ());
        assertEquals(R.drawable.biggoodblue, Reading.imageRes(next.findViewById(R.id.iv_prise)));
        assertEquals(R.drawable.bigstartblue, Reading.imageRes(next.findViewById(R.id.iv_collect)));
    }

    @Test
    public void onlyEnrolledUsersReadExperiencesAndSignedOutUsersSignIn() {
        // not enrolled: the home grid opens the teaser, which goes on to the list; an article asks to enrol
        AppRun.signIn("1002", "13800000002");
        JingYan_GuoDu teaser = (JingYan_GuoDu) homeGrowthEntry();
        Reading.click(teaser.findViewById(R.id.btn_jingyan_guodu));
        GrowActivity grow = (GrowActivity) AppRun.follow();
        Intent pop = tapExperience(grow, "1");
        assertEquals(NewPopActivtiy.class.getName(), pop.getComponent().getClassName());
        assertEquals("cz", pop.getStringExtra("content"));

        // signed out: the article asks to sign in, and so does a like on the detail screen
        AppRun.signIn("0", "");
        grow = AppRun.open(new Intent(AppRun.app(), GrowActivity.class));
        assertEquals(LoginNewActivity.class.getName(), tapExperience(grow, "1").getComponent().getClassName());
        GrowthExperienceDetailActivity detail = AppRun.open(GrowthExperienceDetailActivity.newIntent(AppRun.app(), "1", "200")
                .putExtra("flag", 2));
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertEquals(LoginNewActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void takesBackLikesAndCollectionsAndRefusesAnEmptyComment() {
        Db db = StubServer.db();
        AppRun.signIn("1001", "13800000001");
        GrowthExperienceDetailActivity detail = AppRun.open(GrowthExperienceDetailActivity.newIntent(AppRun.app(), "1", "200")
                .putExtra("flag", 2));
        // experience 1 shows its two pictures; it is in the user's collection: the star is lit, a tap takes it out
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue));
        assertEquals(2, ((GridView) detail.findViewById(R.id.mygv_cla_detail_img)).getAdapter().getCount());
        Reading.click(detail.findViewById(R.id.iv_collect));
        assertTrue(AppRun.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(db.collected("exp", "1", "1001"));
        // like, then take the like back
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("exp", "1", "1001"));
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_prise)) == R.drawable.biggood));
        assertFalse(db.liked("exp", "1", "1001"));
        // a comment's like on its row: once, then the server refuses a second like
        ListView comments = detail.findViewById(R.id.lv_experience_comment);
        assertTrue(AppRun.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2));
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("6", ((GEDetailCommentBean) comments.getAdapter().getItem(0)).getExpPingLunId());
        Reading.click(row.findViewById(R.id.ll_praise));
        assertTrue(AppRun.waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.tv_prise)).getText().toString())));
        assertTrue(db.liked("comment", "6", "1001"));
        Reading.click(row.findViewById(R.id.ll_praise));
        assertTrue(AppRun.waitFor(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast())));
        // typing enables the send button, clearing the text disables it again
        EditText input = detail.findViewById(R.id.et_input);
        input.setText("好");
        assertTrue(detail.findViewById(R.id.btn_send).isEnabled());
        input.setText("");
        assertFalse(detail.findViewById(R.id.btn_send).isEnabled());

        // an article the server no longer has: its message is shown
        db.experiences.removeIf(e -> e.experienceId.equals("2"));
        AppRun.open(GrowthExperienceDetailActivity.newIntent(AppRun.app(), "2", "201").putExtra("flag", 2));
        assertTrue(AppRun.waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Opens the main screen and taps 成长经验 in the home grid; enrolled users get the growth screen. */
    private static Activity homeGrowthEntry() {
        GridView grid = Reading.home().findViewById(R.id.grid);
        grid.performItemClick(null, 3, 3);
        Activity next = AppRun.follow();
        assertNotNull(next);
        return next;
    }

    /** Waits for the growth screen's first tab to list every article, taps one and returns what it started. */
    private static Intent tapExperience(GrowActivity grow, String experienceId) {
        RecyclerView list = grow.findViewById(R.id.mylv_course);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == StubServer.db().experiences.size()));
        Reading.layout(grow);
        Reading.click(list.findViewHolderForAdapterPosition(rowOf((BaseQuickAdapter<?, ?>) list.getAdapter(), experienceId)).itemView);
        Intent next = AppRun.nextStarted();
        assertNotNull(next);
        return next;
    }

    private static int rowOf(BaseQuickAdapter<?, ?> adapter, String experienceId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (experienceId.equals(((GrowthExperienceBean) adapter.getData().get(i)).getExperienceid())) {
                return i;
            }
        }
        throw new AssertionError("experience " + experienceId + " not listed");
    }
}

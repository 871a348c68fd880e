/*
 * Walks the growth-experience articles through the home grid, the growth list and the detail
 * screen. It uses the Reading base's shared steps for commenting, replying, liking, collecting and
 * checking what the stub server stored. What a tap on an article opens depends on the user: an
 * enrolled user reaches the article, a user who is not enrolled gets NewPopActivtiy with content
 * "cz", and a signed-out user (uid "0") gets the login screen. Detail screens are also opened
 * directly by id, as the search results do, to test taking back likes and collections, likes on
 * comments, the send button and a missing article. tapExperience waits until the first tab lists
 * every experience on the server before it taps the wanted one.
 */
package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.home.GrowActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: growth experience (成长经验) - from the home grid, read an article, comment, reply, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class GrowthExperienceTest extends Reading {

    @Test
    public void readsAnExperienceCommentsRepliesLikesAndCollects() {
        // The article is reachable only for an enrolled user, so user 1001 is enrolled first.
        enrol(db, "1001");
        signIn();
        // For an enrolled user the grid entry starts GrowActivity directly; for anyone else this
        // cast would fail.
        Intent open = tapExperience((GrowActivity) homeGrowthEntry(), "4");
        assertEquals(GrowthExperienceDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = AppRun.open(open);
        // The title appears when the detail request returns.
        await(() -> db.experience("4").title.equals(text(detail, R.id.tv_ge_detail)));

        replyAndLike(commentLikeCollect(detail, R.id.lv_experience_comment, "读完很受启发"), "读完很受启发", "谢谢分享");
        // The comment and reply are checked on the server under kind "exp" for experience 4 and
        // user 1001.
        assertStored(db, "exp", "4", "1001", "读完很受启发", "谢谢分享");
        reopen(open, R.id.lv_experience_comment, "1", "1");
    }

    @Test
    public void onlyEnrolledUsersReadExperiencesAndSignedOutUsersSignIn() {
        // not enrolled: the home grid opens the teaser, which goes on to the list; an article asks to enrol
        AppRun.signIn("1002", "13800000002");
        // For a user who is not enrolled, the grid entry starts an in-between screen whose
        // btn_jingyan_guodu leads on to the list.
        click(homeGrowthEntry().findViewById(R.id.btn_jingyan_guodu));
        // follow() gives the GrowActivity that the previous tap started.
        Intent pop = tapExperience((GrowActivity) AppRun.follow(), "1");
        assertEquals(NewPopActivtiy.class.getName(), pop.getComponent().getClassName());
        assertEquals("cz", pop.getStringExtra("content"));

        // signed out: the article asks to sign in, and so does a like on the detail screen
        AppRun.signIn("0", "");
        // Signed out, GrowActivity is opened directly, and tapping an article starts the login
        // screen.
        Intent login = tapExperience(AppRun.open(new Intent(AppRun.app(), GrowActivity.class)), "1");
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // Opened by intent, the detail screen still loads, but its like button asks the user to
        // sign in.
        Activity article = detail("1");
        await(() -> db.experience("1").title.equals(text(article, R.id.tv_ge_detail)));
        click(article.findViewById(R.id.iv_prise));
        assertEquals(LoginNewActivity.class.getName(), started());
    }

    @Test
    public void takesBackLikesAndCollectionsRefusesASecondLikeAndEmptyComments() {
        signIn();
        Activity detail = detail("1");
        // experience 1 shows its two pictures; it is in the user's collection: a tap takes it out
        await(() -> imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue);
        assertEquals(2, ((GridView) detail.findViewById(R.id.mygv_cla_detail_img)).getAdapter().getCount());
        // One tap removes the article from the server's collection.
        tapUntil(detail, R.id.iv_collect, R.drawable.bigstart);
        assertFalse(db.collected("exp", "1", "1001"));
        // Liking and then unliking leaves no like stored.
        tapUntil(detail, R.id.iv_prise, R.drawable.biggoodblue);
        tapUntil(detail, R.id.iv_prise, R.drawable.biggood);
        assertFalse(db.liked("exp", "1", "1001"));
        // a comment's like on its row: once, then the server refuses a second like
        View row = rows(detail, R.id.lv_experience_comment, 2).getAdapter().getView(0, null, null);
        click(row.findViewById(R.id.ll_praise));
        // The first like stores comment 6's like with "点赞成功"; the second gets only "已点赞" from the
        // server.
        await(() -> db.liked("comment", "6", "1001") && "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        click(row.findViewById(R.id.ll_praise));
        await(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast()));
        // typing enables the send button, clearing the text disables it again
        EditText input = detail.findViewById(R.id.et_input);
        input.setText("好");
        // The send button's enabled state follows the input text.
        assertTrue(detail.findViewById(R.id.btn_send).isEnabled());
        input.setText("");
        assertFalse(detail.findViewById(R.id.btn_send).isEnabled());

        // an article the server no longer has: its message is shown
        db.experiences.removeIf(e -> e.experienceId.equals("2"));
        detail("2");
        await(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The detail screen as the search results open it. */
    private static Activity detail(String id) {
        // flag 2 is the extra the search results add when they open this screen.
        return AppRun.open(GrowthExperienceDetailActivity.newIntent(AppRun.app(), id, "0").putExtra("flag", 2));
    }

    /** Opens the main screen and taps 成长经验 in the home grid. */
    private static Activity homeGrowthEntry() {
        ((GridView) home().findViewById(R.id.grid)).performItemClick(null, 3, 3);
        // follow() returns the activity that the grid tap at position 3 started.
        return AppRun.follow();
    }

    /** Taps an article in the growth screen's first tab once it lists them all. */
    private Intent tapExperience(GrowActivity grow, String id) {
        // A holder array lets the lambda keep the list it found.
        RecyclerView[] list = new RecyclerView[1];
        // The list view, its adapter and the full data set can each appear at a different time, so
        // all three are checked in one condition.
        await(() -> (list[0] = grow.findViewById(R.id.mylv_course)) != null && list[0].getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == db.experiences.size());
        // The row is matched by experience id, not by position.
        return tapRow(grow, list[0], row -> id.equals(((GrowthExperienceBean) row).getExperienceid()));
    }
}

/*
 * These tests cover reading a student reflection. The first test reaches reflection 3 through the
 * collections screen and checks its title and page URL. It then takes the reflection out of the
 * collection and collects it again, comments, replies and likes, and finally checks the stub data
 * and a fresh load. The second test opens reflection 1, which already has one comment. It likes
 * that comment from its row and toggles the reflection's own like on and off. It then signs out
 * and checks that a tap starts the sign-in screen.
 */
package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.TrainData;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.StuResultActivtiy;
import com.sd.parentsofnetwork.ui.mine.MyCollectionActivity;
import com.sd.parentsofnetwork.ui.mine.StudyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job: student reflections (学员心得) - read one from the collections, comment, reply, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class ReflectionTest extends Reading {

    @Test
    public void readsAReflectionCommentsRepliesLikesAndCollects() {
        signIn();
        // Only the intent is returned, not a started screen, so its target class can be checked
        // before it is opened.
        Intent open = fromCollections("3");
        assertEquals(StuResultActivtiy.class.getName(), open.getComponent().getClassName());
        Activity detail = AppRun.open(open);
        // The test waits until the title matches the stub data, which shows the detail request has
        // been answered.
        await(() -> db.xinDe("3").title.equals(text(detail, R.id.tv_ge_detail)));
        // The body is a page loaded by URL from the stub server, with the reflection id as its
        // query.
        assertEquals(db.url("Service/XinDeInfo.aspx?XinDeId=3"), shadowOf((WebView) detail.findViewById(R.id.tv_webcontent)).getLastLoadedUrl());

        // it is in the collection: the star takes it out, then the reader collects it again
        tapUntil(detail, R.id.iv_collect, R.drawable.bigstart);
        // Reflection 3 starts out collected by 1001, so the first star tap removes the collection
        // from the stub data.
        assertFalse(db.collected("xinde", "3", "1001"));
        // commentLikeCollect needs an empty comment list, so reflection 3 has no comments at this
        // point. The list it returns is the one replyAndLike opens the comment from.
        replyAndLike(commentLikeCollect(detail, R.id.lvbew_comment, "说得真好"), "说得真好", "谢谢");
        assertStored(db, "xinde", "3", "1001", "说得真好", "谢谢");
        // After the reload the comment shows one reply and one like.
        reopen(open, R.id.lvbew_comment, "1", "1");
    }

    @Test
    public void likesCommentsTakesLikesBackAndAsksSignedOutUsersToSignIn() {
        signIn();
        Activity detail = detail();
        // a comment's like on its row
        View row = rows(detail, R.id.lvbew_comment, 1).getAdapter().getView(0, null, null);
        // The row is built outside any parent, and a click on its ll_praise still sends the like
        // for comment 8.
        click(row.findViewById(R.id.ll_praise));
        // The wait ends only when both the stored like and its toast are present.
        await(() -> db.liked("comment", "8", "1001") && "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // the reflection's own like, taken back
        tapUntil(detail, R.id.iv_prise, R.drawable.biggoodblue);
        // A second tap takes the like back and turns the picture to biggood.
        tapUntil(detail, R.id.iv_prise, R.drawable.biggood);
        assertFalse(db.liked("xinde", "1", "1001"));

        // signed out: any tap asks to sign in
        AppRun.signIn("0", "");
        // A fresh detail screen is opened after the sign-out, so the tap is handled as a
        // signed-out user's tap.
        click(detail().findViewById(R.id.iv_collect));
        assertEquals(LoginNewActivity.class.getName(), started());
    }

    /** Reflection 1 (with one comment) as the collection list opens it, once its detail has loaded. */
    private static Activity detail() {
        // The reflection id is passed under the key "xindeid".
        Activity detail = open(StuResultActivtiy.class, "xindeid", "1");
        // This method is static and cannot reach the db field, so it reads the stub data through
        // StubServer.db().
        await(() -> StubServer.db().xinDe("1").title.equals(text(detail, R.id.tv_ge_detail)));
        return detail;
    }

    /** Opens 我的收藏 on its reflections page and taps the reflection. */
    private static Intent fromCollections(String xinDeId) {
        MyCollectionActivity collections = AppRun.open(new Intent(AppRun.app(), MyCollectionActivity.class));
        ((ViewPager) collections.findViewById(R.id.view_pager)).setCurrentItem(3);
        // The list stays null unless some fragment is a StudyFragment. If there are several, the
        // last one found wins.
        RecyclerView list = null;
        for (Fragment f : collections.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) {
                list = f.getView().findViewById(R.id.mylv_course);
            }
        }
        // The rows of this list are TrainData, and a row is matched on its reflection id.
        return tapRow(collections, list, row -> xinDeId.equals(((TrainData) row).getXinDeId()));
    }
}

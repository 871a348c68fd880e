/*
 * Drives the video teaching screens under Robolectric against the stub server's Db. One test plays
 * a grade's video as an enrolled user and checks that the server counts the view once. It then
 * checks that the player gets the Db's url and prepares to play after the mobile-network prompt.
 * The other test takes a user who is not enrolled through the introduction and checks that the
 * view is not counted and the user is sent to enrol.
 */
package com.sd.parentsofnetwork.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.ShiPinBoFang;
import com.sd.parentsofnetwork.ui.activity.sub.home.ShiPinActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ShiPin_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.widget.MyVideoPlayerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Job: video teaching - the videos of each grade, played in the player; the server counts views. */
@RunWith(RobolectricTestRunner.class)
public class VideoTeachingTest extends Learning {

    @Test
    public void anEnrolledUserPlaysAGradesVideoAndTheServerCountsTheView() {
        Db db = StubServer.db();
        enrol("1001", "3");
        homeGrid(main("1001", "13800000001"), true, 0);
        // Page 0 of the video screen is checked against the video themes of grade "1", although
        // the user is enrolled in grade "3".
        List<Db.Theme> grade1 = db.themesOfGrade("1", "video");
        RecyclerView list = gradePage(AppRun.open(started(ShiPinActivity.class)), 0, grade1.size());
        Db.Theme video = grade1.get(0);
        assertEquals(video.name, text(row(list, 0), R.id.tv_ThemeName));
        // The view count is read before the tap, because the server must raise it by exactly one
        // once the row is tapped.
        int views = video.kanCount;
        clickRow(list, 0);
        Intent play = started(ShiPinBoFang.class);
        // The count rises on the tap that starts ShiPinBoFang, before the player activity is
        // opened.
        assertTrue(AppRun.waitFor(() -> video.kanCount == views + 1));

        ShiPinBoFang player = AppRun.open(play);
        assertEquals(video.name, text(player, R.id.tv_theme));
        // the grade's introduction comes along as the page's text
        String memo = shadowOf((WebView) player.findViewById(R.id.wv_grade)).getLastLoadDataWithBaseURL().data;
        assertTrue(memo, memo.contains("一年级"));
        MyVideoPlayerView view = player.findViewById(R.id.videoplayer);
        assertEquals(db.url(video.videoSrc), view.url);
        // play: on a mobile network the player asks first; then it prepares the video (no surface
        // under Robolectric, so it goes no further)
        click(view.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.start));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting the prompt must leave the player in CURRENT_STATE_PREPARING, the furthest
        // state reachable without a surface.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, view.currentState);
    }

    @Test
    public void aUserWhoIsNotEnrolledPassesTheIntroductionButMayNotPlay() {
        Db db = StubServer.db();
        homeGrid(main("1002", "13800000002"), false, 0);
        ShiPin_GuoDu intro = AppRun.open(started(ShiPin_GuoDu.class));
        click(intro.findViewById(R.id.btn_shipin_guodu));
        // The introduction's button finishes the introduction activity.
        assertTrue(intro.isFinishing());
        RecyclerView list = gradePage(AppRun.open(started(ShiPinActivity.class)), 0, db.themesOfGrade("1", "video").size());
        // Theme "7" is taken as row 0 of grade "1"'s videos, and its view count must not move for
        // a user who is not enrolled.
        int views = db.theme("7").kanCount;
        clickRow(list, 0);
        Intent pop = started(NewPopActivtiy.class);
        // No view is counted for a user who is not a member; only the membership notice starts.
        assertEquals(views, db.theme("7").kanCount);
        NewPopActivtiy notice = AppRun.open(pop);
        assertEquals("您还不是会员，入学报名可观看该视频", text(notice, R.id.tv_content));
        click(notice.findViewById(R.id.tv_rukou));
        started(RuXueBaoMing.class);
        // Tapping the notice's entry link starts enrolment and finishes the notice.
        assertTrue(notice.isFinishing());
    }
}

/*
 * Covers the knowledge items (今日新知), reached through SearchActivity's results: a text article
 * shown in a WebView, an audio item and a video item. Robolectric's ShadowMediaPlayer is given the
 * audio file's address and duration, and every player created is recorded, so the test can count
 * the players that loaded the file without error. An address with no registered media info makes
 * the app report the audio as damaged. Comments, replies, likes and collections go through the
 * Reading base's steps and are checked in the stub server's Db. search() types a word, waits for
 * results, taps the matching NewsId and returns the intent that tap started.
 */
package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQingShiPin;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.SearchActivity;
import com.sd.parentsofnetwork.widget.MyVideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Job: today's knowledge (今日新知) - an article, or audio/video, found by search: comment, reply, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends Reading {

    @Test
    public void readsAnArticleCommentsRepliesLikesAndCollects() {
        signIn();
        Intent open = search("书桌", "8");
        // An article item opens JinRiXinZhiXiangQing; the audio and video items open
        // JinRiXinZhiXiangQingShiPin.
        assertEquals(JinRiXinZhiXiangQing.class.getName(), open.getComponent().getClassName());
        Activity detail = AppRun.open(open);
        await(() -> db.newsItem("8").title.equals(text(detail, R.id.tv_ge_detail)));
        // The article body is a server page whose address carries the news id, the user id and
        // UserType=1.
        assertEquals(db.url("Service/JinRiXinZhiInfo.aspx?NewsId=8&Uid=1001&UserType=1"),
                shadowOf((WebView) detail.findViewById(R.id.tv_ge_detail_content)).getLastLoadedUrl());

        replyAndLike(commentLikeCollect(detail, R.id.lv_experience_comment, "马上整理书桌"), "马上整理书桌", "一起加油");
        assertStored(db, "know", "8", "1001", "马上整理书桌", "一起加油");
        reopen(open, R.id.lv_experience_comment, "1", "1");
    }

    @Test
    public void playsAudioSetsUpVideoAndTakesCommentsAndLikes() {
        signIn();
        AppRun.allowPermissions();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded so its data source and state can be
        // checked after the tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DataSource audio = DataSource.toDataSource(db.url(db.newsItem("7").wenJian));
        // ShadowMediaPlayer needs media info for a source before it can load it; here the audio
        // lasts 3000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(3000, 0));

        // audio: a tap on the picture; the screen checks the file, MediaPlayerManager plays it
        Intent open = search("睡前", "7");
        assertEquals(JinRiXinZhiXiangQingShiPin.class.getName(), open.getComponent().getClassName());
        Activity screen = AppRun.open(open);
        // shipinbofangpanduan becomes visible once the item's details have loaded.
        await(() -> screen.findViewById(R.id.shipinbofangpanduan).getVisibility() == View.VISIBLE);
        click(screen.findViewById(R.id.shipinmorentu));
        // Two players load the audio, and neither ends in the ERROR state.
        assertEquals(2, players.stream().filter(p -> audio.equals(p.getDataSource())
                && p.getState() != ShadowMediaPlayer.State.ERROR).count());
        // comment, like, take the like back
        send(screen, "孩子很爱听");
        // Waits until the comment list shows one row.
        rows(screen, R.id.lv_experience_comment, 1);
        tapUntil(screen, R.id.iv_prise, R.drawable.biggoodblue);
        tapUntil(screen, R.id.iv_prise, R.drawable.biggood);
        assertEquals("孩子很爱听", db.commentsOf("know", "7").get(0).info);
        assertFalse(db.liked("know", "7", "1001"));

        // video: the player is set up with the video's address
        Activity video = AppRun.open(search("表扬", "6"));
        MyVideoPlayerView player = video.findViewById(R.id.videoplayer);
        // The video player receives the server address of item 6's file.
        await(() -> db.url(db.newsItem("6").wenJian).equals(player.url));
        // the video is in the user's collection: the star shows it; out of it and back with a tap each
        await(() -> imageRes(video.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue);
        tapUntil(video, R.id.iv_collect, R.drawable.bigstart);
        assertFalse(db.collected("know", "6", "1001"));
        // A second tap adds it back.
        tapUntil(video, R.id.iv_collect, R.drawable.bigstartblue);
        assertTrue(db.collected("know", "6", "1001"));
    }

    @Test
    public void takesBackCollectionsLikesCommentsAndReportsBrokenAudio() {
        signIn();
        // knowledge 5 is in the user's collection and has the user's own comment, which the user likes on its row
        Activity detail = open(JinRiXinZhiXiangQing.class, "NewsId", "5");
        await(() -> imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue);
        tapUntil(detail, R.id.iv_collect, R.drawable.bigstart);
        // The like button on row 0, a row view built by the adapter, likes comment 4, which is the
        // user's own comment.
        click(rows(detail, R.id.lv_experience_comment, 1).getAdapter().getView(0, null, null).findViewById(R.id.ll_praise));
        await(() -> db.liked("comment", "4", "1001"));
        assertFalse(db.collected("know", "5", "1001"));

        // an audio file the app cannot play is reported
        db.newsItem("7").wenJian = "media/video1.mp4";
        Activity audio = open(JinRiXinZhiXiangQingShiPin.class, "NewsId", "7");
        await(() -> audio.findViewById(R.id.shipinbofangpanduan).getVisibility() == View.VISIBLE);
        click(audio.findViewById(R.id.shipinmorentu));
        // The click idles the main looper, so the toast is already shown with no wait.
        assertEquals("音频文件已损坏，请联系客服", ShadowToast.getTextOfLatestToast());

        // signed out: a like asks to sign in
        AppRun.signIn("0", "");
        // A copy of the article's intent is opened again after signing out.
        click(AppRun.open(new Intent(detail.getIntent())).findViewById(R.id.iv_prise));
        assertEquals(LoginNewActivity.class.getName(), started());
    }

    /** Searches 今日新知 for a word, taps the item in the results and returns what it started. */
    private static Intent search(String word, String newsId) {
        Activity search = AppRun.open(new Intent(AppRun.app(), SearchActivity.class));
        ((EditText) search.findViewById(R.id.shouyesousuo)).setText(word);
        // tv_grow runs the search for the 今日新知 section.
        click(search.findViewById(R.id.tv_grow));
        ListView results = search.findViewById(R.id.sousuoliebiao);
        // Results arrive asynchronously, so the test waits for at least one row.
        await(() -> count(results) > 0);
        ListAdapter adapter = results.getAdapter();
        // Every matching row is clicked; the loop does not stop at the first match.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (newsId.equals(((MainClass) adapter.getItem(i)).getNewsId())) {
                results.performItemClick(null, i, i);
            }
        }
        // Returns whatever the click started next.
        return AppRun.nextStarted();
    }
}

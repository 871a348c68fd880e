package com.sd.parentsofnetwork.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.JinRiPingLunBean;
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiErJi;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQingShiPin;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.SearchActivity;
import com.sd.parentsofnetwork.widget.MyVideoPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Job: today's knowledge (今日新知) - an article, or audio/video, found by search: comment, reply, like, collect. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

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
    public void readsAnArticleCommentsRepliesLikesAndCollects() {
        Db db = StubServer.db();
        AppRun.signIn("1001", "13800000001");
        Intent open = search("书桌", "8");
        assertEquals(JinRiXinZhiXiangQing.class.getName(), open.getComponent().getClassName());
        JinRiXinZhiXiangQing detail = AppRun.open(open);
        TextView title = detail.findViewById(R.id.tv_ge_detail);
        assertTrue(AppRun.waitFor(() -> db.newsItem("8").title.equals(title.getText().toString())));
        assertEquals(db.url("Service/JinRiXinZhiInfo.aspx?NewsId=8&Uid=1001&UserType=1"),
                shadowOf((WebView) detail.findViewById(R.id.tv_ge_detail_content)).getLastLoadedUrl());

        // comment, like, collect
        ((EditText) detail.findViewById(R.id.et_input)).setText("马上整理书桌");
        Reading.click(detail.findViewById(R.id.btn_send));
        ListView comments = detail.findViewById(R.id.lv_experience_comment);
        assertTrue(AppRun.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));
        assertTrue(Reading.hasComment(db, "know", "8", "1001", "马上整理书桌"));
        Reading.click(detail.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("know", "8", "1001"));
        Reading.click(detail.findViewById(R.id.iv_collect));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue));
        assertTrue(db.collected("know", "8", "1001"));

        // open the comment, reply and like it
        comments.performItemClick(null, 0, 0);
        JinRiErJi reply = (JinRiErJi) AppRun.follow();
        TextView content = reply.findViewById(R.id.tv_comment_content);
        assertTrue(AppRun.waitFor(() -> "马上整理书桌".equals(content.getText().toString())));
        ((EditText) reply.findViewById(R.id.et_input)).setText("一起加油");
        Reading.click(reply.findViewById(R.id.btn_send));
        ListView replies = reply.findViewById(R.id.mylv_replyall);
        assertTrue(AppRun.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1));
        String commentId = db.commentsOf("know", "8").get(0).commentId;
        assertEquals("一起加油", db.replies(commentId).get(0).info);
        Reading.click(reply.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(reply.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("comment", commentId, "1001"));

        // the next load shows what was stored
        JinRiXinZhiXiangQing next = AppRun.open(new Intent(open));
        ListView nextComments = next.findViewById(R.id.lv_experience_comment);
        assertTrue(AppRun.waitFor(() -> nextComments.getAdapter() != null && nextComments.getAdapter().getCount() == 1));
        JinRiPingLunBean shown = (JinRiPingLunBean) nextComments.getAdapter().getItem(0);
        assertEquals("1", shown.getPLNum());
        assertEquals("1", shown.getDzNum());
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(next.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertEquals(R.drawable.bigstartblue, Reading.imageRes(next.findViewById(R.id.iv_collect)));
    }

    @Test
    public void playsAudioAndSetsUpVideoAndTakesCommentsAndLikes() {
        Db db = StubServer.db();
        AppRun.signIn("1001", "13800000001");
        AppRun.allowPermissions();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String audio = db.url(db.newsItem("7").wenJian);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));

        // audio: the picture starts the sound
        Intent open = search("睡前", "7");
        assertEquals(JinRiXinZhiXiangQingShiPin.class.getName(), open.getComponent().getClassName());
        JinRiXinZhiXiangQingShiPin audioScreen = AppRun.open(open);
        TextView title = audioScreen.findViewById(R.id.tv_ge_detail);
        assertTrue(AppRun.waitFor(() -> db.newsItem("7").title.equals(title.getText().toString())));
        assertEquals(View.VISIBLE, audioScreen.findViewById(R.id.shipinbofangpanduan).getVisibility());
        Reading.click(audioScreen.findViewById(R.id.shipinmorentu));
        // the screen's own check of the file, then MediaPlayerManager's player
        assertEquals(2, players.stream().filter(p -> DataSource.toDataSource(audio).equals(p.getDataSource())
                && p.getState() != ShadowMediaPlayer.State.ERROR).count());
        assertEquals(R.mipmap.yinpinbofang, Reading.imageRes(audioScreen.findViewById(R.id.bofangyinpin)));

        // comment and like, then take the like back
        ((EditText) audioScreen.findViewById(R.id.et_input)).setText("孩子很爱听");
        Reading.click(audioScreen.findViewById(R.id.btn_send));
        ListView comments = audioScreen.findViewById(R.id.lv_experience_comment);
        assertTrue(AppRun.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));
        assertTrue(Reading.hasComment(db, "know", "7", "1001", "孩子很爱听"));
        Reading.click(audioScreen.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(audioScreen.findViewById(R.id.iv_prise)) == R.drawable.biggoodblue));
        assertTrue(db.liked("know", "7", "1001"));
        Reading.click(audioScreen.findViewById(R.id.iv_prise));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(audioScreen.findViewById(R.id.iv_prise)) == R.drawable.biggood));
        assertFalse(db.liked("know", "7", "1001"));

        // video: the player is set up with the video's address
        JinRiXinZhiXiangQingShiPin videoScreen = AppRun.open(search("表扬", "6"));
        MyVideoPlayerView player = videoScreen.findViewById(R.id.videoplayer);
        assertTrue(AppRun.waitFor(() -> db.url(db.newsItem("6").wenJian).equals(player.url)));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, videoScreen.findViewById(R.id.shipinbofangpanduan).getVisibility());
    }

    @Test
    public void takesBackCollectionsRefusesLikesTwiceAndBrokenAudio() {
        Db db = StubServer.db();
        AppRun.signIn("1001", "13800000001");
        // knowledge 5 is in the user's collection and has the user's own comment
        JinRiXinZhiXiangQing detail = AppRun.open(new Intent(AppRun.app(), JinRiXinZhiXiangQing.class).putExtra("NewsId", "5"));
        assertTrue(AppRun.waitFor(() -> Reading.imageRes(detail.findViewById(R.id.iv_collect)) == R.drawable.bigstartblue));
        Reading.click(detail.findViewById(R.id.iv_collect));
        assertTrue(AppRun.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(db.collected("know", "5", "1001"));
        ListView comments = detail.findViewById(R.id.lv_experience_comment);
        assertTrue(AppRun.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1));
        View row = comments.getAdapter().getView(0, null, comments);
        Reading.click(row.findViewById(R.id.ll_praise));
        assertTrue(AppRun.waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.tv_prise)).getText().toString())));
        assertTrue(db.liked("comment", "4", "1001"));
        Reading.click(row.findViewById(R.id.ll_praise));
        assertTrue(AppRun.waitFor(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast())));
        // the send button stays off without text
        ((EditText) detail.findViewById(R.id.et_input)).setText("a");
        ((EditText) detail.findViewById(R.id.et_input)).setText("");
        assertFalse(detail.findViewById(R.id.btn_send).isEnabled());

        // an audio file the app cannot play is reported
        db.newsItem("7").wenJian = "media/video1.mp4";
        JinRiXinZhiXiangQingShiPin audio = AppRun.open(new Intent(AppRun.app(), JinRiXinZhiXiangQingShiPin.class).putExtra("NewsId", "7"));
        assertTrue(AppRun.waitFor(() -> audio.findViewById(R.id.shipinbofangpanduan).getVisibility() == View.VISIBLE));
        Reading.click(audio.findViewById(R.id.shipinmorentu));
        assertEquals("音频文件已损坏，请联系客服", ShadowToast.getTextOfLatestToast());

        // signed out: a like asks to sign in
        AppRun.signIn("0", "");
        JinRiXinZhiXiangQing signedOut = AppRun.open(new Intent(AppRun.app(), JinRiXinZhiXiangQing.class).putExtra("NewsId", "5"));
        Reading.click(signedOut.findViewById(R.id.iv_prise));
        assertEquals(LoginNewActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    /** Searches 今日新知 for a word, taps the item in the results and returns what it started. */
    private static Intent search(String word, String newsId) {
        SearchActivity search = AppRun.open(new Intent(AppRun.app(), SearchActivity.class));
        ((EditText) search.findViewById(R.id.shouyesousuo)).setText(word);
        Reading.click(search.findViewById(R.id.tv_grow));
        ListView results = search.findViewById(R.id.sousuoliebiao);
        assertTrue(AppRun.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0));
        ListAdapter adapter = results.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (newsId.equals(((MainClass) adapter.getItem(i)).getNewsId())) {
                results.performItemClick(null, i, i);
                return AppRun.nextStarted();
            }
        }
        throw new AssertionError("knowledge " + newsId + " not found by " + word);
    }
}

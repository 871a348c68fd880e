/*
 * Drives the offline video download flow under Robolectric against the stub server, with the user
 * id set to "0" and external storage reported as mounted. Each test begins and ends with no
 * download manager and no download folder. The helpers build the download-list intent from a
 * server video theme, open the list, and start by hand the DownLoadService that the list asks for.
 * They also read the pending downloads that DbHelper keeps in the local database. The tests cover
 * a full download that is then played offline, deleting the checked videos of a folder, and a
 * failed download that is retried with a tap.
 */
package com.sd.parentsofnetwork.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.db.DbHelper;
import com.sd.parentsofnetwork.db.FileInfo;
import com.sd.parentsofnetwork.service.DownLoadService;
import com.sd.parentsofnetwork.ui.activity.sub.user.MovieDownLoadActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.MovieDownLoadListActivity;
import com.sd.parentsofnetwork.ui.fragment.sub.MoviePlayActivity;
import com.sd.parentsofnetwork.widget.DownLoaderManger;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** Job: download a video (视频下载) and play it offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts first because the download service that openList starts fetches the
        // video and cover from it.
        server = AppRun.startServer();
        MainApplication.setUiD(AppRun.app(), "0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Resetting in both setUp and tearDown means a test that fails part-way still leaves
        // nothing for the next one.
        resetDownloads();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.closeScreens();
        resetDownloads();
        MainApplication.setUiD(AppRun.app(), "0");
        // The field may point to a server restarted inside a test, so this stops whichever one is
        // current.
        server.stop();
    }

    /** The app keeps one download manager for its lifetime; each test starts with none and no files. */
    private static void resetDownloads() throws Exception {
        // Setting a static field takes null as the target object; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test fails in setUp.
        Field f = DownLoaderManger.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Deletes the whole download folder, so course folders and their videos and covers from
        // earlier tests are gone.
        MovieDownLoadActivity.deleteDirWihtFile(new File(DownLoaderManger.FILE_PATH));
    }

    /** A video of the 视频教学 list, as the player screen (ShiPinBoFang) passes it on to the download list. */
    private static Intent downloadOf(Db.Theme t) {
        Db db = StubServer.db();
        // The extras are the title, absolute URLs made by db.url from the theme's relative paths,
        // and the grade name that later names the course folder the files go into.
        Intent in = new Intent(AppRun.app(), MovieDownLoadListActivity.class);
        in.putExtra("title", t.name);
        in.putExtra("VideoSrc", db.url(t.videoSrc));
        in.putExtra("img", db.url(t.img));
        in.putExtra("className", db.grade(t.classId).name);
        return in;
    }

    private static Db.Theme aVideo() {
        // Picks the first theme of kind "video" with a non-empty videoSrc; with none, the
        // AssertionError ends the test at once with a plain message.
        for (Db.Theme t : StubServer.db().themes) {
            if ("video".equals(t.kind) && !t.videoSrc.isEmpty()) {
                return t;
            }
        }
        throw new AssertionError("no video in the server's tables");
    }

    /** Opens the download list with intent and the download service it starts. */
    private static MovieDownLoadListActivity openList(Intent intent) {
        MovieDownLoadListActivity list = AppRun.build(MovieDownLoadListActivity.class, intent).get();
        // Robolectric only records a started service, so the test takes the recorded intent,
        // checks it names DownLoadService, and runs its create and startCommand (flags 0, startId
        // 1) itself.
        Intent service = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        return list;
    }

    private static List<FileInfo> recorded() {
        // A fresh helper reads every row; a row exists while a download is pending and goes once
        // it finishes, which is what the tests count.
        DbHelper helper = new DbHelper(AppRun.app());
        return helper.queryAllData(helper.getReadableDatabase());
    }

    private static void clickRow(ListView lv, int position) {
        // getView with a null convertView builds a fresh row for the click, and the position
        // doubles as the row id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        AppRun.pass(0);
    }

    @Test
    public void downloadsAVideoAndPlaysItFromTheDownloadedList() throws Exception {
        Db.Theme video = aVideo();
        String className = StubServer.db().grade(video.classId).name;
        MovieDownLoadListActivity list = openList(downloadOf(video));
        // Opening the list with one video records exactly one pending download.
        assertEquals(1, recorded().size());

        // 正在下载: the service downloads the video and its cover, and the finished row leaves the list
        list.findViewById(R.id.tv_downloading).performClick();
        AppRun.pass(0);
        ListView downloading = list.findViewById(R.id.downloading_list);
        // Files land in FILE_PATH/<grade name>/<title>, with the video as .mp4 and its cover as
        // .png.
        File mp4 = new File(DownLoaderManger.FILE_PATH + className + "/" + video.name + ".mp4");
        File png = new File(DownLoaderManger.FILE_PATH + className + "/" + video.name + ".png");
        byte[] served;
        // The expected bytes are read from the test classpath resource under stubserver/ named by
        // videoSrc.
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubserver/" + video.videoSrc)) {
            served = readAll(in);
        }
        // The wait ends only when the row has left the list, the cover is non-empty and the video
        // has the full expected length; the byte-for-byte check follows once it is complete.
        assertTrue(AppRun.waitFor(() -> downloading.getAdapter().getCount() == 0 && png.length() > 0
                && mp4.length() == served.length));
        assertArrayEquals(served, Files.readAllBytes(mp4.toPath()));
        assertTrue(recorded().isEmpty());

        // 已下载: the course folder, then its video, then the player with the local file
        list.findViewById(R.id.tv_aldownload).performClick();
        AppRun.pass(0);
        ListView done = list.findViewById(R.id.down_load_list);
        // The downloaded tab shows one row per course folder, here the single grade folder.
        assertEquals(1, done.getAdapter().getCount());
        clickRow(done, 0);
        Intent next = AppRun.nextStarted();
        // The folder screen is told which course folder to list through the "Filesend" extra,
        // which carries the grade name.
        assertEquals(className, next.getStringExtra("Filesend"));
        MovieDownLoadActivity folder = AppRun.open(next);
        ListView videos = folder.findViewById(R.id.lv);
        assertEquals(1, videos.getAdapter().getCount());
        clickRow(videos, 0);
        MoviePlayActivity player = AppRun.open(AppRun.nextStarted());
        JCVideoPlayerStandard view = player.findViewById(R.id.videoplayer);
        // The player is given the local file's path, not the server URL.
        assertEquals(mp4.getPath(), view.url);
    }

    @Test
    public void deletingTheCheckedVideosOfAFolderDeletesEachOfThem() throws Exception {
        // two videos downloaded into one course folder, each with its cover
        File folder = new File(DownLoaderManger.FILE_PATH + "一年级");
        // mkdirs returns false if the folder already exists, so this also checks that
        // resetDownloads cleared it.
        assertTrue(folder.mkdirs());
        for (String video : new String[]{"第一课", "第二课"}) {
            Files.write(new File(folder, video + ".mp4").toPath(), new byte[]{1});
            Files.write(new File(folder, video + ".png").toPath(), new byte[]{1});
        }
        MovieDownLoadActivity screen = AppRun.open(new Intent(AppRun.app(), MovieDownLoadActivity.class).putExtra("Filesend", "一年级"));
        ListView videos = screen.findViewById(R.id.lv);
        // Four files but two rows: the list shows the videos, not their covers.
        assertEquals(2, videos.getAdapter().getCount());

        // 编辑, select all, delete: both go, from the list and the folder, and editing ends
        screen.findViewById(R.id.tv_bianji).performClick();
        screen.findViewById(R.id.ck_all).performClick();
        screen.findViewById(R.id.tv_del).performClick();
        AppRun.pass(0);
        assertEquals(0, videos.getAdapter().getCount());
        // Zero files left means each cover was deleted along with its video.
        assertEquals(0, folder.list().length);
        assertEquals("编辑", ((TextView) screen.findViewById(R.id.tv_bianji)).getText().toString());
    }

    @Test
    public void aDownloadThatCannotReachTheServerFailsAndIsTakenUpAgainWithATap() {
        Db.Theme video = aVideo();
        MovieDownLoadListActivity list = openList(downloadOf(video));
        // nothing downloaded yet: the downloaded tab says so
        assertEquals(View.VISIBLE, list.findViewById(R.id.chengzhangjingyanmeineirong).getVisibility());
        list.findViewById(R.id.tv_bianji).performClick();
        assertEquals("您没有已下载的视频", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.tv_goback).performClick();
        // the same video passed again is recorded once
        AppRun.build(MovieDownLoadListActivity.class, downloadOf(video));
        assertEquals(1, recorded().size());

        // The server is stopped before the downloading tab is opened, so the service's fetch
        // fails.
        server.stop();
        list.findViewById(R.id.tv_downloading).performClick();
        AppRun.pass(0);
        ListView downloading = list.findViewById(R.id.downloading_list);
        assertTrue(AppRun.waitFor(() -> "下载失败，请稍后重试".equals(state(downloading))));
        // A failed download keeps its record, so it can be taken up again.
        assertEquals(1, recorded().size());

        // back on line, a tap on the row downloads it
        server = AppRun.startServer();
        clickRow(downloading, 0);
        assertTrue(AppRun.waitFor(() -> downloading.getAdapter().getCount() == 0));
        assertTrue(recorded().isEmpty());
    }

    private static String state(ListView lv) {
        // Returning null for an empty list keeps the waitFor condition false instead of throwing
        // on getView(0).
        if (lv.getAdapter().getCount() == 0) {
            return null;
        }
        View row = lv.getAdapter().getView(0, null, lv);
        return ((TextView) row.findViewById(R.id.download_item_pro_tv)).getText().toString();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

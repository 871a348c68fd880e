package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.photo.PreviewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.SetClass;
import com.sd.parentsofnetwork.ui.activity.sub.user.UserActivity;
import com.sd.parentsofnetwork.widget.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;
import stubserver.StubServer;

/** Job: edit the personal and child info and the avatar (UserActivity, from the settings' "个人资料"). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        Ui.signedOut();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in as the user, opens the settings as the mine tab does and taps "个人资料"; waits for the user's data. */
    private static UserActivity profileScreen(String uid, String phone, String nick) {
        AppRun.signIn(uid, phone);
        SetClass settings = AppRun.open(new Intent(AppRun.app(), SetClass.class));
        Ui.click(settings, R.id.tv_profile);
        UserActivity user = (UserActivity) AppRun.follow();
        assertTrue(AppRun.waitFor(() -> nick.equals(Ui.text(user, R.id.edt_nick))));
        return user;
    }

    /** A picture on the device, as the gallery hands it over. */
    private static Uri pictureOnTheDevice() throws IOException {
        File file = new File(AppRun.app().getExternalFilesDir(null), "photo.png");
        try (InputStream in = StubServer.class.getResourceAsStream("img/avatar2.png")) {
            Files.copy(in, file.toPath());
        }
        return Uri.fromFile(file);
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void editsTheInfoAndTheAvatarPickedFromTheGallery() throws IOException {
        AppRun.allowPermissions();
        UserActivity user = profileScreen("1001", "13800000001", "小雨妈妈");
        assertEquals("河北省石家庄市长安区", Ui.text(user, R.id.edt_area));
        assertEquals("长安区实验小学", Ui.text(user, R.id.edt_school));
        assertEquals("2班", Ui.text(user, R.id.edt_class));

        Ui.type(user, R.id.edt_nick, "雨妈");
        Ui.type(user, R.id.edt_name_child, "小雨点");
        Ui.type(user, R.id.edt_class, "3班");
        Ui.openList(user.findViewById(R.id.edt_area));
        Ui.pick("河北省");
        Ui.pick("保定市");
        Ui.pick("竞秀区");
        assertEquals("", Ui.text(user, R.id.edt_school));
        Ui.openList(user.findViewById(R.id.edt_school));
        Ui.pick("竞秀区东风小学");
        Ui.openList(user.findViewById(R.id.edt_grade));
        Ui.pick("四年级");
        Ui.click(user, R.id.rb_man);

        // the avatar: the gallery, then the app's own crop preview
        Ui.click(user, R.id.civ_head);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Ui.click(sheet.findViewById(R.id.btn_to_photo));
        ShadowActivity screen = shadowOf(user);
        ShadowActivity.IntentForResult gallery = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        screen.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(pictureOnTheDevice()));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, crop.intent).setup().get();
        Ui.click(preview, R.id.tv_ok);
        screen.receiveResult(crop.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        Ui.click(((TitleBar) user.findViewById(R.id.title_bar)).getTv_menu()); // 保存
        assertTrue(AppRun.waitFor(user::isFinishing));
        Db.User u = StubServer.db().user("1001");
        assertEquals("雨妈", u.nickName);
        assertEquals("小雨点", u.childrenName);
        assertEquals("1", u.childSex);
        assertEquals("3班", u.banJi);
        assertEquals("130602", u.diQuId);
        assertEquals("5", u.schoolId);
        assertEquals("四年级", u.nianJi);
        assertEquals("雨妈", MainApplication.getPreferences().getNickName());
        assertTrue(u.touXiang.startsWith("/upload/"));
        byte[] served = get(StubServer.db().url(u.touXiang));
        assertTrue(served.length > 0);
        File[] saved = new File(com.sd.parentsofnetwork.photo.SDPathUtils.getCachePath()).listFiles((d, n) -> n.endsWith(".JPEG"));
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), served);
    }

    @Test
    public void refusesMissingInfoAnInvalidClassAndAsksForAreaAndPermissions() {
        UserActivity user = profileScreen("1003", "13800000003", "朵朵妈妈");
        TitleBar bar = user.findViewById(R.id.title_bar);
        Ui.click(user, R.id.edt_school);
        assertEquals("请先选择所在地区", Ui.toast());
        Ui.click(bar.getTv_menu());
        assertEquals("请完善您的各项信息", Ui.toast());

        Ui.type(user, R.id.edt_name, "刘洋");
        Ui.type(user, R.id.edt_class, "0");
        Ui.openList(user.findViewById(R.id.edt_area));
        Ui.pick("河北省");
        Ui.pick("保定市");
        Ui.pick("莲池区");
        Ui.click(user, R.id.edt_school);
        assertTrue(Ui.toastSays("未找到相关学校"));
        Ui.openList(user.findViewById(R.id.edt_area));
        Ui.pick("河北省");
        Ui.pick("石家庄市");
        Ui.pick("桥西区");
        Ui.openList(user.findViewById(R.id.edt_school));
        Ui.pick("桥西区第一小学");
        Ui.openList(user.findViewById(R.id.edt_grade));
        Ui.pick("二年级");
        Ui.click(bar.getTv_menu());
        assertEquals("请填写有效班级", Ui.toast());
        assertFalse(user.isFinishing());
        assertEquals("0", StubServer.db().user("1003").schoolId);

        // without the camera and storage permissions the avatar asks for them instead of offering pictures
        Ui.click(user, R.id.civ_head);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || latest.findViewById(R.id.btn_to_photo) == null);
        assertNotNull(shadowOf(user).getLastRequestedPermission());
        assertTrue(Arrays.asList(shadowOf(user).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}

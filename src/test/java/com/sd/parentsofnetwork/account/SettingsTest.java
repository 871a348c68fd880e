/*
 * Checks the settings screen and the profile editor against the StubServer's Db and the app's own
 * preferences. Each test signs in as user 1001 through AppRun.signIn and reaches SetClass the way
 * a user would, from the mine tab's entry. AccountRun wraps every test: it starts signed out,
 * counts LoginEvents, then closes the screens and signs out again afterwards. Results are read
 * both from the screens and from the server's stored user.
 */
package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.photo.PreviewActivity;
import com.sd.parentsofnetwork.photo.SDPathUtils;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.AboutUsActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.FindPasswordActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.SetClass;
import com.sd.parentsofnetwork.ui.activity.sub.user.UserActivity;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;
import stubserver.StubServer;

/**
 * Jobs: the settings (SetClass, from the mine tab): version, clear cache, about, sign out; edit the personal
 * and child info and the avatar (UserActivity, from the settings' "个人资料").
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountRun {

    /** Taps the mine tab's "设置" entry; the screen that entry starts. */
    private static Intent settingsEntry() {
        // Each call opens a new MainActivity and taps tab 2 (mine). The intent it returns depends
        // on the sign-in state: SetClass when signed in, LoginNewActivity when signed out, as the
        // last check of the first test shows.
        MainActivity main = AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(2).performClick();
        // The mine tab's view is filled in asynchronously, so the entry is tapped only once it
        // exists and is shown.
        AppRun.waitFor(() -> main.findViewById(R.id.tv_zxkf) != null && main.findViewById(R.id.tv_zxkf).isShown());
        click(main, R.id.tv_zxkf);
        return nextIntent();
    }

    private static void answer(int button) {
        // This presses a button on the most recent alert dialog, which is the confirm dialog the
        // preceding click opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // waitFor idles the main looper once and then returns at once, because its condition is
        // already true; this runs what the button posted.
        AppRun.waitFor(() -> true);
    }

    @Test
    public void showsTheVersionClearsTheCacheOpensAboutAndSignsOut() throws IOException {
        AppRun.signIn("1001", "13800000001");
        // Setting the alias here lets the sign-out below be checked for clearing it.
        JPushInterface.setAlias(AppRun.app(), 1, "1001"); // as the sign-in screen does
        File cached = new File(AppRun.app().getCacheDir(), "cached.bin");
        // A 2 KB file in the cache dir makes the size label end in KB, and it changes once
        // clearing deletes the file.
        Files.write(cached.toPath(), new byte[2048]);
        SetClass settings = AppRun.open(settingsEntry());
        assertEquals("V1.0", text(settings, R.id.tv_about_us));
        String size = text(settings, R.id.tv_cache);
        assertTrue(size, size.endsWith("KB"));
        click(settings, R.id.ll_cache);
        // Cancelling the confirm dialog must leave the file in place; only the positive button
        // deletes it and shows the toast.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cached.exists());
        click(settings, R.id.ll_cache);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("清除成功！！！", toast());
        assertFalse(cached.exists());
        assertNotEquals(size, text(settings, R.id.tv_cache));

        click(settings, R.id.ll_about_us);
        // AboutUsActivity is opened on top of the settings screen, which stays open, so the later
        // clicks still go to the settings screen.
        AboutUsActivity about = (AboutUsActivity) AppRun.follow();
        assertEquals("V1.0", text(about, R.id.tv_version));
        assertEquals(Html.fromHtml(about.getString(R.string.about_content)).toString(), text(about, R.id.tv_content));
        // Only the started intent is checked; FindPasswordActivity is never opened.
        click(settings, R.id.tv_find_pwd);
        assertEquals(FindPasswordActivity.class.getName(), nextScreen());

        click(settings, R.id.btn_exit);
        // A cancelled sign-out must keep uid 1001.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1001", uid());
        click(settings, R.id.btn_exit);
        answer(DialogInterface.BUTTON_POSITIVE);
        // After a confirmed sign-out, the uid goes back to "0" and the saved uid is removed. The
        // pdmine preference becomes "1", and the push alias is cleared.
        assertEquals("0", uid());
        assertNull(savedUid());
        assertEquals("1", AppRun.app().getSharedPreferences("usermine", Context.MODE_PRIVATE).getString("pdmine", ""));
        assertNull(JPushInterface.getAlias());
        // AccountRun registers for LoginEvents before each test, so this count covers the whole
        // test and is expected to be exactly one after the sign-out.
        assertEquals(1, loginEvents);
        assertTrue(settings.isFinishing()); // back to the mine tab, whose settings entry now asks to sign in
        // Starting from a new main screen, the mine tab's settings entry now leads to the sign-in
        // start instead of SetClass.
        assertEquals(LoginNewActivity.class.getName(), settingsEntry().getComponent().getClassName());
    }

    /** Signs in as 1001, opens the settings from the mine tab and taps "个人资料"; waits for the user's data. */
    private static UserActivity profileScreen() {
        AppRun.signIn("1001", "13800000001");
        click(AppRun.open(settingsEntry()), R.id.tv_profile);
        UserActivity user = (UserActivity) AppRun.follow();
        // The profile fields are filled from the server's answer, so the screen is returned only
        // once user 1001's nickname appears.
        assertTrue(AppRun.waitFor(() -> "小雨妈妈".equals(text(user, R.id.edt_nick))));
        return user;
    }

    @Test
    public void editsTheInfoAndTheAvatarPickedFromTheGallery() throws IOException {
        // The permissions are granted before the profile opens, so the avatar dialog offers
        // pictures. The refusal test below leaves them ungranted.
        AppRun.allowPermissions();
        UserActivity user = profileScreen();
        assertEquals("河北省石家庄市长安区", text(user, R.id.edt_area));
        assertEquals("长安区实验小学", text(user, R.id.edt_school));
        type(user, R.id.edt_nick, "雨妈");
        type(user, R.id.edt_name_child, "小雨点");
        type(user, R.id.edt_class, "3班");
        openList(user, R.id.edt_area);
        // Each pick opens the next level's list, going province, then city, then district.
        pick("河北省", "保定市", "竞秀区");
        // Changing the area clears the school field, because the old school belongs to the
        // previous area.
        assertEquals("", text(user, R.id.edt_school));
        openList(user, R.id.edt_school);
        pick("竞秀区东风小学");
        openList(user, R.id.edt_grade);
        pick("四年级");
        click(user, R.id.rb_man);

        // the avatar: the gallery, then the app's own crop preview
        click(user, R.id.civ_head);
        // The avatar dialog's gallery button starts a picker for a result; the test plays that
        // picker's role below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_photo));
        ShadowActivity screen = shadowOf(user);
        ShadowActivity.IntentForResult gallery = screen.getNextStartedActivityForResult();
        File photo = new File(AppRun.app().getExternalFilesDir(null), "photo.png"); // a picture on the device
        Files.copy(StubServer.class.getResourceAsStream("img/avatar2.png"), photo.toPath());
        // The gallery's answer is a file URI for a picture copied into the app's external files
        // dir. On receiving it, the screen starts its own crop preview for a result.
        screen.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // PreviewActivity is built from the crop intent, so it receives the same extras the screen
        // sent. Its result code and intent are then handed back to the screen as the crop's
        // answer.
        PreviewActivity preview = AppRun.build(PreviewActivity.class, crop.intent).get();
        click(preview, R.id.tv_ok);
        screen.receiveResult(crop.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // The title bar's menu item saves the profile; the screen finishes only after the server
        // accepts the save.
        menu(user); // 保存
        assertTrue(AppRun.waitFor(user::isFinishing));
        Db.User u = db().user("1001");
        // The server stores the area and the school as the ids of the entries picked, not their
        // names. rb_man is stored as childSex "1".
        assertEquals(Arrays.asList("雨妈", "小雨点", "1", "3班", "130602", "5", "四年级"),
                Arrays.asList(u.nickName, u.childrenName, u.childSex, u.banJi, u.diQuId, u.schoolId, u.nianJi));
        assertEquals("雨妈", MainApplication.getPreferences().getNickName());
        // the server keeps the cropped picture the screen saved and serves it back
        File[] saved = new File(SDPathUtils.getCachePath()).listFiles((dir, name) -> name.endsWith(".JPEG"));
        HttpURLConnection served = (HttpURLConnection) new URL(db().url(u.touXiang)).openConnection();
        assertEquals(200, served.getResponseCode());
        assertEquals(saved[0].length(), served.getContentLengthLong());
    }

    @Test
    public void refusesMissingInfoAnInvalidClassAnAreaWithoutSchoolsAndAsksForPermissions() {
        UserActivity user = profileScreen();
        type(user, R.id.edt_nick, "");
        // An empty nickname is refused locally with a toast before any save is sent.
        menu(user);
        assertEquals("请完善您的各项信息", toast());
        type(user, R.id.edt_nick, "雨妈");
        // A class of "0" is refused as invalid.
        type(user, R.id.edt_class, "0");
        menu(user);
        assertEquals("请填写有效班级", toast());
        openList(user, R.id.edt_area);
        pick("河北省", "保定市", "莲池区");
        click(user, R.id.edt_school);
        // The school list for this district comes from the server and is empty, so the toast is
        // awaited instead of read at once.
        assertTrue(toastSays("未找到相关学校"));
        assertFalse(user.isFinishing());
        // None of the refusals reached the server; user 1001 keeps the seeded nickname.
        assertEquals("小雨妈妈", db().user("1001").nickName);

        // without the camera and storage permissions the avatar asks for them instead of offering pictures
        click(user, R.id.civ_head);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Without granted permissions, either no dialog appears or the latest one has no gallery
        // button. The screen instead requests permissions that include storage read access.
        assertTrue(latest == null || latest.findViewById(R.id.btn_to_photo) == null);
        assertTrue(Arrays.asList(shadowOf(user).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}

package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.widget.RadioGroup;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.AboutUsActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.FindPasswordActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.SetClass;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Job: the settings (SetClass, from the mine tab): version, clear cache, about, sign out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StubServer server;
    private Ui.LoginEvents events;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        Ui.signedOut();
        events = new Ui.LoginEvents();
    }

    @After
    public void tearDown() {
        events.stop();
        server.stop();
    }

    /** The mine tab of the main screen, and its "设置" entry; the screen that entry starts. */
    private static Intent settingsEntry() {
        MainActivity main = AppRun.open(new Intent(AppRun.app(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.lay_tab)).getChildAt(2).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.tv_zxkf) != null && main.findViewById(R.id.tv_zxkf).isShown());
        Ui.click(main, R.id.tv_zxkf);
        return Ui.nextIntent();
    }

    /** Signs in as the sign-in screen does: the uid stored, the JPush alias set. */
    private static void signIn() {
        AppRun.signIn("1001", "13800000001");
        JPushInterface.setAlias(AppRun.app(), 1, "1001");
    }

    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        AppRun.waitFor(() -> true);
    }

    @Test
    public void showsTheVersionClearsTheCacheOpensAboutAndSignsOut() throws IOException {
        signIn();
        File cached = new File(AppRun.app().getCacheDir(), "cached.bin");
        Files.write(cached.toPath(), new byte[2048]);
        SetClass settings = AppRun.open(settingsEntry());
        assertEquals("V1.0", Ui.text(settings, R.id.tv_about_us));
        String size = Ui.text(settings, R.id.tv_cache);
        assertTrue(size, size.endsWith("KB")); // our 2 KB and what the app cached

        Ui.click(settings, R.id.ll_cache);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("清除成功！！！", Ui.toast());
        assertFalse(cached.exists());
        assertNotEquals(size, Ui.text(settings, R.id.tv_cache));

        Ui.click(settings, R.id.ll_about_us);
        AboutUsActivity about = (AboutUsActivity) AppRun.follow();
        assertEquals("关于我们", Ui.text(about, R.id.txt_title_name));
        assertEquals("V1.0", Ui.text(about, R.id.tv_version));
        assertEquals(Html.fromHtml(about.getString(R.string.about_content)).toString(), Ui.text(about, R.id.tv_content));
        Ui.click(about, R.id.back_image);
        assertTrue(about.isFinishing());

        Ui.click(settings, R.id.btn_exit);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", MainApplication.getUiD(AppRun.app()));
        assertFalse(MainApplication.isLogin());
        assertFalse(AppRun.app().getSharedPreferences("UidName", Context.MODE_PRIVATE).contains("beanuid"));
        assertEquals("1", AppRun.app().getSharedPreferences("usermine", Context.MODE_PRIVATE).getString("pdmine", ""));
        assertNull(JPushInterface.getAlias());
        assertEquals(1, events.count);
        assertTrue(settings.isFinishing()); // back to the mine tab
    }

    @Test
    public void cancellingKeepsEverythingAndSignedOutUsersAreAskedToSignIn() throws IOException {
        signIn();
        File cached = new File(AppRun.app().getCacheDir(), "cached.bin");
        Files.write(cached.toPath(), new byte[100]);
        SetClass settings = AppRun.open(settingsEntry());
        Ui.click(settings, R.id.ll_cache);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cached.exists());
        Ui.click(settings, R.id.btn_exit);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1001", MainApplication.getUiD(AppRun.app()));
        assertEquals("1001", JPushInterface.getAlias());
        assertFalse(settings.isFinishing());
        Ui.click(settings, R.id.tv_find_pwd);
        assertEquals(FindPasswordActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());

        Ui.signedOut();
        assertEquals(LoginNewActivity.class.getName(), settingsEntry().getComponent().getClassName());
    }
}

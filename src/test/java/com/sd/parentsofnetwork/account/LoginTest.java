package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.XuanInfoActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job: sign in with phone and password (LoginNewActivity, "other ways" -> LoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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

    /** The sign-in screen, reached as the app reaches it: the start of sign-in, then "other ways". */
    private static LoginActivity loginScreen() {
        LoginNewActivity start = AppRun.open(new Intent(AppRun.app(), LoginNewActivity.class));
        Ui.click(start, R.id.tv_login_other);
        return (LoginActivity) AppRun.follow();
    }

    private static Intent signIn(String phone, String password) {
        LoginActivity login = loginScreen();
        Ui.type(login, R.id.edt_user, phone);
        Ui.type(login, R.id.edt_pwd, password);
        Ui.click(login, R.id.btn_login);
        final Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        return next[0];
    }

    @Test
    public void signsInAndGoesToTheMainScreen() {
        Intent next = signIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", MainApplication.getUiD(AppRun.app()));
        assertEquals("1001", AppRun.app().getSharedPreferences("UidName", Context.MODE_PRIVATE).getString("beanuid", ""));
        assertEquals("1001", JPushInterface.getAlias());
        assertEquals(1, events.count);
    }

    @Test
    public void aUserWithoutGradeOrGoalCompletesTheProfileFirst() {
        Intent next = signIn("13800000003", "abc123");
        assertEquals(XuanInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("Uid"));
        assertEquals("13800000003", next.getStringExtra("UserName"));
        assertEquals("0", MainApplication.getUiD(AppRun.app()));
        assertEquals(0, events.count);
    }

    @Test
    public void refusesEmptyFieldsAndShowsTheServersRefusals() {
        LoginActivity login = loginScreen();
        Ui.click(login, R.id.btn_login);
        assertEquals("请输入手机号码", Ui.toast());
        Ui.type(login, R.id.edt_user, "13800000001");
        assertFalse(login.findViewById(R.id.btn_login).isClickable());

        Ui.type(login, R.id.edt_pwd, "654321");
        Ui.click(login, R.id.btn_login);
        assertTrue(Ui.toastSays("用户名密码错误"));
        Ui.type(login, R.id.edt_user, "1380000");
        Ui.click(login, R.id.btn_login);
        assertTrue(Ui.toastSays("参数错误"));

        assertNull(AppRun.nextStarted());
        assertEquals("0", MainApplication.getUiD(AppRun.app()));
        assertNull(JPushInterface.getAlias());
    }
}

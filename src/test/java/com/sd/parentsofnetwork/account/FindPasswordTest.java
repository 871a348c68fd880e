package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.FindPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: reset the password with an SMS code (FindPasswordActivity, from the sign-in screen). */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    private static final String PHONE = "13800000002";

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

    private static LoginActivity loginScreen() {
        LoginNewActivity start = AppRun.open(new Intent(AppRun.app(), LoginNewActivity.class));
        Ui.click(start, R.id.tv_login_other);
        return (LoginActivity) AppRun.follow();
    }

    private static void askCode(FindPasswordActivity find, String phone) {
        Ui.type(find, R.id.edt_phone, phone);
        Ui.click(find, R.id.tv_get_code);
    }

    private static void commit(FindPasswordActivity find, String code, String password) {
        Ui.type(find, R.id.edt_code, code);
        Ui.type(find, R.id.edt_pwd, password);
        Ui.click(find, R.id.btn_commit);
    }

    private static void login(LoginActivity login, String password) {
        Ui.type(login, R.id.edt_user, PHONE);
        Ui.type(login, R.id.edt_pwd, password);
        Ui.click(login, R.id.btn_login);
    }

    @Test
    public void resetsThePasswordAndOnlyTheNewOneSignsIn() {
        LoginActivity login = loginScreen();
        Ui.click(login, R.id.tv_find_pwd);
        FindPasswordActivity find = (FindPasswordActivity) AppRun.follow();
        askCode(find, PHONE);
        Db db = StubServer.db();
        assertTrue(AppRun.waitFor(() -> db.lastSmsCode(PHONE, "pwd") != null));
        commit(find, db.lastSmsCode(PHONE, "pwd").code, "new2024");
        assertTrue(Ui.toastSays("密码修改成功"));
        assertTrue(find.isFinishing());
        assertEquals("new2024", db.userByPhone(PHONE).password);

        login(login, "123456");
        assertTrue(Ui.toastSays("用户名密码错误"));
        login(login, "new2024");
        assertEquals(MainActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
    }

    @Test
    public void refusesAnUnknownPhoneBadPasswordsAndAWrongCode() {
        FindPasswordActivity find = AppRun.open(new Intent(AppRun.app(), FindPasswordActivity.class));
        assertFalse(find.findViewById(R.id.btn_commit).isClickable());
        Ui.type(find, R.id.edt_phone, "1380000");
        Ui.click(find, R.id.tv_get_code);
        assertEquals("手机号输入错误", Ui.toast());
        askCode(find, "13900000009");
        assertTrue(Ui.toastSays("该手机号尚未注册"));
        AppRun.pass(60_000);
        askCode(find, PHONE);
        Db db = StubServer.db();
        assertTrue(AppRun.waitFor(() -> db.lastSmsCode(PHONE, "pwd") != null));
        String code = db.lastSmsCode(PHONE, "pwd").code;
        commit(find, code, "new");
        assertEquals("密码由6-16位数字和字母组成", Ui.toast());
        commit(find, code, "new_2024");
        assertEquals("密码不能含有特殊字符", Ui.toast());
        commit(find, "000000".equals(code) ? "111111" : "000000", "new2024");
        assertTrue(Ui.toastSays("验证码错误或已失效"));
        assertFalse(find.isFinishing());
        assertEquals("123456", db.userByPhone(PHONE).password);
        assertNull(AppRun.nextStarted());
    }
}

/*
 * Drives sign-in, password reset, and WeChat or QQ sign-in through the real screens. Results are
 * checked in the server's Db and in the app's uid, saved uid, JPush alias and LoginEvent count.
 * The private helpers fill and submit the sign-in, reset and bind forms. SMS codes are never
 * guessed; they are read back from the Db with lastSmsCode for the phone and purpose, "pwd" or
 * "bind". Platform sign-in goes ahead only after account() has given the Umeng API an account for
 * that platform.
 */
package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.RegisterActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.XuanInfoActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.FindPasswordActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.UserActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs: sign in with phone and password (LoginNewActivity, "other ways" -> LoginActivity), reset the password
 * (FindPasswordActivity), sign in with WeChat or QQ through the Umeng auth stand-in and bind a phone
 * (RegisterActivity in bind mode).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountRun {

    /**
     * Names an existing account whose password is "123456" until the reset test changes it.
     */
    private static final String PHONE = "13800000002";

    private static void signIn(LoginActivity login, String phone, String password) {
        type(login, R.id.edt_user, phone);
        type(login, R.id.edt_pwd, password);
        click(login, R.id.btn_login);
    }

    private static Intent signIn(String phone, String password) {
        signIn(loginScreen(), phone, password);
        // Returns the intent of whichever screen the tap started, so callers can tell MainActivity
        // from the profile screen.
        return nextIntent();
    }

    /** Asks the password reset screen for a code for the phone; the code the SMS brings. */
    private static String askCode(FindPasswordActivity find, String phone) {
        type(find, R.id.edt_phone, phone);
        click(find, R.id.tv_get_code);
        // The code exists in the Db only after the server has handled the request, so the test
        // waits before reading it.
        assertTrue(AppRun.waitFor(() -> db().lastSmsCode(phone, "pwd") != null));
        return db().lastSmsCode(phone, "pwd").code;
    }

    private static void commit(FindPasswordActivity find, String code, String password) {
        type(find, R.id.edt_code, code);
        type(find, R.id.edt_pwd, password);
        click(find, R.id.btn_commit);
    }

    @Test
    public void signsInAndGoesToTheMainScreen() {
        // After a full sign-in, the same uid is current, saved for the next start and used as the
        // JPush alias. Exactly one LoginEvent is posted.
        assertEquals(MainActivity.class.getName(), signIn("13800000001", "123456").getComponent().getClassName());
        assertEquals("1001", uid());
        assertEquals("1001", savedUid());
        assertEquals("1001", JPushInterface.getAlias());
        assertEquals(1, loginEvents);
    }

    @Test
    public void aUserWithoutGradeOrGoalCompletesTheProfileFirst() {
        // This account lacks grade or goal, so its uid travels to XuanInfoActivity as the "Uid"
        // extra. The app stays signed out and posts no LoginEvent.
        Intent next = signIn("13800000003", "abc123");
        assertEquals(XuanInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("Uid"));
        assertEquals("0", uid());
        assertEquals(0, loginEvents);
    }

    @Test
    public void refusesEmptyFieldsAndShowsTheServersRefusals() {
        LoginActivity login = loginScreen();
        // With both fields empty, the phone prompt is shown at once, so toast() needs no wait.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.edt_user, "13800000001");
        assertFalse(clickable(login, R.id.btn_login)); // no password yet

        type(login, R.id.edt_pwd, "654321");
        click(login, R.id.btn_login);
        assertTrue(toastSays("用户名密码错误"));
        type(login, R.id.edt_user, "1380000");
        click(login, R.id.btn_login);
        assertTrue(toastSays("参数错误"));
        assertEquals("0", uid());
    }

    @Test
    public void resetsThePasswordAfterRefusingBadInputAndOnlyTheNewOneSignsIn() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_find_pwd);
        FindPasswordActivity find = (FindPasswordActivity) AppRun.follow();
        assertFalse(clickable(find, R.id.btn_commit));
        type(find, R.id.edt_phone, "1380000");
        click(find, R.id.tv_get_code);
        // A seven-digit number is refused on the screen at once. An unregistered eleven-digit one
        // is refused later by the server, hence the poll.
        assertEquals("手机号输入错误", toast());
        type(find, R.id.edt_phone, "13900000009");
        click(find, R.id.tv_get_code);
        assertTrue(toastSays("该手机号尚未注册"));
        // A minute of simulated time passes so the code button, held after the previous request,
        // can be tapped again.
        AppRun.pass(60_000);
        String code = askCode(find, PHONE);
        commit(find, code, "new");
        // The screen checks length 6 to 16 first ("new" has 3 characters), then letters and digits
        // only ("new_2024" has an underscore).
        assertEquals("密码由6-16位数字和字母组成", toast());
        commit(find, code, "new_2024");
        assertEquals("密码不能含有特殊字符", toast());
        // Picks a code certain to differ from the real one: "000000" unless the real code is
        // exactly that, then "111111".
        commit(find, "000000".equals(code) ? "111111" : "000000", "new2024");
        assertTrue(toastSays("验证码错误或已失效"));
        // The refused commit must leave the stored password unchanged.
        assertEquals("123456", db().userByPhone(PHONE).password);
        commit(find, code, "new2024");
        assertTrue(toastSays("密码修改成功"));
        assertTrue(find.isFinishing());
        assertEquals("new2024", db().userByPhone(PHONE).password);

        // The LoginActivity from before the reset is still in use. The old password is refused
        // there before the new one is accepted.
        signIn(login, PHONE, "123456");
        assertTrue(toastSays("用户名密码错误"));
        signIn(login, PHONE, "new2024");
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    /** The platform's client is installed and signed in to this account. */
    private static void account(SHARE_MEDIA platform, String openid, String unionid) {
        // unionid may be null, as in the QQ tests.
        Map<String, String> info = new HashMap<>();
        info.put("openid", openid);
        info.put("unionid", unionid);
        UMShareAPI.setAccount(platform, info);
    }

    /** On the bind screen: asks for a code, then binds with it. */
    private static void bind(RegisterActivity bind, String phone, String password) {
        type(bind, R.id.edt_phone, phone);
        click(bind, R.id.tv_get_code);
        assertTrue(toastSays("验证码获取成功"));
        type(bind, R.id.edt_code, db().lastSmsCode(phone, "bind").code);
        type(bind, R.id.edt_pwd, password);
        click(bind, R.id.btn_commit);
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneAndGoesToTheProfile() {
        account(SHARE_MEDIA.WEIXIN, "wx-open-1", "wx-union-1");
        click(startScreen(), R.id.tv_login_wx);
        RegisterActivity bind = (RegisterActivity) AppRun.follow();
        assertEquals("绑定", text(bind, R.id.btn_commit));
        // In bind mode the button shows the bind label and the invite row is gone.
        assertEquals(View.GONE, bind.findViewById(R.id.cl_invite).getVisibility());

        bind(bind, "13900000009", "abc123");
        assertTrue(toastSays("登录成功"));
        assertEquals(UserActivity.class.getName(), nextScreen());
        // Binding an unregistered phone creates an account that keeps the WeChat unionid, and the
        // app signs in as that new uid.
        assertEquals("wx-union-1", db().userByPhone("13900000009").wxUnionId);
        assertEquals(db().userByPhone("13900000009").uid, uid());
    }

    @Test
    public void qqBindsAnExistingAccountThenSignsStraightIn() {
        account(SHARE_MEDIA.QQ, "qq-open-1", null);
        click(loginScreen(), R.id.tv_login_qq);
        RegisterActivity bind = (RegisterActivity) AppRun.follow();
        bind(bind, "13800000001", "123456");
        assertTrue(toastSays("登录成功"));
        // Only waits for some screen to be started after binding; which one is not checked here.
        nextIntent();
        assertEquals("qq-open-1", db().user("1001").qqOpenId);

        // The second round starts signed out with the same QQ openid. The account now bound goes
        // straight to MainActivity without the bind screen.
        signedOut();
        account(SHARE_MEDIA.QQ, "qq-open-1", null);
        click(loginScreen(), R.id.tv_login_qq);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("1001", uid());
        assertEquals("1001", savedUid());
        // The count covers both rounds, since signedOut leaves loginEvents alone.
        assertEquals(1, loginEvents);
    }

    @Test
    public void withoutAClientNothingSignsInAndBindingRefusesWrongDetails() {
        click(startScreen(), R.id.tv_login_wx);
        // With no WeChat account the refusal is immediate. QQ's refusal comes later, so it is
        // polled.
        assertEquals("请安装微信客户端", toast());
        click(loginScreen(), R.id.tv_login_qq);
        assertTrue(toastSays("not installed"));
        // Neither refused attempt may have started a screen.
        assertNull(AppRun.nextStarted());

        account(SHARE_MEDIA.WEIXIN, "wx-open-2", "wx-union-2");
        click(loginScreen(), R.id.tv_login_wx);
        RegisterActivity bind = (RegisterActivity) AppRun.follow();
        bind(bind, "13800000001", "654321"); // an existing account binds with its own password only
        assertTrue(toastSays("密码错误"));
        AppRun.pass(60_000);
        click(bind, R.id.tv_get_code); // the screen's minute has passed, the server's has not
        assertTrue(toastSays("验证码发送频繁"));
        // The refused bind leaves the account's unionid empty and the app signed out.
        assertEquals("", db().user("1001").wxUnionId);
        assertEquals("0", uid());
    }
}

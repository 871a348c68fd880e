/*
 * Registers a new phone, reaching the register screen through the sign-in screen's title-bar menu,
 * then fills XuanInfoActivity. A second test walks every refusal the screen and the server give
 * before an account exists. Codes come from lastSmsCode for the phone with purpose "reg", and the
 * checks read the created Db.User directly.
 */
package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.RegisterActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.XuanInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

/** Jobs: register with an SMS code (RegisterActivity), then complete the child's profile (XuanInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountRun {

    /**
     * Names a number with no account on the server, so registering it can succeed. The refusal
     * test checks it is still absent after all its refused commits.
     */
    private static final String PHONE = "13900000009";

    /** The register screen as the app reaches it: the sign-in screen's title bar "注册". */
    private static RegisterActivity registerScreen() {
        menu(loginScreen());
        return (RegisterActivity) AppRun.follow();
    }

    private static void askCode(RegisterActivity reg, String phone, String invite, String answer) {
        type(reg, R.id.edt_invite, invite);
        type(reg, R.id.edt_phone, phone);
        click(reg, R.id.tv_get_code);
        // The expected answer doubles as the assertion message, so a failure names the toast that
        // never came.
        assertTrue(answer, toastSays(answer));
    }

    private static void commit(RegisterActivity reg, String code, String password) {
        type(reg, R.id.edt_code, code);
        type(reg, R.id.edt_pwd, password);
        click(reg, R.id.btn_commit);
    }

    @Test
    public void registersWithAnInviteCodeAndCompletesTheProfile() {
        RegisterActivity reg = registerScreen();
        askCode(reg, PHONE, "1001", "验证码获取成功");
        commit(reg, db().lastSmsCode(PHONE, "reg").code, "abc123");
        XuanInfoActivity xuan = (XuanInfoActivity) AppRun.follow();
        Db.User user = db().userByPhone(PHONE);
        assertEquals("abc123", user.password);
        // The invite code given is an existing uid, and the new user stores it as invitedBy.
        assertEquals("1001", user.invitedBy);
        assertTrue(user.regReported);
        assertEquals(user.uid, xuan.getIntent().getStringExtra("Uid"));

        click(xuan, R.id.btn);
        assertEquals("请选择地区", toast());
        openList(xuan, R.id.ll_area);
        // Each name is chosen in the pop-up showing at that moment: province, then city, then
        // district.
        pick("河北省", "石家庄市", "长安区");
        assertEquals("河北省石家庄市长安区", text(xuan, R.id.tv_area));
        click(xuan, R.id.btn);
        assertEquals("请选择年级", toast());
        click(xuan, R.id.ll_grade);
        pick("三年级");
        click(xuan, R.id.btn);
        assertEquals("最少选择一类问题", toast());
        click(xuan, R.id.fl_stude);
        click(xuan, R.id.fl_flve);
        click(xuan, R.id.fl_zuor); // at most two goals: a third drops the first
        click(xuan, R.id.btn);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("3", user.classId);
        assertEquals("三年级", user.nianJi);
        // Only two goal ids remain, joined by a comma, after the third tap dropped the first.
        assertEquals("2,5", user.muBiao);
        assertEquals("130102", user.diQuId);
        assertEquals(user.uid, uid());
        assertEquals(1, loginEvents);
    }

    @Test
    public void refusesBadFieldsUnknownInvitesRepeatsWrongOrExpiredCodesAndKnownPhones() {
        RegisterActivity reg = registerScreen();
        type(reg, R.id.edt_phone, "1390000");
        click(reg, R.id.tv_get_code);
        assertEquals("手机号输入错误", toast());
        // The unknown invite is refused before any code is sent, as the count of one stored code
        // below shows.
        askCode(reg, PHONE, "99999", "邀请码不存在");
        AppRun.pass(60_000);
        askCode(reg, PHONE, "", "验证码获取成功");
        Db.SmsCode sent = db().lastSmsCode(PHONE, "reg");
        AppRun.pass(60_000); // the screen lets the user ask again, the server's minute has not passed
        askCode(reg, PHONE, "", "验证码发送频繁");
        // The refused repeat stored nothing either, so only the code from the accepted request
        // exists.
        assertEquals(1, db().smsCodes.size());
        assertFalse(clickable(reg, R.id.btn_commit)); // no code, no password yet
        commit(reg, sent.code, "abc");
        assertEquals("密码由6-16位数字和字母组成", toast());
        commit(reg, sent.code, "abc_123");
        assertEquals("密码不能含有特殊字符", toast());
        type(reg, R.id.edt_invite, "99999");
        commit(reg, sent.code, "abc123");
        assertTrue(toastSays("邀请码不存在"));
        type(reg, R.id.edt_invite, "");
        // Uses a code certain to differ from the one sent, chosen the same way as in the reset
        // test.
        commit(reg, "000000".equals(sent.code) ? "111111" : "000000", "abc123");
        assertTrue(toastSays("短信验证码错误"));
        sent.sentAt -= 601_000; // the SMS came eleven minutes ago
        commit(reg, sent.code, "abc123");
        assertTrue(toastSays("短信验证码失效"));
        // None of the refused commits created the account.
        assertNull(db().userByPhone(PHONE));
        AppRun.pass(60_000);
        // A phone that already has an account is refused at the code step. The screen then starts
        // LoginActivity and finishes itself.
        askCode(reg, "13800000001", "", "该帐号已经注册，请登录");
        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertTrue(reg.isFinishing());
    }
}

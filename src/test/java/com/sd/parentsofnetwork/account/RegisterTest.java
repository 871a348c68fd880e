package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.RegisterActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.XuanInfoActivity;
import com.sd.parentsofnetwork.widget.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Jobs: register with an SMS code (RegisterActivity), then complete the child's profile (XuanInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String PHONE = "13900000009";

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

    /** The register screen as the app reaches it: sign-in start, "other ways", the title bar's "注册". */
    private static RegisterActivity registerScreen() {
        LoginNewActivity start = AppRun.open(new Intent(AppRun.app(), LoginNewActivity.class));
        Ui.click(start, R.id.tv_login_other);
        LoginActivity login = (LoginActivity) AppRun.follow();
        Ui.click(((TitleBar) login.findViewById(R.id.title_bar)).getTv_menu());
        return (RegisterActivity) AppRun.follow();
    }

    /** Asks for a code; the toast that answers. */
    private static void askCode(RegisterActivity reg, String phone, String invite, String answer) {
        Ui.type(reg, R.id.edt_invite, invite);
        Ui.type(reg, R.id.edt_phone, phone);
        Ui.click(reg, R.id.tv_get_code);
        assertTrue(answer, Ui.toastSays(answer));
    }

    private static void commit(RegisterActivity reg, String code, String password) {
        Ui.type(reg, R.id.edt_code, code);
        Ui.type(reg, R.id.edt_pwd, password);
        Ui.click(reg, R.id.btn_commit);
    }

    @Test
    public void registersWithAnInviteCodeAndCompletesTheProfile() {
        RegisterActivity reg = registerScreen();
        askCode(reg, PHONE, "1001", "验证码获取成功");
        Db db = StubServer.db();
        commit(reg, db.lastSmsCode(PHONE, "reg").code, "abc123");
        Activity next = AppRun.follow();
        assertTrue(next instanceof XuanInfoActivity);
        Db.User user = db.userByPhone(PHONE);
        assertNotNull(user);
        assertEquals("abc123", user.password);
        assertEquals("1001", user.invitedBy);
        assertTrue(user.regReported);
        assertEquals(user.uid, next.getIntent().getStringExtra("Uid"));

        // the child's profile: area, grade and at most two goals
        XuanInfoActivity xuan = (XuanInfoActivity) next;
        Ui.openList(xuan.findViewById(R.id.ll_area));
        Ui.pick("河北省");
        Ui.pick("石家庄市");
        Ui.pick("长安区");
        assertEquals("河北省石家庄市长安区", Ui.text(xuan, R.id.tv_area));
        Ui.click(xuan, R.id.ll_grade);
        Ui.pick("三年级");
        Ui.click(xuan, R.id.fl_stude);
        Ui.click(xuan, R.id.fl_flve);
        Ui.click(xuan, R.id.fl_zuor); // a third goal drops the first
        Ui.click(xuan, R.id.btn);
        Intent main = Ui.nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("3", user.classId);
        assertEquals("三年级", user.nianJi);
        assertEquals("2,5", user.muBiao);
        assertEquals("130102", user.diQuId);
        assertEquals(user.uid, MainApplication.getUiD(AppRun.app()));
        assertEquals(1, events.count);
    }

    @Test
    public void theCodeRequestRefusesABadPhoneAKnownPhoneAnUnknownInviteAndRepeats() {
        RegisterActivity reg = registerScreen();
        Ui.type(reg, R.id.edt_phone, "1390000");
        Ui.click(reg, R.id.tv_get_code);
        assertEquals("手机号输入错误", Ui.toast());
        askCode(reg, PHONE, "99999", "邀请码不存在");
        AppRun.pass(60_000);
        askCode(reg, PHONE, "", "验证码获取成功");
        AppRun.pass(60_000); // the screen lets the user ask again, the server's minute has not passed
        askCode(reg, PHONE, "", "验证码发送频繁");
        assertEquals(1, StubServer.db().smsCodes.size());
        AppRun.pass(60_000);
        askCode(reg, "13800000001", "", "该帐号已经注册，请登录");
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registeringRefusesEmptyOrBadFieldsAndWrongOrExpiredCodes() {
        RegisterActivity reg = registerScreen();
        askCode(reg, PHONE, "", "验证码获取成功");
        Db.SmsCode sent = StubServer.db().lastSmsCode(PHONE, "reg");
        assertFalse(reg.findViewById(R.id.btn_commit).isClickable()); // no code, no password yet
        commit(reg, sent.code, "abc");
        assertEquals("密码由6-16位数字和字母组成", Ui.toast());
        commit(reg, sent.code, "abc_123");
        assertEquals("密码不能含有特殊字符", Ui.toast());
        Ui.type(reg, R.id.edt_invite, "99999");
        commit(reg, sent.code, "abc123");
        assertTrue(Ui.toastSays("邀请码不存在"));
        Ui.type(reg, R.id.edt_invite, "");
        commit(reg, "000000".equals(sent.code) ? "111111" : "000000", "abc123");
        assertTrue(Ui.toastSays("短信验证码错误"));
        sent.sentAt -= 601_000; // the SMS came eleven minutes ago
        commit(reg, sent.code, "abc123");
        assertTrue(Ui.toastSays("短信验证码失效"));
        assertNull(StubServer.db().userByPhone(PHONE));
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void theProfileNeedsAreaGradeAndAGoal() {
        Intent intent = new Intent(AppRun.app(), XuanInfoActivity.class)
                .putExtra("Uid", "1003").putExtra("UserName", "13800000003");
        XuanInfoActivity xuan = AppRun.open(intent);
        Ui.click(xuan, R.id.btn);
        assertEquals("请选择地区", Ui.toast());
        Ui.openList(xuan.findViewById(R.id.ll_area));
        Ui.pick("北京市");
        Ui.pick("北京市");
        Ui.pick("东城区");
        Ui.click(xuan, R.id.btn);
        assertEquals("请选择年级", Ui.toast());
        Ui.click(xuan, R.id.ll_grade);
        Ui.pick("一年级");
        Ui.click(xuan, R.id.fl_jiaow);
        Ui.click(xuan, R.id.fl_jiaow); // chosen, then unchosen
        Ui.click(xuan, R.id.btn);
        assertEquals("最少选择一类问题", Ui.toast());
        assertNull(AppRun.nextStarted());
        assertEquals("0", StubServer.db().user("1003").nianJi);
    }
}

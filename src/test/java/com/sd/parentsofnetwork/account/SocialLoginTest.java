package com.sd.parentsofnetwork.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.RegisterActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.UserActivity;
import com.sd.parentsofnetwork.wxapi.WXEntryActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;
import stubserver.StubServer;

/** Job: sign in with WeChat or QQ (through the Umeng auth stand-in) and bind a phone (RegisterActivity in bind mode). */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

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
        Ui.signedOut();
        events.stop();
        server.stop();
    }

    private static void account(SHARE_MEDIA platform, String openid, String unionid) {
        Map<String, String> info = new HashMap<>();
        info.put("openid", openid);
        info.put("unionid", unionid);
        info.put("name", "微信用户");
        UMShareAPI.setAccount(platform, info);
    }

    private static LoginActivity loginScreen() {
        LoginNewActivity start = AppRun.open(new Intent(AppRun.app(), LoginNewActivity.class));
        Ui.click(start, R.id.tv_login_other);
        return (LoginActivity) AppRun.follow();
    }

    /** On the bind screen: asks for a code, then binds with it. */
    private static void bind(RegisterActivity bind, String phone, String password) {
        Ui.type(bind, R.id.edt_phone, phone);
        Ui.click(bind, R.id.tv_get_code);
        assertTrue(Ui.toastSays("验证码获取成功"));
        Ui.type(bind, R.id.edt_code, StubServer.db().lastSmsCode(phone, "bind").code);
        Ui.type(bind, R.id.edt_pwd, password);
        Ui.click(bind, R.id.btn_commit);
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneAndGoesToTheProfile() {
        account(SHARE_MEDIA.WEIXIN, "wx-open-1", "wx-union-1");
        LoginNewActivity start = AppRun.open(new Intent(AppRun.app(), LoginNewActivity.class));
        Ui.click(start, R.id.tv_login_wx);
        RegisterActivity bind = (RegisterActivity) AppRun.follow();
        assertEquals("wx-union-1", bind.getIntent().getStringExtra("unionid"));
        assertEquals(1, bind.getIntent().getIntExtra("type", 0));
        assertEquals("绑定", Ui.text(bind, R.id.btn_commit));
        assertEquals(View.GONE, bind.findViewById(R.id.cl_invite).getVisibility());

        bind(bind, PHONE, "abc123");
        assertTrue(Ui.toastSays("登录成功"));
        Intent next = Ui.nextIntent();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        Db.User user = StubServer.db().userByPhone(PHONE);
        assertNotNull(user);
        assertEquals("wx-union-1", user.wxUnionId);
        assertEquals(user.uid, next.getStringExtra("Uid"));
        assertEquals(user.uid, MainApplication.getUiD(AppRun.app()));

        // WeChat's own answers come back through the app's WXEntryActivity, which hands them on and closes
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void qqBindsAnExistingAccountThenSignsStraightIn() {
        account(SHARE_MEDIA.QQ, "qq-open-1", null);
        Ui.click(loginScreen(), R.id.tv_login_qq);
        RegisterActivity bind = (RegisterActivity) AppRun.follow();
        assertEquals(2, bind.getIntent().getIntExtra("type", 0));
        bind(bind, "13800000001", "123456");
        assertTrue(Ui.toastSays("登录成功"));
        Ui.nextIntent();
        assertEquals("qq-open-1", StubServer.db().user("1001").qqOpenId);

        Ui.signedOut();
        account(SHARE_MEDIA.QQ, "qq-open-1", null);
        Ui.click(loginScreen(), R.id.tv_login_qq);
        assertEquals(MainActivity.class.getName(), Ui.nextIntent().getComponent().getClassName());
        assertEquals("1001", MainApplication.getUiD(AppRun.app()));
        assertEquals("1001", AppRun.app().getSharedPreferences("UidName", Context.MODE_PRIVATE).getString("beanuid", ""));
        assertEquals(1, events.count);
    }

    @Test
    public void withoutAClientNothingSignsInAndBindingRefusesWrongDetails() {
        LoginNewActivity start = AppRun.open(new Intent(AppRun.app(), LoginNewActivity.class));
        Ui.click(start, R.id.tv_login_wx);
        assertEquals("请安装微信客户端", Ui.toast());
        Ui.click(loginScreen(), R.id.tv_login_qq);
        assertTrue(Ui.toastSays("not installed"));
        assertNull(AppRun.nextStarted());

        account(SHARE_MEDIA.WEIXIN, "wx-open-2", "wx-union-2");
        StubServer.db().user("1002").wxUnionId = "wx-union-other";
        Ui.click(loginScreen(), R.id.tv_login_wx);
        RegisterActivity bind = (RegisterActivity) AppRun.follow();
        bind(bind, "13800000001", "654321");
        assertTrue(Ui.toastSays("密码错误"));
        AppRun.pass(60_000);
        Ui.click(bind, R.id.tv_get_code); // the screen's minute has passed, the server's has not
        assertTrue(Ui.toastSays("验证码发送频繁"));
        AppRun.pass(60_000);
        Ui.type(bind, R.id.edt_phone, "13800000002");
        Ui.type(bind, R.id.edt_pwd, "123456");
        Ui.click(bind, R.id.btn_commit);
        assertTrue(Ui.toastSays("该手机号已绑定其他账号"));
        Ui.type(bind, R.id.edt_phone, "13800000001");
        Ui.type(bind, R.id.edt_code, "000000".equals(Ui.text(bind, R.id.edt_code)) ? "111111" : "000000");
        Ui.click(bind, R.id.btn_commit);
        assertTrue(Ui.toastSays("短信验证码错误"));
        assertEquals("", StubServer.db().user("1001").wxUnionId);
        assertEquals("0", MainApplication.getUiD(AppRun.app()));
    }
}

package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

/** Job: enrol (RuXueBaoMing, opened from the Mine or 学院 tab), pay the tuition (OrderActivity), see the admission notice. */
@RunWith(RobolectricTestRunner.class)
public class EnrolTest extends PayTestBase {

    /** Opens the enrolment form as the tabs do and waits until the server's data fill it. */
    private RuXueBaoMing openForm() {
        RuXueBaoMing form = AppRun.open(new Intent(AppRun.app(), RuXueBaoMing.class));
        assertTrue(AppRun.waitFor(() -> !text(form, R.id.tv_school).isEmpty() && !text(form, R.id.tv_notice).isEmpty()));
        return form;
    }

    /** The WeChat app answering the pay request, as the SDK hands it to the result screen. */
    private WXPayEntryActivity wechatAnswers(int errCode, String orderNum) {
        WXPayEntryActivity result = AppRun.open(new Intent(AppRun.app(), WXPayEntryActivity.class));
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = "{\"gradeId\":\"3\",\"orderNum\":\"" + orderNum + "\"}";
        result.onResp(resp);
        return result;
    }

    @Test
    public void enrolsPaysByWeChatAndSeesTheNotice() {
        AppRun.signIn("1001", "13800000001");
        RuXueBaoMing form = openForm();
        assertEquals("小雨", text(form, R.id.edt_child));
        assertEquals("王芳", text(form, R.id.edt_parent));
        assertEquals("三年级", text(form, R.id.tv_grade));
        assertEquals(db.school("1").name, text(form, R.id.tv_school));
        assertEquals(db.settings.schoolNotice, text(form, R.id.tv_notice));
        click(form, R.id.btn_commit);
        Intent next = started(OrderActivity.class);
        assertNotNull(next);

        OrderActivity order = AppRun.open(next);
        assertTrue(AppRun.waitFor(() -> text(order, R.id.tv_pay_money).contains("1152")));
        assertTrue(text(order, R.id.tv_child).contains("小雨"));
        click(order, R.id.btn);
        assertTrue(ordersOf("1001", 1));
        Db.Order o = orders("1001").get(0);
        assertEquals("3", o.type);
        assertEquals("2", o.payType);
        assertEquals("1152", o.payPrice);
        assertFalse(o.paid);

        // WeChat says paid, but the server has no paid notice: not enrolled
        WXPayEntryActivity result = wechatAnswers(BaseResp.ErrCode.ERR_OK, o.orderNum);
        assertTrue(toast("订单未支付"));
        assertFalse(db.isEnrolled("1001"));

        // the server's paid notice (the test's own call), then the result screen shows the admission notice
        db.payOrder(o);
        result = wechatAnswers(BaseResp.ErrCode.ERR_OK, o.orderNum);
        WebView web = result.findViewById(R.id.webview);
        assertTrue(AppRun.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/Service/TZSandBYZ.aspx?Uid=1001&Type=1"));
        assertTrue(db.isEnrolled("1001"));
        assertTrue(db.coupons.stream().anyMatch(c -> "2".equals(c.couponId) && c.used));
    }
}

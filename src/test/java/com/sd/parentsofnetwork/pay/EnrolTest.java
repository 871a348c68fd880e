package com.sd.parentsofnetwork.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.sd.parentsofnetwork.AppRun;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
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

    /** Opens the enrolment form from the Mine tab's card and waits until the server's data fill it. */
    private RuXueBaoMing openForm() {
        RuXueBaoMing form = AppRun.open(fromMineTab(R.id.ll_card, RuXueBaoMing.class));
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

    /** Opens the checkout as the enrolment form does, and waits for the server's pay info. */
    private OrderActivity checkout() {
        RuXueBaoMing form = openForm();
        click(form, R.id.btn_commit);
        OrderActivity order = AppRun.open(started(OrderActivity.class));
        assertTrue(AppRun.waitFor(() -> text(order, R.id.tv_pay_money).contains("合计")));
        return order;
    }

    @Test
    public void aStudyCardPaysTheTuitionOnlyWhenTheServerKnowsIt() {
        AppRun.signIn("1002", "13800000002");
        OrderActivity order = checkout();
        click(order, R.id.ll_proxy);
        ((EditText) order.findViewById(R.id.edt_proxy)).setText("");
        click(order, R.id.btn);
        assertTrue(toast("请输入学习码"));
        ((EditText) order.findViewById(R.id.edt_proxy)).setText("CARD-2024-01");
        click(order, R.id.btn);
        assertTrue(toast("学习卡无效"));
        assertTrue(orders("1002").isEmpty());

        Db.StudyCard card = new Db.StudyCard();
        card.code = "CARD-2024-01";
        db.studyCards.add(card);
        click(order, R.id.btn);
        Intent notice = started(WebViewNewActivity.class);
        assertNotNull(notice);
        assertTrue(notice.getStringExtra("url").contains("/Service/TZSandBYZ.aspx?Uid=1002&Type=1"));
        assertTrue(db.isEnrolled("1002"));
        assertTrue(card.used);
        assertEquals("6", orders("1002").get(0).payType);

        // enrolled already: the server refuses a second enrolment
        order = checkout();
        click(order, R.id.rb_ali);
        click(order, R.id.btn);
        assertTrue(toast("您已报名"));
        assertEquals(1, orders("1002").size());
    }

    @Test
    public void unpaidWaysLeaveTheUserNotEnrolled() {
        AppRun.signIn("1002", "13800000002");
        // the form refuses an empty child name: the button stops taking clicks
        RuXueBaoMing form = openForm();
        assertTrue(form.findViewById(R.id.btn_commit).isClickable());
        form.findViewById(R.id.edt_child).requestFocus();
        click(form, R.id.iv_clear_child);
        assertFalse(form.findViewById(R.id.btn_commit).isClickable());

        OrderActivity order = checkout();
        // Alipay cancelled
        click(order, R.id.rb_ali);
        click(order, R.id.btn);
        assertTrue(toast("支付失败"));
        // points the user doesn't hold
        click(order, R.id.rb_credit);
        click(order, R.id.btn);
        assertTrue(toast("学分不足"));
        // WeChat Pay cancelled in the WeChat app
        click(order, R.id.rb_wx);
        click(order, R.id.btn);
        assertTrue(ordersOf("1002", 2));
        WXPayEntryActivity result = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, orders("1002").get(1).orderNum);
        assertTrue(dialogShows("支付取消"));
        assertTrue(orders("1002").stream().noneMatch(o -> o.paid));
        assertFalse(db.isEnrolled("1002"));
    }
}

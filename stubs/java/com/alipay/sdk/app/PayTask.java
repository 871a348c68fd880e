/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android): no Alipay client or payment
 * service is reachable here (the served SDK calls out to Alipay's hosts), so pay(..) answers at once that
 * the user cancelled, resultStatus "6001", and nothing is paid, unless a test's own call to
 * answerPaid(true) made it answer paid, "9000". It keeps the last order string it was handed.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String CANCELLED = "6001";
    private static final String PAID = "9000";

    private static volatile boolean paid;
    private static volatile String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order the string describes; runs on the caller's (background) thread and answers the result string. */
    public String pay(String orderInfo, boolean showLoading) {
        // In this stub showLoading is ignored and nothing is shown, while the Alipay SDK shows a
        // loading indicator when it is true.
        lastOrderInfo = orderInfo;
        String status = paid ? PAID : CANCELLED;
        String memo = paid ? "" : "用户取消";
        String result = paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    // ---- stand-in only: what tests drive ----

    /** Makes pay(..) answer paid (true) or cancelled (false, the default). */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** The order string of the last pay(..) call, or null. */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }

    /** Back to the start: answers cancelled, no order string kept. */
    public static void reset() {
        paid = false;
        lastOrderInfo = null;
    }
}

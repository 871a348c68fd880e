/*
 * Carries the payment parameters the server prepares. sign covers the other PayReq values, so
 * changing any of them on the client makes WeChat reject the payment.
 */
package com.sd.parentsofnetwork.bean.pay;

import java.io.Serializable;

/**
 * The "data" object of the order endpoints when paying by WeChat: the fields of a WeChat PayReq
 * (packagedata is the "package" value, a Java keyword) and the app's own OrderNum.
 */
public class PayWeChatBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Gson fills it from the key "packagedata"; PayReq names the same value packageValue.
     */
    private String packagedata;
    private String sign;
    /**
     * Not part of PayReq; it is the app's own order number for lookups after paying.
     */
    private String OrderNum;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackagedata() {
        return packagedata;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNum() {
        return OrderNum;
    }
}

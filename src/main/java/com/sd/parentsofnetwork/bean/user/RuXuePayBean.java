/*
 * Maps the pre-payment reply as three lists. Reading index 0 of UserData or JiFenData relies on
 * the one-entry rule, and CouponData needs a size check first.
 */
package com.sd.parentsofnetwork.bean.user;

import com.sd.parentsofnetwork.bean.school.JiFenData;

import java.util.List;

/**
 * Reply of PayInfo.ashx before paying for a class: the enrolment data already on file
 * (UserData, one entry), the best coupon to offer (CouponData, may be empty) and the points
 * rules (JiFenData, one entry). status is text ("1" = success).
 */
public class RuXuePayBean {
    /**
     * Text, unlike BaseBean's int status, so this class stands alone and its status is compared
     * with "1".
     */
    private String status;
    private String message;
    private List<OrderPayBean> UserData;
    private List<CouponBean> CouponData;
    private List<JiFenData> JiFenData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderPayBean> getUserData() {
        return UserData;
    }

    public List<CouponBean> getCouponData() {
        return CouponData;
    }

    public List<JiFenData> getJiFenData() {
        return JiFenData;
    }
}

/*
 * Read-only withdrawal row whose state arrives as ready-made text, so it is shown or compared as
 * is, not mapped from a code.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * One withdrawal of UserTiXianList.aspx (key "data"): amount, date, order number and the state
 * as text ("审核中" while being checked, "已完成" when paid out).
 */
public class WithdrawalRecordBean implements Serializable {
    /**
     * Amount as text, e.g. "100.00"; parse it before any sum.
     */
    private String Money;
    private String CreateDt;
    private String OrderNum;
    private String IsFlag;

    public String getMoney() {
        return Money;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public String getIsFlag() {
        return IsFlag;
    }
}

/*
 * Holds four String fields, with setters listed before getters and no validation; Money is text,
 * so a caller doing arithmetic must parse it and cope with null.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * 明细账的Bean
 */
public class DetailAccountBean implements Serializable {

    private String Type;
    private String Money;
    private String CreateDt;
    private String OrderNum;

    public void setMoney(String money) {
        this.Money = money;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public void setCreateDt(String createDt) {
        this.CreateDt = createDt;
    }

    /**
     * The lower-case parameter does not shadow OrderNum, so the assignment reaches the field
     * without this.
     */
    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getMoney() {
        return Money;
    }

    public String getType() {
        return Type;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public String getOrderNum() {
        return OrderNum;
    }
}

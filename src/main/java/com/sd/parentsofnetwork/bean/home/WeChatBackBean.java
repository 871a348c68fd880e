/*
 * Carries two text values in a Serializable bean that can only be constructed with both supplied.
 * Either can later be replaced through its setter.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 微信回掉所需要的参数 数据
 */
public class WeChatBackBean implements Serializable {

    private String gradeId;
    private String orderNum;

    public WeChatBackBean(String gradeId, String orderNum) {
        // this. is needed here and in both setters because the parameters share the field names.
        this.gradeId = gradeId;
        this.orderNum = orderNum;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}

/*
 * Holds one ZiXun entry as seven strings: its id and ZiXunInfo text, Num, CreateDt, Teaid,
 * HuiFuCount and HuiFuCountNum. Each is private behind a plain getter and setter, with no checks
 * and no derived values.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class MyConsultingBean implements Serializable {

    private String ZiXunId;
    private String ZiXunInfo;
    private String Num;
    private String CreateDt;
    private String Teaid;
    /**
     * HuiFuCount and HuiFuCountNum are separate fields with no link between them here, so setting
     * one never changes the other, and both are Strings that callers must parse before any
     * arithmetic.
     */
    private String HuiFuCount;
    private String HuiFuCountNum;

    public String getHuiFuCountNum() {
        return HuiFuCountNum;
    }

    public void setHuiFuCountNum(String huiFuCountNum) {
        HuiFuCountNum = huiFuCountNum;
    }

    public String getHuiFuCount() {
        return HuiFuCount;
    }

    public void setHuiFuCount(String huiFuCount) {
        HuiFuCount = huiFuCount;
    }

    public String getTeaid() {
        return Teaid;
    }

    public void setTeaid(String teaid) {
        Teaid = teaid;
    }

    public String getZiXunId() {
        return ZiXunId;
    }

    public void setZiXunId(String ziXunId) {
        ZiXunId = ziXunId;
    }

    public String getZiXunInfo() {
        return ZiXunInfo;
    }

    public void setZiXunInfo(String ziXunInfo) {
        ZiXunInfo = ziXunInfo;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }
}

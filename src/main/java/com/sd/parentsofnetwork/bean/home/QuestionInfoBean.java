/*
 * Holds six text fields set through setters after the implicit empty constructor, with no checks
 * and no toString override. CreateDt and Str are declared at the bottom, after the accessors that
 * use them. Java resolves fields regardless of where they are declared, so moving them changes
 * nothing at runtime.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class QuestionInfoBean implements Serializable {
    private String WenTiId;
    private String WenTiInfo;
    private String Solution;
    private String YuanYin;

    public String getYuanYin() {
        return YuanYin;
    }

    public void setYuanYin(String yuanYin) {
        YuanYin = yuanYin;
    }

    public String getWenTiId() {
        return WenTiId;
    }

    public void setWenTiId(String wenTiId) {
        WenTiId = wenTiId;
    }

    public String getWenTiInfo() {
        return WenTiInfo;
    }

    public void setWenTiInfo(String wenTiInfo) {
        WenTiInfo = wenTiInfo;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getStr() {
        return Str;
    }

    public void setStr(String str) {
        Str = str;
    }

    public String getSolution() {
        return Solution;
    }

    public void setSolution(String solution) {
        Solution = solution;
    }

    private String CreateDt;
    private String Str;
}

/*
 * Holds five text fields set through setters after the implicit empty constructor, with no parsing
 * or checks and no toString override.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class ListOfExpertsBean implements Serializable {

    private String UTouXiang;
    private String CreateDT;
    private String NeiRong;
    private String ZiXunInfo;
    private String XingJi;

    public String getXingJi() {
        return XingJi;
    }

    public void setXingJi(String xingJi) {
        XingJi = xingJi;
    }

    public String getUTouXiang() {
        return UTouXiang;
    }

    public void setUTouXiang(String UTouXiang) {
        // The parameter has the field's name and shadows it, so this. is needed; a bare UTouXiang
        // = UTouXiang would assign the parameter to itself and leave the field null.
        this.UTouXiang = UTouXiang;
    }

    public String getCreateDT() {
        return CreateDT;
    }

    public void setCreateDT(String createDT) {
        CreateDT = createDT;
    }

    public String getNeiRong() {
        return NeiRong;
    }

    public void setNeiRong(String neiRong) {
        NeiRong = neiRong;
    }

    public String getZiXunInfo() {
        return ZiXunInfo;
    }

    public void setZiXunInfo(String ziXunInfo) {
        ZiXunInfo = ziXunInfo;
    }
}

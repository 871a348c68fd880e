/*
 * Serializable record of four string fields, CreateDt, UNikeName, NeiRong and UTouXiang, each
 * passed through a plain getter and setter with no checks.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class tiwenpinglun implements Serializable {
    private String CreateDt;
    private String UNikeName;
    private String NeiRong;
    private String UTouXiang;

    public String getNeiRong() {
        return NeiRong;
    }

    public void setNeiRong(String neiRong) {
        NeiRong = neiRong;
    }

    public String getUTouXiang() {
        return UTouXiang;
    }

    /**
     * this. is needed because the parameter shadows the field of the same name; the same holds for
     * setUNikeName.
     */
    public void setUTouXiang(String UTouXiang) {
        this.UTouXiang = UTouXiang;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getUNikeName() {
        return UNikeName;
    }

    public void setUNikeName(String UNikeName) {
        this.UNikeName = UNikeName;
    }
}

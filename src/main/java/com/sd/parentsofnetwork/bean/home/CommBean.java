/*
 * Holds one entry of eight strings: UName, UTouXiang, Info, CreateDt, PLNum, DzNum, IsDZ and
 * XinDePinLunId, each with a plain getter and setter. It is Serializable and has only the default
 * constructor, so instances start empty and are filled through setters.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class CommBean implements Serializable {
    private String UName;
    private String UTouXiang;
    private String Info;
    private String CreateDt;
    /**
     * PLNum, DzNum and IsDZ are kept as raw strings. Nothing here parses them, so any numeric or
     * flag checks fall to the callers.
     */
    private String PLNum;
    private String DzNum;
    private String IsDZ;
    private String XinDePinLunId;

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }

    public String getUTouXiang() {
        return UTouXiang;
    }

    public void setUTouXiang(String UTouXiang) {
        this.UTouXiang = UTouXiang;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getPLNum() {
        return PLNum;
    }

    public void setPLNum(String PLNum) {
        this.PLNum = PLNum;
    }

    public String getDzNum() {
        return DzNum;
    }

    public void setDzNum(String dzNum) {
        DzNum = dzNum;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }

    public String getXinDePinLunId() {
        return XinDePinLunId;
    }

    public void setXinDePinLunId(String xinDePinLunId) {
        XinDePinLunId = xinDePinLunId;
    }
}

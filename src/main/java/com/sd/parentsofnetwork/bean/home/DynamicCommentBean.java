/*
 * Holds the PingLunId, Name, TouXiang, Info, PLNum, DzNum, IsDZ and CreateDt strings. The only
 * constructor takes all eight, so there is no empty constructor, and toString prints every field.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class DynamicCommentBean implements Serializable {
    private String PingLunId;

    /**
     * Arguments are assigned by position in the order pingLunId, name, touXiang, info, PLNum,
     * dzNum, isDZ, createDt. All eight are Strings, so swapping a pair such as PLNum and dzNum
     * still compiles and puts the values in the wrong fields.
     */
    public DynamicCommentBean(String pingLunId, String name, String touXiang, String info, String PLNum, String dzNum, String isDZ, String createDt) {
        PingLunId = pingLunId;
        Name = name;
        TouXiang = touXiang;
        Info = info;
        // The this. prefix is needed because the parameter PLNum has the same name as the field
        // and would otherwise shadow it.
        this.PLNum = PLNum;
        DzNum = dzNum;
        IsDZ = isDZ;
        CreateDt = createDt;
    }

    public String getPingLunId() {
        return PingLunId;
    }

    public void setPingLunId(String pingLunId) {
        PingLunId = pingLunId;
    }

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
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

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    /**
     * These fields are declared after the constructor and accessors, but Java fields are in scope
     * across the whole class, so their position has no effect on behavior.
     */
    private String TouXiang;
    private String Info;
    private String PLNum;
    private String DzNum;
    private String IsDZ;
    private String CreateDt;

    @Override
    public String toString() {
        // For example, with PingLunId "7", Name "a" and TouXiang null, the output begins
        // DynamicCommentBean{PingLunId='7', Name='a', TouXiang='null', so null appears as the text
        // null.
        return "DynamicCommentBean{" +
                "PingLunId='" + PingLunId + '\'' +
                ", Name='" + Name + '\'' +
                ", TouXiang='" + TouXiang + '\'' +
                ", Info='" + Info + '\'' +
                ", PLNum='" + PLNum + '\'' +
                ", DzNum='" + DzNum + '\'' +
                ", IsDZ='" + IsDZ + '\'' +
                ", CreateDt='" + CreateDt + '\'' +
                '}';
    }
}

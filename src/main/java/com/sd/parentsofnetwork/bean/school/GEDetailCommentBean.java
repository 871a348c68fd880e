/*
 * Keeps one comment: its ExpPingLunId, the PinglunInfo text, CreateDt, the commenter's UName and
 * UTouXiang, and the PLNum, DzNum and IsDZ strings. All eight fields are private Strings with
 * plain accessors and no checks, so an unset value reads back as null.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class GEDetailCommentBean implements Serializable {

    /**
     * The comment text here is PinglunInfo with a lower-case l, while ClassDisDetailReplyBean uses
     * PingLunInfo, and the user fields are UName and UTouXiang rather than NickName and TouXiang,
     * so the two comment types need separate handling.
     */
    private String ExpPingLunId;
    private String PinglunInfo;
    private String CreateDt;
    private String PLNum;
    private String DzNum;
    private String IsDZ;
    private String UName;
    private String UTouXiang;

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

    public String getPinglunInfo() {
        return PinglunInfo;
    }

    public void setPinglunInfo(String pinglunInfo) {
        PinglunInfo = pinglunInfo;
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

    public String getExpPingLunId() {
        return ExpPingLunId;
    }

    public void setExpPingLunId(String expPingLunId) {
        ExpPingLunId = expPingLunId;
    }

}

/*
 * Keeps one reply to a BiJi entry: its BiJiPingLunId, the PingLunInfo text, CreateDt, the
 * replier's NickName and TouXiang, and the IsDZ, PLNum and DzNum strings. All eight fields are
 * private Strings behind plain accessor pairs, so an unset value reads back as null.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class ClassDisDetailReplyBean implements Serializable {

    private String BiJiPingLunId;
    private String PingLunInfo;
    private String CreateDt;
    private String NickName;
    private String IsDZ;
    private String PLNum;
    /**
     * Spelled DzNum here but DZNum in ClassDisDetailBean, so the getters differ as well (getDzNum
     * against getDZNum), and code that handles both types cannot rely on one shared accessor name.
     */
    private String DzNum;
    private String TouXiang;

    public String getBiJiPingLunId() {
        return BiJiPingLunId;
    }

    public void setBiJiPingLunId(String biJiPingLunId) {
        BiJiPingLunId = biJiPingLunId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getPingLunInfo() {
        return PingLunInfo;
    }

    public void setPingLunInfo(String pingLunInfo) {
        PingLunInfo = pingLunInfo;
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

}

/*
 * Holds one discussion item as nine strings, counts and flag included. It is filled either all at
 * once by the nine-argument constructor or field by field after the empty one. toString prints
 * every field with its name.
 */
package com.sd.parentsofnetwork.bean.community;

import java.io.Serializable;

public class DiscussBean implements Serializable {

    private String BiJiId;
    private String TouXiang;
    private String BiJiInfo;
    /**
     * PingLunNum and DianZanNum keep counts as text, and IsDZ keeps its flag as text, so none of
     * them is checked or parsed here.
     */
    private String PingLunNum;
    private String DianZanNum;
    private String IsDZ;
    private String NickName;
    private String BiaoTi;
    private String CreateDt;

    /**
     * Leaves all fields null, for setter-based filling.
     */
    public DiscussBean() {
    }

    /**
     * Parameters follow field order exactly. Because every one is a String, swapping two arguments
     * such as pingLunNum and dianZanNum compiles and stores them in the wrong fields.
     */
    public DiscussBean(String biJiId, String touXiang, String biJiInfo, String pingLunNum, String dianZanNum, String isDZ, String nickName, String biaoTi, String createDt) {
        BiJiId = biJiId;
        TouXiang = touXiang;
        BiJiInfo = biJiInfo;
        PingLunNum = pingLunNum;
        DianZanNum = dianZanNum;
        IsDZ = isDZ;
        NickName = nickName;
        BiaoTi = biaoTi;
        CreateDt = createDt;
    }

    public String getBiJiId() {
        return BiJiId;
    }

    public void setBiJiId(String biJiId) {
        BiJiId = biJiId;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getBiJiInfo() {
        return BiJiInfo;
    }

    public void setBiJiInfo(String biJiInfo) {
        BiJiInfo = biJiInfo;
    }

    public String getPingLunNum() {
        return PingLunNum;
    }

    public void setPingLunNum(String pingLunNum) {
        PingLunNum = pingLunNum;
    }

    public String getDianZanNum() {
        return DianZanNum;
    }

    public void setDianZanNum(String dianZanNum) {
        DianZanNum = dianZanNum;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getBiaoTi() {
        return BiaoTi;
    }

    public void setBiaoTi(String biaoTi) {
        BiaoTi = biaoTi;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, for example BiJiId='null', so
        // the output cannot tell a null from the literal string "null".
        return "DiscussBean{" +
                "BiJiId='" + BiJiId + '\'' +
                ", TouXiang='" + TouXiang + '\'' +
                ", BiJiInfo='" + BiJiInfo + '\'' +
                ", PingLunNum='" + PingLunNum + '\'' +
                ", DianZanNum='" + DianZanNum + '\'' +
                ", IsDZ='" + IsDZ + '\'' +
                ", NickName='" + NickName + '\'' +
                ", BiaoTi='" + BiaoTi + '\'' +
                ", CreateDt='" + CreateDt + '\'' +
                '}';
    }
}

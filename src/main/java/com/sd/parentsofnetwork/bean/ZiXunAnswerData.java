/*
 * Serializable record of one answer, holding author details, timing, counts and flags as strings.
 * The only logic is isVip, which turns the IsTeaCher text into an int code; every other member
 * just stores or returns a field. ZiXunDataBean keeps a list of these records.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class ZiXunAnswerData implements Serializable {
    private String IsTeaCher;
    private String TouXiang;
    private String  NickName;
    private String   CreateDt;
    private String   UName;
    private String  ShiChang;
    /**
     * Counts such as DZNum, PLNum and TingCount arrive as text, so callers parse them before doing
     * arithmetic.
     */
    private String DZNum;
    private String PLNum;
    private String IsDZ;
    private String ZiXunAnswerId;
    private String AnswerInfo;

    private String TingCount;

    public String getIsTeaCher() {
        return IsTeaCher;
    }

    public void setIsTeaCher(String isTeaCher) {
        IsTeaCher = isTeaCher;
    }

    /**
     * Returns 0 when IsTeaCher is exactly "1" and 4 for anything else, including null, "0" or "
     * 1"; calling equals on the literal keeps a null field from throwing. Despite the is prefix
     * the result is an int code, not a boolean.
     */
    public int isVip(){
      return  "1".equals(getIsTeaCher())?0:4;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }

    public String getShiChang() {
        return ShiChang;
    }

    public void setShiChang(String shiChang) {
        ShiChang = shiChang;
    }

    public String getPLNum() {
        return PLNum;
    }

    public void setPLNum(String PLNum) {
        this.PLNum = PLNum;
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

    public String getZiXunAnswerId() {
        return ZiXunAnswerId;
    }

    public void setZiXunAnswerId(String ziXunAnswerId) {
        ZiXunAnswerId = ziXunAnswerId;
    }

    public String getAnswerInfo() {
        return AnswerInfo;
    }

    public void setAnswerInfo(String answerInfo) {
        AnswerInfo = answerInfo;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getDZNum() {
        return DZNum;
    }

    public void setDZNum(String DZNum) {
        this.DZNum = DZNum;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }

    public String getTingCount() {
        return TingCount;
    }

    public void setTingCount(String tingCount) {
        TingCount = tingCount;
    }
}

/*
 * Holds one answer entry as eight strings: writer name, TouXiang-style string, answer text, time,
 * two counts, a flag and an id. It can be set field by field or all at once through the
 * eight-argument constructor, and toString prints each field by name.
 */
package com.sd.parentsofnetwork.bean.community;

import java.io.Serializable;

public class ReplyListBean implements Serializable {


    private String UName;
    private String UTouXiang;
    private String AnswerInfo;
    private String CreateDt;
    private String PLNum;
    /**
     * DzNum is spelled with a lower-case z, unlike DZNum in ClockBean, so its accessors are
     * getDzNum and setDzNum.
     */
    private String DzNum;
    private String IsDZ;
    private String ZiXunAnswerId;

    /**
     * Leaves all fields null, for setter-based filling.
     */
    public ReplyListBean() {
    }

    /**
     * UName, UTouXiang and PLNum need "this." because their parameters share the field names
     * exactly. The other parameters differ in case and can be assigned bare. Parameter order
     * matches field order.
     */
    public ReplyListBean(String UName, String UTouXiang, String answerInfo, String createDt, String PLNum, String dzNum, String isDZ, String ziXunAnswerId) {
        this.UName = UName;
        this.UTouXiang = UTouXiang;
        AnswerInfo = answerInfo;
        CreateDt = createDt;
        this.PLNum = PLNum;
        DzNum = dzNum;
        IsDZ = isDZ;
        ZiXunAnswerId = ziXunAnswerId;
    }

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

    public String getZiXunAnswerId() {
        return ZiXunAnswerId;
    }

    public void setZiXunAnswerId(String ziXunAnswerId) {
        ZiXunAnswerId = ziXunAnswerId;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, with a null field shown as null inside its
        // quotes.
        return "ReplyListBean{" +
                "UName='" + UName + '\'' +
                ", UTouXiang='" + UTouXiang + '\'' +
                ", AnswerInfo='" + AnswerInfo + '\'' +
                ", CreateDt='" + CreateDt + '\'' +
                ", PLNum='" + PLNum + '\'' +
                ", DzNum='" + DzNum + '\'' +
                ", IsDZ='" + IsDZ + '\'' +
                ", ZiXunAnswerId='" + ZiXunAnswerId + '\'' +
                '}';
    }
}

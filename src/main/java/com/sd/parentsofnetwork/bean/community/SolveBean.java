/*
 * Holds one item as six strings: ZiXunId, ParentName, ZiXunInfo, TouXiang, a Num count and
 * CreateDt. It is built either empty or through the six-argument constructor, and toString prints
 * each field with its name.
 */
package com.sd.parentsofnetwork.bean.community;

import java.io.Serializable;

public class SolveBean implements Serializable {


    private String ZiXunId;
    private String ParentName;
    private String ZiXunInfo;
    private String TouXiang;
    /**
     * Num is a String, so the count arrives and leaves as text with no parsing here.
     */
    private String Num;
    private String CreateDt;

    public SolveBean() {
    }

    /**
     * Argument order is ziXunId, parentName, ziXunInfo, touXiang, num, createDt. All are Strings,
     * so a misordered call still compiles.
     */
    public SolveBean(String ziXunId, String parentName, String ziXunInfo, String touXiang, String num, String createDt) {
        ZiXunId = ziXunId;
        ParentName = parentName;
        ZiXunInfo = ziXunInfo;
        TouXiang = touXiang;
        Num = num;
        CreateDt = createDt;
    }

    public String getZiXunId() {
        return ZiXunId;
    }

    public void setZiXunId(String ziXunId) {
        ZiXunId = ziXunId;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getZiXunInfo() {
        return ZiXunInfo;
    }

    public void setZiXunInfo(String ziXunInfo) {
        ZiXunInfo = ziXunInfo;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes, in declaration order.
        return "SolveBean{" +
                "ZiXunId='" + ZiXunId + '\'' +
                ", ParentName='" + ParentName + '\'' +
                ", ZiXunInfo='" + ZiXunInfo + '\'' +
                ", TouXiang='" + TouXiang + '\'' +
                ", Num='" + Num + '\'' +
                ", CreateDt='" + CreateDt + '\'' +
                '}';
    }
}

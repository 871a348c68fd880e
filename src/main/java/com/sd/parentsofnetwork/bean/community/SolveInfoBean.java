/*
 * Holds four display strings, TouXiang, NickName, CreateDt and ZiXunInfo, set through setters or
 * the four-argument constructor. toString prints them by name.
 */
package com.sd.parentsofnetwork.bean.community;

import java.io.Serializable;

public class SolveInfoBean implements Serializable {

    private String TouXiang;
    private String NickName;
    private String CreateDt;
    private String ZiXunInfo;

    public SolveInfoBean() {
    }

    /**
     * Argument order is touXiang, nickName, createDt, ziXunInfo. This differs from SolveBean's
     * constructor, where ziXunInfo comes before touXiang and createDt comes last.
     */
    public SolveInfoBean(String touXiang, String nickName, String createDt, String ziXunInfo) {
        TouXiang = touXiang;
        NickName = nickName;
        CreateDt = createDt;
        ZiXunInfo = ziXunInfo;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getZiXunInfo() {
        return ZiXunInfo;
    }

    public void setZiXunInfo(String ziXunInfo) {
        ZiXunInfo = ziXunInfo;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order, with a null shown as null inside its
        // quotes.
        return "SolveInfoBean{" +
                "TouXiang='" + TouXiang + '\'' +
                ", NickName='" + NickName + '\'' +
                ", CreateDt='" + CreateDt + '\'' +
                ", ZiXunInfo='" + ZiXunInfo + '\'' +
                '}';
    }
}

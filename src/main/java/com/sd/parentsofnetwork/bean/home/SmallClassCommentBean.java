/*
 * Holds five text fields, set all at once by the five-argument constructor or one by one after the
 * empty one. XingJi and the other values stay Strings with no range or format check. toString
 * quotes each value for logging.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class SmallClassCommentBean implements Serializable {
    private String TouXiang;
    private String Name;
    private String PingLunInfo;
    private String WeiKePingLunId;
    private String XingJi;

    /**
     * Needed alongside the five-argument constructor, because declaring that one removes Java's
     * implicit no-argument constructor.
     */
    public SmallClassCommentBean() {
    }

    /**
     * Order is touXiang, name, pingLunInfo, weiKePingLunId, xingJi; all are Strings, so a swap
     * compiles and stores values in the wrong fields.
     */
    public SmallClassCommentBean(String touXiang, String name, String pingLunInfo, String weiKePingLunId, String xingJi) {
        TouXiang = touXiang;
        Name = name;
        PingLunInfo = pingLunInfo;
        WeiKePingLunId = weiKePingLunId;
        XingJi = xingJi;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPingLunInfo() {
        return PingLunInfo;
    }

    public void setPingLunInfo(String pingLunInfo) {
        PingLunInfo = pingLunInfo;
    }

    public String getWeiKePingLunId() {
        return WeiKePingLunId;
    }

    public void setWeiKePingLunId(String weiKePingLunId) {
        WeiKePingLunId = weiKePingLunId;
    }

    public String getXingJi() {
        return XingJi;
    }

    public void setXingJi(String xingJi) {
        XingJi = xingJi;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside its quotes, so an instance made with the empty
        // constructor shows 'null' for all five values.
        return "SmallClassCommentBean{" +
                "TouXiang='" + TouXiang + '\'' +
                ", Name='" + Name + '\'' +
                ", PingLunInfo='" + PingLunInfo + '\'' +
                ", WeiKePingLunId='" + WeiKePingLunId + '\'' +
                ", XingJi='" + XingJi + '\'' +
                '}';
    }
}

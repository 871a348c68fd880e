/*
 * Holds five text fields, all set by the five-argument constructor. That constructor is the only
 * one declared, so there is no empty constructor to pair with the setters. JiaGe stays a String,
 * so any numeric use needs parsing by the caller.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class SmallClassBean implements Serializable {
    private String WeiKeId;
    private String Img;
    private String BiaoTi;
    private String ClassName;
    private String JiaGe;

    /**
     * Arguments go in the order weiKeId, img, biaoTi, className, jiaGe; because all are Strings,
     * swapping two of them still compiles.
     */
    public SmallClassBean(String weiKeId, String img, String biaoTi, String className, String jiaGe) {
        WeiKeId = weiKeId;
        Img = img;
        BiaoTi = biaoTi;
        ClassName = className;
        JiaGe = jiaGe;
    }

    public String getWeiKeId() {
        return WeiKeId;
    }

    public void setWeiKeId(String weiKeId) {
        WeiKeId = weiKeId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getBiaoTi() {
        return BiaoTi;
    }

    public void setBiaoTi(String biaoTi) {
        BiaoTi = biaoTi;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getJiaGe() {
        return JiaGe;
    }

    public void setJiaGe(String jiaGe) {
        JiaGe = jiaGe;
    }

    @Override
    public String toString() {
        // Every value is quoted, so ("9", null, ...) prints WeiKeId='9', Img='null' and so on.
        return "SmallClassBean{" +
                "WeiKeId='" + WeiKeId + '\'' +
                ", Img='" + Img + '\'' +
                ", BiaoTi='" + BiaoTi + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", JiaGe='" + JiaGe + '\'' +
                '}';
    }
}

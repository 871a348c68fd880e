/*
 * Holds twelve string values for one theme. Ten fields are public and can be read or written
 * directly as well as through accessors, while Num and IsXueXi are private and reachable only
 * through getNum/setNum and getIsxuexi/setIsxuexi. Several accessor names lowercase the inner
 * capitals of their field: setThemeid writes ThemeId and getIskaifang reads IsKaiFang, so a search
 * by field name will miss them.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class Themedata implements Serializable{

    public String ThemeId;
    public String Img;
    public String VideoSrc;
    public String ThemeName;
    public String chengzhang;
    /**
     * Duration is text, so any arithmetic on it needs parsing by the caller, and an empty or
     * non-numeric value is not caught here.
     */
    public String Duration;
    public String IsKaiFang;
    public String Month;
    public String isGouMai;
    private String Num;
    private String IsXueXi;
    /**
     * Unlike the other flag fields, isKan has accessors spelled with its own casing, getIsKan and
     * setIsKan.
     */
    public String isKan;

    public String getIsKan() {
        return isKan;
    }

    public void setIsKan(String isKan) {
        this.isKan = isKan;
    }

    public void setThemeid(String themeid) {
        this.ThemeId = themeid;
    }

    public String getThemeid() {
        return ThemeId;
    }

    public void setImg(String img) {
        this.Img = img;
    }

    public String getImg() {
        return Img;
    }

    public void setVideosrc(String videosrc) {
        this.VideoSrc = videosrc;
    }

    public String getVideosrc() {
        return VideoSrc;
    }

    public void setThemename(String themename) {
        this.ThemeName = themename;
    }

    public String getThemename() {
        return ThemeName;
    }

    public void setChengzhang(String chengzhang) {
        this.chengzhang = chengzhang;
    }

    public String getChengzhang() {
        return chengzhang;
    }

    public void setDuration(String duration) {
        this.Duration = duration;
    }

    public String getDuration() {
        return Duration;
    }

    public void setIskaifang(String iskaifang) {
        this.IsKaiFang = iskaifang;
    }

    public String getIskaifang() {
        return IsKaiFang;
    }

    public void setMonth(String month) {
        this.Month = month;
    }

    public String getMonth() {
        return Month;
    }

    public void setIsgoumai(String isgoumai) {
        this.isGouMai = isgoumai;
    }

    public String getIsgoumai() {
        return isGouMai;
    }

    public void setNum(String num) {
        this.Num = num;
    }

    public String getNum() {
        return Num;
    }

    public void setIsxuexi(String isxuexi) {
        this.IsXueXi = isxuexi;
    }

    public String getIsxuexi() {
        return IsXueXi;
    }

}

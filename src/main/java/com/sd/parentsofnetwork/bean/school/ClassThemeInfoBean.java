/*
 * Describes one theme with thirteen strings: identifiers and names, an image and VideoSrc, timing
 * and month values, a Num, chengzhang, and the IsKaiFang, IsXueXi and isKan strings. Each is a
 * private field with a plain getter and setter, and nothing is checked or computed, so any field
 * the caller never sets stays null.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class ClassThemeInfoBean implements Serializable {
    private String CreateDt;
    /**
     * Duration, Month and Num are Strings, so sorting on them or doing arithmetic needs a parse
     * first; a plain string sort would put "10" before "9".
     */
    private String Duration;
    private String Img;
    private String IsKaiFang;
    private String IsXueXi;
    private String Month;
    private String Num;
    private String ThemeId;
    private String ThemeName;
    /**
     * chengzhang and isKan start lower-case while their accessors are getChengzhang and getIsKan,
     * following the capitalised pattern that the other accessors use.
     */
    private String chengzhang;
    private String isKan;
    private String VideoSrc;
    private String MonthName;

    public String getMonthName() {
        return MonthName;
    }

    public void setMonthName(String monthName) {
        MonthName = monthName;
    }

    public String getVideoSrc() {
        return VideoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        VideoSrc = videoSrc;
    }

    public String getIsXueXi() {
        return IsXueXi;
    }

    public void setIsXueXi(String isXueXi) {
        IsXueXi = isXueXi;
    }

    public String getChengzhang() {
        return chengzhang;
    }

    public void setChengzhang(String chengzhang) {
        this.chengzhang = chengzhang;
    }

    public String getIsKaiFang() {
        return IsKaiFang;
    }

    public void setIsKaiFang(String isKaiFang) {
        IsKaiFang = isKaiFang;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getIsKan() {
        return isKan;
    }

    public void setIsKan(String isKan) {
        this.isKan = isKan;
    }
}

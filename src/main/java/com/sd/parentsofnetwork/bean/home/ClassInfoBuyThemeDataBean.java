/*
 * Holds one theme entry: ThemeId, Img, ThemeName, VideoSrc, Info and Price, plus the four strings
 * isGouMai, isKan, GouMaiNum and IsKaiFang. Every value, flags and counts included, is a String
 * with no parsing or defaults, so callers compare or convert the raw text themselves.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class ClassInfoBuyThemeDataBean implements Serializable {

    private String ThemeId;
    private String Img;
    private String ThemeName;
    private String VideoSrc;
    private String Info;
    private String Price;
    /**
     * These flag fields keep whatever text they are given; unlike IsBuy, no helper here turns them
     * into booleans.
     */
    private String isGouMai;
    private String isKan;
    /**
     * GouMaiNum is held as text, so any numeric use needs parsing by the caller, and that parsing
     * can fail on null or on non-digit text.
     */
    private String GouMaiNum;
    private String IsKaiFang;

    public String getIsKaiFang() {
        return IsKaiFang;
    }

    public void setIsKaiFang(String isKaiFang) {
        IsKaiFang = isKaiFang;
    }

    public String getGouMaiNum() {
        return GouMaiNum;
    }

    public void setGouMaiNum(String gouMaiNum) {
        GouMaiNum = gouMaiNum;
    }

    public String getIsKan() {
        return isKan;
    }

    public void setIsKan(String isKan) {
        this.isKan = isKan;
    }

    public String getIsGouMai() {
        return isGouMai;
    }

    public void setIsGouMai(String isGouMai) {
        this.isGouMai = isGouMai;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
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

    public String getVideoSrc() {
        return VideoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        VideoSrc = videoSrc;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }
}

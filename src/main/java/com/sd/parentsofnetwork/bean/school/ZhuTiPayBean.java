/*
 * Holds six strings for one theme: ThemeId, Img, VideoSrc, ThemeName, Price and ClassName. All are
 * private, with getters and setters named to match the fields exactly, unlike the lowercased
 * accessors in Themedata.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class ZhuTiPayBean implements Serializable {

    private String ThemeId;
    private String Img;
    private String VideoSrc;
    private String ThemeName;
    /**
     * Price is text, so totals and comparisons need parsing first; compared as strings, "10" sorts
     * before "9.9".
     */
    private String Price;
    private String ClassName;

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

    public String getVideoSrc() {
        return VideoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        VideoSrc = videoSrc;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }
}

/*
 * Holds five text values for one row in a Serializable bean, created empty or with all five values
 * at once. Accessors pass Strings through unchanged, so Duration stays as whatever text was given,
 * with no time parsing. toString prints all five in field order.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 主题
 */
public class ThemeListBean implements Serializable{

    private String ThemeId;
    private String ThemeName;
    private String Img;
    private String VideoSrc;
    private String Duration;

    public ThemeListBean() {
    }

    /**
     * All five parameters are Strings matched by position in the order themeId, themeName, img,
     * videoSrc, duration. A swapped argument compiles and is stored silently.
     */
    public ThemeListBean(String themeId, String themeName, String img, String videoSrc, String duration) {
        ThemeId = themeId;
        ThemeName = themeName;
        Img = img;
        VideoSrc = videoSrc;
        Duration = duration;
    }

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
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

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    @Override
    public String toString() {
        // A bean built with the no-argument constructor and no setters prints
        // ThemeListBean{ThemeId='null', ThemeName='null', and so on}, because each null is
        // concatenated as the text null.
        return "ThemeListBean{" +
                "ThemeId='" + ThemeId + '\'' +
                ", ThemeName='" + ThemeName + '\'' +
                ", Img='" + Img + '\'' +
                ", VideoSrc='" + VideoSrc + '\'' +
                ", Duration='" + Duration + '\'' +
                '}';
    }
}

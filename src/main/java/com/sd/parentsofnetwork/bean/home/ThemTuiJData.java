/*
 * Serializable bean of seven text values, filled through setters after the implicit no-argument
 * constructor. All start null and are returned as stored. Price is kept as text, so no rounding or
 * number format is applied.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 主题推荐
 */
public class ThemTuiJData implements Serializable {
    private String ThemeId;
    private String Img;
    private String ClassName;
    private String ThemeName;
    private String ClassId;
    private String Price;
    private String Str;

    /**
     * getStr and setStr come first although Str is the last field declared. Accessor order changes
     * nothing at runtime.
     */
    public String getStr() {
        return Str;
    }

    public void setStr(String str) {
        Str = str;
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

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }


    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}

/*
 * Holds one course record: CourseId, CourseName, ThemeId, ThemeName, the strings IsWx, IsOpen,
 * IsBuy, IsDay and IsXueXi, plus JinDu, TheDay and a duration. Every value is a String with plain
 * accessors and no parsing. Only duration carries a Gson @SerializedName, so under Gson each other
 * field binds to a JSON key that matches its exact field name, case included.
 */
package com.sd.parentsofnetwork.bean.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseBean implements Serializable {
    private String CourseId;

    public String getIsWx() {
        return IsWx;
    }

    public void setIsWx(String isWx) {
        IsWx = isWx;
    }

    private String IsWx;

    public String getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    private String IsOpen;

    public String getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(String isBuy) {
        IsBuy = isBuy;
    }

    private String IsBuy;

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    private String ThemeId;

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    private String ThemeName;
    private String CourseName;
    private String IsDay;
    private String IsXueXi;

    public String getJinDu() {
        return JinDu;
    }

    public void setJinDu(String jinDu) {
        JinDu = jinDu;
    }

    private String JinDu;

    public String getTheDay() {
        return TheDay;
    }

    public void setTheDay(String theDay) {
        TheDay = theDay;
    }

    private String TheDay;
    /**
     * Gson reads and writes this field under the key "Duration:", colon included, so a key spelled
     * "Duration" without the colon leaves the field null.
     */
    @SerializedName("Duration:")
    private String duration;

    /**
     * These accessor names do not follow the field name, but they still read and write duration
     * directly. Gson binds to fields, not methods, so renaming these accessors changes nothing on
     * the JSON side.
     */
    public String get_$Duration172() {
        return duration;
    }

    public void set_$Duration172(String duration) {
        this.duration = duration;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getIsDay() {
        return IsDay;
    }

    public void setIsDay(String isDay) {
        IsDay = isDay;
    }

    public String getIsXueXi() {
        return IsXueXi;
    }

    public void setIsXueXi(String isXueXi) {
        IsXueXi = isXueXi;
    }
}

/*
 * Describes one theme with eight string fields plus a list of Course entries. The strings are
 * private, each with a matching getter and setter, while CourseData is public and can be reached
 * directly. Setting the list stores the caller's own list reference, so later changes to that list
 * show through getCourseData.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;
import java.util.List;

public class ZhuTiXINXI implements Serializable{

    private String ThemeId;
    private String ClassName;
    private String Month;
    private String ThemeIsXueXi;
    private String ThemeName;
    /**
     * CheckInDay is text, so counting days or comparing it with a number needs parsing by the
     * caller.
     */
    private String CheckInDay;
    private String IsRenew;
    private String IsWx;//是否通过微信支付购买

    public String getIsWx() {
        return IsWx;
    }

    public void setIsWx(String isWx) {
        IsWx = isWx;
    }

    public String getCheckInDay() {
        return CheckInDay;
    }

    public void setCheckInDay(String checkInDay) {
        CheckInDay = checkInDay;
    }

    public String getIsRenew() {
        return IsRenew;
    }

    public void setIsRenew(String isRenew) {
        IsRenew = isRenew;
    }

    /**
     * No copy is made and no empty list is put in its place, so a null list comes back as null and
     * callers should check before iterating.
     */
    public List<Course> CourseData;


    public List<Course> getCourseData() {
        return CourseData;
    }

    public void setCourseData(List<Course> courseData) {
        CourseData = courseData;
    }

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getThemeIsXueXi() {
        return ThemeIsXueXi;
    }

    public void setThemeIsXueXi(String themeIsXueXi) {
        ThemeIsXueXi = themeIsXueXi;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

}

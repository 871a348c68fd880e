/*
 * Holds the CourseId, CourseName, IsDay and isKan strings with plain accessors.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class CourseData implements Serializable {
    private String CourseId;

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public String getCourseId() {
        return this.CourseId;
    }

    public void setIsDay(String IsDay) {
        this.IsDay = IsDay;
    }

    public String getIsDay() {
        return this.IsDay;
    }

    /**
     * setIsKan and getIsKan work on the lowercase field isKan, while the other three fields start
     * with a capital letter, so any code that matches on field names must use isKan.
     */
    public void setIsKan(String IsKan) {
        this.isKan = IsKan;
    }

    public String getIsKan() {
        return this.isKan;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    private String isKan;

    public String getCourseName() {
        return this.CourseName;
    }

    private String CourseName;
    private String IsDay;

}

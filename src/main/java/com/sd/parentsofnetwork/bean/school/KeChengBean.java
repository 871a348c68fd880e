/*
 * Holds one course entry in four private strings and is the element type of CourseBean's list;
 * Coursedata carries the same values under different accessor names.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class KeChengBean implements Serializable {
    private String CourseId;
    private String IsDay;
    /**
     * This field starts lower-case, yet it is still reached through getIsKan and setIsKan.
     */
    private String isKan;
    private String CourseName;

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getIsDay() {
        return IsDay;
    }

    public void setIsDay(String isDay) {
        IsDay = isDay;
    }

    public String getIsKan() {
        return isKan;
    }

    public void setIsKan(String isKan) {
        this.isKan = isKan;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }
}

/*
 * Holds one course entry in four public strings, the same four values KeChengBean carries, but
 * with different accessor spelling.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class Coursedata implements Serializable {
    public String CourseId;
    public String IsDay;
    public String isKan;
    public String CourseName;

    /**
     * These accessor names lower-case the inner words (setCourseid, getIskan) while the fields
     * keep CourseId and isKan, and the public fields can also be written directly.
     */
    public void setCourseid(String courseid) {
        this.CourseId = courseid;
    }

    public String getCourseid() {
        return CourseId;
    }

    public void setIsday(String isday) {
        this.IsDay = isday;
    }

    public String getIsday() {
        return IsDay;
    }

    public void setIskan(String iskan) {
        this.isKan = iskan;
    }

    public String getIskan() {
        return isKan;
    }

    public void setCoursename(String coursename) {
        this.CourseName = coursename;
    }

    public String getCoursename() {
        return CourseName;
    }

}

/*
 * Describes one course day: CourseId and CourseName, an Img, the DateTime and TheDay strings, and
 * the IsDay and IsXueXi strings, each behind a plain getter and setter in a Serializable class.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class CourseTheDayDataBean implements Serializable {

    /**
     * The fields are package-private rather than private, so classes in the same package can read
     * and write them without the accessors and would bypass any logic later added to a setter.
     */
    String CourseId;
    String DateTime;
    String TheDay;
    String CourseName;
    String Img;
    String IsDay;
    String IsXueXi;

    public String getIsDay() {
        return IsDay;
    }

    public void setIsDay(String isDay) {
        IsDay = isDay;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getTheDay() {
        return TheDay;
    }

    public void setTheDay(String TheDay) {
        this.TheDay = TheDay;
    }

    public String getIsXueXi() {
        return IsXueXi;
    }

    public void setIsXueXi(String isXueXi) {
        IsXueXi = isXueXi;
    }
}

/*
 * Pairs the TheDay and JinDu strings with a list of CourseTheDayDataBean entries, and is
 * Serializable.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;
import java.util.List;

public class Course implements Serializable {

    String TheDay;
    String JinDu;
    /**
     * This field is public while the two strings are package-private, so it can be replaced
     * without going through its setter; Java serialization of a Course also needs the list object
     * it holds to be serializable.
     */
    public List<CourseTheDayDataBean> CourseTheDayData;

    public String getJinDu() {
        return JinDu;
    }

    public void setJinDu(String jinDu) {
        JinDu = jinDu;
    }

    public String getTheDay() {
        return TheDay;
    }

    public void setTheDay(String theDay) {
        TheDay = theDay;
    }

    public List<CourseTheDayDataBean> getCourseTheDayData() {
        return CourseTheDayData;
    }

    public void setCourseTheDayData(List<CourseTheDayDataBean> courseTheDayData) {
        CourseTheDayData = courseTheDayData;
    }
}

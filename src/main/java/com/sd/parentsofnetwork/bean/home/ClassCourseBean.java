/*
 * Pairs a JieDuanMuBiao string with a list of CourseData entries.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;
import java.util.List;

public class ClassCourseBean implements Serializable {

    private String JieDuanMuBiao;
    /**
     * The setter stores the caller's list reference without copying it. Java serialization of this
     * bean only works if that list object is itself Serializable.
     */
    private List<CourseData> CourseData;

    public void setJieDuanMuBiao(String JieDuanMuBiao) {
        this.JieDuanMuBiao = JieDuanMuBiao;
    }

    public String getJieDuanMuBiao() {
        return this.JieDuanMuBiao;
    }

    public void setCourseData(List<CourseData> CourseData) {
        this.CourseData = CourseData;
    }

    public List<CourseData> getCourseData() {
        return this.CourseData;
    }

}

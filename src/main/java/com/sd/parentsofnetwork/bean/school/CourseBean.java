/*
 * Pairs a JieDuanMuBiao string with a list of KeChengBean entries; the setter stores the caller's
 * list reference and the getter returns that same object, not a copy.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {
    private String JieDuanMuBiao;
    private List<KeChengBean> CourseData;

    public String getJieDuanMuBiao() {
        return JieDuanMuBiao;
    }

    public void setJieDuanMuBiao(String jieDuanMuBiao) {
        JieDuanMuBiao = jieDuanMuBiao;
    }

    public List<KeChengBean> getCourseData() {
        return CourseData;
    }

    public void setCourseData(List<KeChengBean> courseData) {
        CourseData = courseData;
    }
}

/*
 * Pairs a public JieDuanMuBiao string with a public list of Coursedata, the same shape as
 * CourseBean but with lower-cased accessor names such as getCoursedata; the list reference is
 * stored and returned unchanged.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;
import java.util.List;

public class Coursesdata implements Serializable {
    public String JieDuanMuBiao;
    public List<Coursedata> CourseData;

    public void setJieduanmubiao(String jieduanmubiao) {
        this.JieDuanMuBiao = jieduanmubiao;
    }

    public String getJieduanmubiao() {
        return JieDuanMuBiao;
    }

    public void setCoursedata(List<Coursedata> coursedata) {
        this.CourseData = coursedata;
    }

    public List<Coursedata> getCoursedata() {
        return CourseData;
    }

}

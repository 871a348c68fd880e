/*
 * Pairs one Themedata with a list of Coursesdata. Both fields are public, so callers can bypass
 * the accessors, whose names spell "data" in lowercase unlike the fields.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;
import java.util.List;

public class ThemeDataBean implements Serializable {
    public Themedata ThemeData;
    public List<Coursesdata> CoursesData;

    public void setThemedata(Themedata themedata) {
        this.ThemeData = themedata;
    }

    public Themedata getThemedata() {
        return this.ThemeData;
    }


    public void setCoursesdata(List<Coursesdata> coursesdata) {
        this.CoursesData = coursesdata;
    }

    public List<Coursesdata> getCoursesdata() {
        return CoursesData;
    }

    /**
     * Themedata does not override toString, so its part prints in Object's default class@hash
     * form, and a null field prints as "null".
     */
    @Override
    public String toString() {
        return "ThemeDataBean{" +
                "themedata=" + ThemeData +
                ", coursesdata=" + CoursesData +
                '}';
    }
}

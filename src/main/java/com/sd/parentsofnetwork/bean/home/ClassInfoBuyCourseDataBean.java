/*
 * Read-only course-day entry whose three values are all text, so IsDay and isKan must be parsed
 * before numeric comparison.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * One course day of a class on its buy page: name, IsDay (days until it opens, as text) and
 * isKan (greater than 0 when it may be watched). isKan starts lower-case like the other course
 * beans (CourseData, ClassInfoBuyThemeDataBean).
 */
public class ClassInfoBuyCourseDataBean implements Serializable {
    private String CourseName;
    private String IsDay;
    /**
     * Parse it before testing: "1" passes the greater-than-0 check and "0" does not.
     */
    private String isKan;

    public String getCourseName() {
        return CourseName;
    }

    public String getIsDay() {
        return IsDay;
    }

    public String getIsKan() {
        return isKan;
    }
}

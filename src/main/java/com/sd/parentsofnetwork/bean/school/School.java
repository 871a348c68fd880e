/*
 * Read-only school entry. Gson fills it through the no-argument constructor, and the two-argument
 * one lets client code build an entry directly.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

/**
 * One school of a chosen area (key "SchoolData" of RuXueData.ashx and IndexAreaGetSchool.ashx).
 */
public class School implements Serializable {
    private String SchoolId;
    private String SchoolName;

    public School() {
    }

    /**
     * Sets both fields at once; there are no setters, so the entry cannot change afterwards.
     */
    public School(String schoolId, String schoolName) {
        SchoolId = schoolId;
        SchoolName = schoolName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }
}

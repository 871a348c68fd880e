/*
 * Holds a SchoolId and Name as Strings, filled through setters after the implicit empty
 * constructor, with no checks.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class SchoolBean implements Serializable {

    private String SchoolId;
    private String Name;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


}

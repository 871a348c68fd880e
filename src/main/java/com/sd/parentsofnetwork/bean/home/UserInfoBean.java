/*
 * Read-only profile entry. ClassId and SchoolId are ids, not names, so showing the chosen grade or
 * school means finding the matching entry in those lists.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * The parent's own entry of RuXueData.ashx (key "UserInfoData"): name, phone and the grade and
 * school already chosen. Not the same as the reply wrapper bean.user.UserInfoBean.
 */
public class UserInfoBean implements Serializable {
    private String Name;
    private String Phone;
    /**
     * Text id; compare it as a string with the grade list's ClassId values.
     */
    private String ClassId;
    private String SchoolId;

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getSchoolId() {
        return SchoolId;
    }
}

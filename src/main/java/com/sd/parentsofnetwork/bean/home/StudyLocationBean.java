/*
 * Pairs JiaoXueDianId with Name in a Serializable bean. Both Strings start null and pass through
 * the setters and getters unchanged.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class StudyLocationBean implements Serializable {

    private String JiaoXueDianId;
    private String Name;

    public String getJiaoXueDianId() {
        return JiaoXueDianId;
    }

    public void setJiaoXueDianId(String jiaoXueDianId) {
        JiaoXueDianId = jiaoXueDianId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}

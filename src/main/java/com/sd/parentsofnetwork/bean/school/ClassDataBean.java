/*
 * Stores the strings that describe one class entry (its id and name, TeaCherName, UserNum and
 * JinDuNum), each read and written through its own accessor pair with no checks and no derived
 * values.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class ClassDataBean implements Serializable {
    private String ClassId;
    private String ClassName;
    private String TeaCherName;
    /**
     * UserNum and JinDuNum are kept as String, so any arithmetic or numeric comparison needs a
     * parse by the caller, and that parse fails on null or non-numeric text.
     */
    private String UserNum;
    private String JinDuNum;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getTeaCherName() {
        return TeaCherName;
    }

    public void setTeaCherName(String teaCherName) {
        TeaCherName = teaCherName;
    }

    public String getUserNum() {
        return UserNum;
    }

    public void setUserNum(String userNum) {
        UserNum = userNum;
    }

    public String getJinDuNum() {
        return JinDuNum;
    }

    public void setJinDuNum(String jinDuNum) {
        JinDuNum = jinDuNum;
    }
}

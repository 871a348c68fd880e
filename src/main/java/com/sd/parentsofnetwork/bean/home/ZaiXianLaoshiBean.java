/*
 * Serializable bean of six text values with only the implicit constructor, so each field is null
 * until its setter is called. Accessors copy references in and out with no checks, so JieDaNum
 * stays text rather than a number.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 在线老师
 */

public class ZaiXianLaoshiBean implements Serializable {

    /**
     * TeaCherId keeps the capital C inside the name, matched by getTeaCherId and setTeaCherId.
     */
    private String TeaCherId;

    private String Grade;

    private String Specialty;

    private String JieDaNum;

    private String TeaCherName;

    private String TouXiang;

    public String getTeaCherName() {
        return TeaCherName;
    }

    public void setTeaCherName(String teaCherName) {
        TeaCherName = teaCherName;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String specialty) {
        Specialty = specialty;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getTeaCherId() {
        return TeaCherId;
    }

    public void setTeaCherId(String teaCherId) {
        TeaCherId = teaCherId;
    }

    public String getJieDaNum() {
        return JieDaNum;
    }

    public void setJieDaNum(String jieDaNum) {
        JieDaNum = jieDaNum;
    }
}

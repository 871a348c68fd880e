/*
 * Holds seven String values for one record, each stored and returned as is through a plain getter
 * and setter with no checks or conversion, and implements Serializable so a whole instance can go
 * through Java serialization.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class zjzlbean implements Serializable {
    private String TeaCherId;
    private String TeaCherName;
    private String Grade;
    private String TouXiang;
    private String Specialty;
    private String RZPicName;
    /**
     * Num is kept as a String, so any parsing into a number is left to callers and a value such as
     * an empty string passes through unchanged.
     */
    private String Num;

    public String getTeaCherId() {
        return TeaCherId;
    }

    public void setTeaCherId(String teaCherId) {
        TeaCherId = teaCherId;
    }

    public String getTeaCherName() {
        return TeaCherName;
    }

    public void setTeaCherName(String teaCherName) {
        TeaCherName = teaCherName;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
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

    public String getRZPicName() {
        return RZPicName;
    }

    public void setRZPicName(String RZPicName) {
        // The parameter has the same name as the field, so this. is needed here; without it the
        // parameter would be assigned to itself and the field would stay unchanged.
        this.RZPicName = RZPicName;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }
}

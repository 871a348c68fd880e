/*
 * Holds seven text fields, filled all at once by the seven-argument constructor or field by field
 * after the empty one. Values stay Strings even where they read as flags or numbers, and nothing
 * here parses them, so callers must do any comparison or arithmetic themselves. toString lists
 * every field for logging.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class ExpertBean implements Serializable {

    private String TouXiang;
    private String TeaCherName;
    private String IsDaiBan;
    private String Grade;
    private String Specialty;
    private String JieDaNum;
    private String TeaCherId;

    /**
     * Parameter order is touXiang, teaCherName, isDaiBan, grade, specialty, jieDaNum, teaCherId.
     * Because all are Strings, a call with two swapped arguments still compiles and silently
     * stores them in the wrong fields.
     */
    public ExpertBean(String touXiang, String teaCherName, String isDaiBan, String grade, String specialty, String jieDaNum, String teaCherId) {
        TouXiang = touXiang;
        TeaCherName = teaCherName;
        IsDaiBan = isDaiBan;
        Grade = grade;
        Specialty = specialty;
        JieDaNum = jieDaNum;
        TeaCherId = teaCherId;
    }

    /**
     * Kept because declaring the seven-argument constructor removes Java's implicit no-argument
     * one; without it, code that creates an empty instance and then calls setters would not
     * compile.
     */
    public ExpertBean() {
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getTeaCherName() {
        return TeaCherName;
    }

    public void setTeaCherName(String teaCherName) {
        TeaCherName = teaCherName;
    }

    public String getIsDaiBan() {
        return IsDaiBan;
    }

    public void setIsDaiBan(String isDaiBan) {
        IsDaiBan = isDaiBan;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String specialty) {
        Specialty = specialty;
    }

    public String getJieDaNum() {
        return JieDaNum;
    }

    public void setJieDaNum(String jieDaNum) {
        JieDaNum = jieDaNum;
    }

    public String getTeaCherId() {
        return TeaCherId;
    }

    public void setTeaCherId(String teaCherId) {
        TeaCherId = teaCherId;
    }

    @Override
    public String toString() {
        return "ExpertBean{" +
                "TouXiang='" + TouXiang + '\'' +
                ", TeaCherName='" + TeaCherName + '\'' +
                ", IsDaiBan='" + IsDaiBan + '\'' +
                ", Grade='" + Grade + '\'' +
                ", Specialty='" + Specialty + '\'' +
                ", JieDaNum='" + JieDaNum + '\'' +
                ", TeaCherId='" + TeaCherId + '\'' +
                '}';
    }
}

/*
 * Collects nine text values in a Serializable bean that starts with every field null and is filled
 * only through setters, since no other constructor exists. Getters return exactly what was set, so
 * fields such as JieDaNum and GuanZhuNum are neither parsed nor checked here.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class TeaCherBean implements Serializable {

    private String JianJie;
    /**
     * IsGZ is a String, not a boolean, so the bean accepts any text and the default is null rather
     * than false.
     */
    private String IsGZ;
    private String JieDaNum;
    private String GuanZhuNum;
    private String Specialty;
    private String Grade;
    private String TeaCherName;
    private String TouXiang;
    /**
     * RZPicName keeps its upper-case prefix in the accessor names getRZPicName and setRZPicName.
     */
    private String RZPicName;


    public String getRZPicName() {
        return RZPicName;
    }

    public void setRZPicName(String RZPicName) {
        // The parameter is named exactly like the field, so this. is what makes the assignment
        // reach the field instead of the parameter.
        this.RZPicName = RZPicName;
    }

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

    public String getGuanZhuNum() {
        return GuanZhuNum;
    }

    public void setGuanZhuNum(String guanZhuNum) {
        GuanZhuNum = guanZhuNum;
    }

    public String getJieDaNum() {
        return JieDaNum;
    }

    public void setJieDaNum(String jieDaNum) {
        JieDaNum = jieDaNum;
    }

    public String getIsGZ() {
        return IsGZ;
    }

    public void setIsGZ(String isGZ) {
        IsGZ = isGZ;
    }

    public String getJianJie() {
        return JianJie;
    }

    public void setJianJie(String jianJie) {
        JianJie = jianJie;
    }
}

/*
 * Carries seven String fields, each read and written through a matching getter and setter with no
 * validation or default, so an unset field reads as null.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * 我的关注的Bean
 */
public class AttentionBean implements Serializable{

    /**
     * Accessor names mirror the mixed capitalisation of these fields, for example getTeaCherId and
     * getTouXiang, so renaming a field means renaming its pair too. The class is Serializable with
     * no declared serialVersionUID, so a field change also breaks reading copies serialized before
     * it.
     */
    private String TeaCherId;
    private String TeaCherName;
    private String TouXiang;
    private String IsDaiBan;
    private String Grade;
    private String Specialty;
    private String Type;

    public String getTeaCherId() {
        return TeaCherId;
    }

    public void setTeaCherId(String TeaCherId) {
        this.TeaCherId = TeaCherId;
    }

    public String getTeaCherName() {
        return TeaCherName;
    }

    public void setTeaCherName(String TeaCherName) {
        this.TeaCherName = TeaCherName;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String TouXiang) {
        this.TouXiang = TouXiang;
    }

    public String getIsDaiBan() {
        return IsDaiBan;
    }

    public void setIsDaiBan(String IsDaiBan) {
        this.IsDaiBan = IsDaiBan;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String Specialty) {
        this.Specialty = Specialty;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}

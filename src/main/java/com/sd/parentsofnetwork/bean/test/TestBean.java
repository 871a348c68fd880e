/*
 * Holds one record of eight String fields, each with a getter and setter that pass the value
 * through unchecked, so any field reads as null until its setter runs and null or empty text is
 * stored as given. It is Serializable without a declared serialVersionUID, so the runtime derives
 * one from the class shape, and adding, removing or renaming a field makes copies serialized
 * earlier unreadable.
 */
package com.sd.parentsofnetwork.bean.test;

import java.io.Serializable;

public class TestBean implements Serializable{

    /**
     * Every field is a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    private String JieGuoId;
    private String QHType;
    private String ClassName;
    private String ZongDeFen;
    private String NianJiId;
    private String CreateDt;
    private String ThemeName;
    private String Defen;

    public String getQHType() {
        return QHType;
    }

    public void setQHType(String QHType) {
        this.QHType = QHType;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getZongDeFen() {
        return ZongDeFen;
    }

    public void setZongDeFen(String ZongDeFen) {
        this.ZongDeFen = ZongDeFen;
    }

    public String getNianJiId() {
        return NianJiId;
    }

    public void setNianJiId(String NianJiId) {
        this.NianJiId = NianJiId;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String CreateDt) {
        this.CreateDt = CreateDt;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String ThemeName) {
        this.ThemeName = ThemeName;
    }

    public String getDefen() {
        return Defen;
    }

    public void setDefen(String Defen) {
        this.Defen = Defen;
    }

    public String getJieGuoId() {
        return JieGuoId;
    }

    public void setJieGuoId(String JieGuoId) {
        this.JieGuoId = JieGuoId;
    }
}

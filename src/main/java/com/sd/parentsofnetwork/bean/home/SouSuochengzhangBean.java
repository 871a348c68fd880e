/*
 * Holds nine text values as a Serializable bean with only the default constructor, so each field
 * is null until its setter runs. Accessors store and return references as given, with no checks or
 * conversion. Every field, including CreateDt and the Num fields, stays a String.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 搜索成长
 */

public class SouSuochengzhangBean implements Serializable {

    /**
     * Spelled Experienceid with a lower-case i, and getExperienceid and setExperienceid follow it.
     * Renaming any of these changes both the accessor names and the serialized field name.
     */
    private String Experienceid;

    private String Type;

    private String Image;

    private String Title;

    private String JianJie;

    private String CreateDt;

    /**
     * PingLunNum and ZanNum are Strings, so the bean never adds to or checks them. A value such as
     * 12 is stored and returned as the text 12.
     */
    private String PingLunNum;

    private String ZanNum;

    private String IsDZ;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getJianJie() {
        return JianJie;
    }

    public void setJianJie(String jianJie) {
        JianJie = jianJie;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPingLunNum() {
        return PingLunNum;
    }

    public void setPingLunNum(String pingLunNum) {
        PingLunNum = pingLunNum;
    }

    public String getZanNum() {
        return ZanNum;
    }

    public void setZanNum(String zanNum) {
        ZanNum = zanNum;
    }

    public String getExperienceid() {
        return Experienceid;
    }

    public void setExperienceid(String experienceid) {
        Experienceid = experienceid;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }
}

/*
 * Describes one Experience entry with ten strings: its id, title, image, class name and creation
 * time, the PingLunNum and ZanNum strings, IsDZ, and the Type and Value strings. Each field is
 * private with one plain getter and setter, and nothing is validated or derived.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class GrowthExperienceBean implements Serializable {

    private String ClassName;
    private String Image;
    private String Title;
    private String PingLunNum;
    private String ZanNum;
    /**
     * The accessors keep this field's lower-case i, giving getExperienceid rather than
     * getExperienceId.
     */
    private String Experienceid;
    private String IsDZ;
    private String Type;
    /**
     * Type and Value are free-form Strings; the class sets no limit on what they may hold, so any
     * checks belong to the callers.
     */
    private String Value;
    private String CreateDt;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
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

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }
}

/*
 * Serializable holder for one collected item, with an id, title, image, creation time, type and
 * two counters. Every field is a String, including the counters and CreateDt, so callers must
 * parse them before doing arithmetic or sorting by time. Any value that was never set stays null.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * Serializable lets an instance travel in an Intent extra or Bundle. This needs no extra code,
 * because every field is a String.
 */
public class CollecBean  implements Serializable  {
    private String Experienceid;
    private String Title;
    private String Image;
    private String CreateDt;
    private String Type;
    private String PingLunNum;
    private String ZanNum;

    public void setExperienceid(String experienceid) {
        Experienceid = experienceid;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setPingLunNum(String pingLunNum) {
        PingLunNum = pingLunNum;
    }

    public void setZanNum(String zanNum) {
        ZanNum = zanNum;
    }

    public String getExperienceid() {
        return Experienceid;
    }

    public String getTitle() {
        return Title;
    }

    public String getImage() {
        return Image;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public String getType() {
        return Type;
    }

    public String getPingLunNum() {
        return PingLunNum;
    }

    public String getZanNum() {
        return ZanNum;
    }
}

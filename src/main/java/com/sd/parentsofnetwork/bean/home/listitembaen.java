/*
 * Serializable bean of six text values that start null and are filled through setters, with
 * getters returning them unchanged. KanCount and ShouCangNum stay Strings, so no counting or
 * parsing happens here.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 成长首页
 */


public class listitembaen implements Serializable {


    private String Image;

    /**
     * Spelled Experienceid with a lower-case i, matching getExperienceid and setExperienceid and
     * the spelling SouSuochengzhangBean uses.
     */
    private String Experienceid;

    private String Title;

    private String Type;

    private String KanCount;

    private String ShouCangNum;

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

    public String getKanCount() {
        return KanCount;
    }

    public void setKanCount(String kanCount) {
        KanCount = kanCount;
    }

    public String getShouCangNum() {
        return ShouCangNum;
    }

    public void setShouCangNum(String shouCangNum) {
        ShouCangNum = shouCangNum;
    }

    public String getExperienceid() {
        return Experienceid;
    }

    public void setExperienceid(String experienceid) {
        Experienceid = experienceid;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}

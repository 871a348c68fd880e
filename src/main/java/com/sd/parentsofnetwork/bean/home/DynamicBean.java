/*
 * Holds one entry as twelve strings: Type, CreateDt, Experienceid, Title, UNikeName, UTouXiang,
 * Image1 to Image3, PLNum, DZNum and IsDZ. It is Serializable, has only the default constructor
 * and validates nothing, so an instance holds exactly what its setters were given.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class DynamicBean implements Serializable {
    /**
     * Type is a raw string; this class gives its values no meaning, and no other field depends on
     * it.
     */
    private String Type;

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

    private String CreateDt;
    private String Experienceid;

    public String getExperienceid() {
        return Experienceid;
    }

    public void setExperienceid(String experienceid) {
        Experienceid = experienceid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String Title;
    private String UNikeName;
    private String UTouXiang;
    /**
     * Image1, Image2 and Image3 are three fixed slots rather than a list. An entry with fewer
     * images leaves the unused slots null, and a fourth image has no field to go in.
     */
    private String Image1;
    private String Image2;
    private String Image3;
    private String PLNum;
    /**
     * DZNum is spelled with a capital Z here, while CommBean and DynamicCommentBean use DzNum, so
     * code that matches by name must follow each class's own spelling.
     */
    private String DZNum;
    private String IsDZ;

    public String getUNikeName() {
        return UNikeName;
    }

    public void setUNikeName(String UNikeName) {
        this.UNikeName = UNikeName;
    }

    public String getUTouXiang() {
        return UTouXiang;
    }

    public void setUTouXiang(String UTouXiang) {
        this.UTouXiang = UTouXiang;
    }

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }

    public String getImage2() {
        return Image2;
    }

    public void setImage2(String image2) {
        Image2 = image2;
    }

    public String getImage3() {
        return Image3;
    }

    public void setImage3(String image3) {
        Image3 = image3;
    }

    public String getPLNum() {
        return PLNum;
    }

    public void setPLNum(String PLNum) {
        this.PLNum = PLNum;
    }

    public String getDZNum() {
        return DZNum;
    }

    public void setDZNum(String DZNum) {
        this.DZNum = DZNum;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }
}

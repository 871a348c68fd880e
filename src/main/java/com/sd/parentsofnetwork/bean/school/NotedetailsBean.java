/*
 * Holds five strings for one BiJiId record, with a plain getter and setter for each field. It
 * shares BiJiId, BiJiInfo, IsOpen and CreateDt with NoteBean, adds Image1, and has no BiaoTi or
 * BiJiPic.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class NotedetailsBean implements Serializable {

    /**
     * Only one image string is held; the class has no list for more.
     */
    private String Image1;
    private String BiJiId;
    private String BiJiInfo;
    private String IsOpen;
    private String CreateDt;

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }

    public String getBiJiId() {
        return BiJiId;
    }

    public void setBiJiId(String biJiId) {
        BiJiId = biJiId;
    }

    public String getBiJiInfo() {
        return BiJiInfo;
    }

    public void setBiJiInfo(String biJiInfo) {
        BiJiInfo = biJiInfo;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }
}

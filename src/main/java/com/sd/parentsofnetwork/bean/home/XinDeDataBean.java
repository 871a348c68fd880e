/*
 * Holds seven text values in a Serializable bean with only the implicit constructor, so all fields
 * are null until setters run. Accessors do no checks or conversion, and the counts and CreateDt
 * remain Strings exactly as given.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 成长首页
 */

public class XinDeDataBean implements Serializable {
    private String CreateDt;

    private String XinDeId;

    private String Image;

    /**
     * Spelled PinLunCount, and TiTle below has a capital T in the middle. The accessor names
     * follow those spellings: getPinLunCount and getTiTle.
     */
    private String PinLunCount;

    private String TiTle;

    private String DianZanCount;

    /**
     * IsDZ is text rather than a boolean, so its default is null, not false.
     */
    private String IsDZ;

    public String getXinDeId() {
        return XinDeId;
    }

    public void setXinDeId(String xinDeId) {
        XinDeId = xinDeId;
    }

    public String getTiTle() {
        return TiTle;
    }
    public void setTiTle(String tiTle) {
        TiTle = tiTle;
    }
    public String getImage() {
        return Image;
    }
    public void setImage(String image) {
        Image = image;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getPinLunCount() {
        return PinLunCount;
    }

    public void setPinLunCount(String pinLunCount) {
        PinLunCount = pinLunCount;
    }

    public String getDianZanCount() {
        return DianZanCount;
    }

    public void setDianZanCount(String dianZanCount) {
        DianZanCount = dianZanCount;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }
}

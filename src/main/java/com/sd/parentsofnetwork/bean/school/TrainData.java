/*
 * Holds one record of eight strings identified by XinDeId. Every field is public and also has a
 * matching getter and setter, so both ways of access read and write the same value.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class TrainData implements Serializable {
    public String XinDeId;
    public String TiTle;
    public String Image;
    public String CreateDt;
    /**
     * Counts are stored as text, so changing PinLunCount or DianZanCount means parsing first: "3"
     * becomes 3, one is added, and "4" is stored back. Nothing here checks that the text is
     * numeric.
     */
    public String PinLunCount;
    public String DianZanCount;
    public String IsFlag;
    public String IsDZ;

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

    public String getIsFlag() {
        return IsFlag;
    }

    public void setIsFlag(String isFlag) {
        IsFlag = isFlag;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }
}

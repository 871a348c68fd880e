/*
 * Holds one record of six strings, with a getter and setter for each field and no logic between
 * them. The record can be written and read with Java serialization.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class NoteBean implements Serializable {

    private String BiJiId;
    private String BiaoTi;
    private String BiJiPic;
    private String BiJiInfo;
    /**
     * IsOpen is a string, not a boolean, so callers must compare its text themselves. The setter
     * accepts null or any value without checking it.
     */
    private String IsOpen;
    private String CreateDt;

    public String getBiJiId() {
        return BiJiId;
    }

    public void setBiJiId(String biJiId) {
        BiJiId = biJiId;
    }

    public String getBiaoTi() {
        return BiaoTi;
    }

    public void setBiaoTi(String biaoTi) {
        BiaoTi = biaoTi;
    }

    public String getBiJiPic() {
        return BiJiPic;
    }

    public void setBiJiPic(String biJiPic) {
        BiJiPic = biJiPic;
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

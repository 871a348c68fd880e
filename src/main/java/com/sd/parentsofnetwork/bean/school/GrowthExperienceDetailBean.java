/*
 * Read-only detail of one growth experience, filled by field name. Every spelling, TiTle included,
 * must match the reply keys, or Gson leaves that field null.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

/**
 * The "data" of ExperienceGetByExperienceid.ashx: one growth experience in full. Info is HTML;
 * IsDZ and IsSC ("0" or "1") say whether the user has liked and collected it; Image1..Image3 are
 * picture urls, empty when absent.
 */
public class GrowthExperienceDetailBean implements Serializable {
    private String TiTle;
    private String Name;
    private String CreateDt;
    private String Info;
    /**
     * Text flags, so compare them with "1" instead of parsing; a missing key gives null, not "0".
     */
    private String IsDZ;
    private String IsSC;
    /**
     * The three slots are independent: an empty Image2 says nothing about Image3.
     */
    private String Image1;
    private String Image2;
    private String Image3;

    public String getTiTle() {
        return TiTle;
    }

    public String getName() {
        return Name;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public String getInfo() {
        return Info;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public String getIsSC() {
        return IsSC;
    }

    public String getImage1() {
        return Image1;
    }

    public String getImage2() {
        return Image2;
    }

    public String getImage3() {
        return Image3;
    }
}

/*
 * Holds four text fields, of which the two-argument constructor sets only WenTiId and Img, so
 * WenTiInfo and Str stay null until their setters run. That constructor is the only one declared,
 * so every new instance starts from those two values.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class QuestionBean implements Serializable {
    private String WenTiId;
    private String Img;
    private String WenTiInfo;
    private String Str;

    public QuestionBean(String wenTiId, String img) {
        WenTiId = wenTiId;
        Img = img;
    }

    public String getWenTiId() {
        return WenTiId;
    }

    public void setWenTiId(String wenTiId) {
        WenTiId = wenTiId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getWenTiInfo() {
        return WenTiInfo;
    }

    public void setWenTiInfo(String wenTiInfo) {
        WenTiInfo = wenTiInfo;
    }

    public String getStr() {
        return Str;
    }

    public void setStr(String str) {
        Str = str;
    }

    @Override
    public String toString() {
        // Before the setters are called, the output ends in WenTiInfo='null', Str='null'.
        return "QuestionBean{" +
                "WenTiId='" + WenTiId + '\'' +
                ", Img='" + Img + '\'' +
                ", WenTiInfo='" + WenTiInfo + '\'' +
                ", Str='" + Str + '\'' +
                '}';
    }
}

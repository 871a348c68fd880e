/*
 * Holds eleven text values in a Serializable bean. It can be built empty and filled through the
 * setters, or filled all at once through the eleven-argument constructor. Every getter returns its
 * field as stored, and every setter overwrites it without checks. So null or any text is kept as
 * given, including in the fields whose names end in Num, which are Strings rather than numbers.
 * toString joins all eleven values into one line.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * Implements Serializable without an explicit serialVersionUID, so the JVM derives the version
 * from the class shape. Adding, removing or renaming a field therefore makes copies serialized
 * under the old shape fail to read back.
 */
public class SmallClassInfoBean implements Serializable {

    private String WeiKeId;
    private String BiaoTi;
    private String Img;
    private String Video;
    private String Info;
    private String GouMaiNum;
    private String GuanZhuNum;
    private String IsGZ;
    private String ShouCangNum;
    private String IsSC;
    private String JiaGe;

    public SmallClassInfoBean() {
    }

    /**
     * Every parameter is a String assigned by position, so swapping two arguments compiles and
     * silently stores values in the wrong fields. Here img comes before video, the reverse of
     * SmallClassListBean's constructor.
     */
    public SmallClassInfoBean(String weiKeId, String biaoTi, String img, String video, String info, String gouMaiNum, String guanZhuNum, String isGZ, String shouCangNum, String isSC, String jiaGe) {
        WeiKeId = weiKeId;
        BiaoTi = biaoTi;
        Img = img;
        Video = video;
        Info = info;
        GouMaiNum = gouMaiNum;
        GuanZhuNum = guanZhuNum;
        IsGZ = isGZ;
        ShouCangNum = shouCangNum;
        IsSC = isSC;
        JiaGe = jiaGe;
    }

    public String getWeiKeId() {
        return WeiKeId;
    }

    public void setWeiKeId(String weiKeId) {
        WeiKeId = weiKeId;
    }

    public String getBiaoTi() {
        return BiaoTi;
    }

    public void setBiaoTi(String biaoTi) {
        BiaoTi = biaoTi;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getGouMaiNum() {
        return GouMaiNum;
    }

    public void setGouMaiNum(String gouMaiNum) {
        GouMaiNum = gouMaiNum;
    }

    public String getGuanZhuNum() {
        return GuanZhuNum;
    }

    public void setGuanZhuNum(String guanZhuNum) {
        GuanZhuNum = guanZhuNum;
    }

    public String getIsGZ() {
        return IsGZ;
    }

    public void setIsGZ(String isGZ) {
        IsGZ = isGZ;
    }

    public String getShouCangNum() {
        return ShouCangNum;
    }

    public void setShouCangNum(String shouCangNum) {
        ShouCangNum = shouCangNum;
    }

    public String getIsSC() {
        return IsSC;
    }

    public void setIsSC(String isSC) {
        IsSC = isSC;
    }

    public String getJiaGe() {
        return JiaGe;
    }

    public void setJiaGe(String jiaGe) {
        JiaGe = jiaGe;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes and a null field prints as 'null'. For example, a
        // bean with only WeiKeId set to 7 prints as SmallClassInfoBean{WeiKeId='7', BiaoTi='null',
        // and so on to JiaGe='null'}.
        return "SmallClassInfoBean{" +
                "WeiKeId='" + WeiKeId + '\'' +
                ", BiaoTi='" + BiaoTi + '\'' +
                ", Img='" + Img + '\'' +
                ", Video='" + Video + '\'' +
                ", Info='" + Info + '\'' +
                ", GouMaiNum='" + GouMaiNum + '\'' +
                ", GuanZhuNum='" + GuanZhuNum + '\'' +
                ", IsGZ='" + IsGZ + '\'' +
                ", ShouCangNum='" + ShouCangNum + '\'' +
                ", IsSC='" + IsSC + '\'' +
                ", JiaGe='" + JiaGe + '\'' +
                '}';
    }
}

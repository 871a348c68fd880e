/*
 * Carries six text values for one list entry as a Serializable bean. It is built empty and filled
 * through setters, or built in one call through the six-argument constructor. Accessors pass
 * references in and out without checks, and toString renders all six values in field order.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class SmallClassListBean implements Serializable {

    private String WeiKeId;
    private String BiaoTi;
    private String NianJi;
    private String JiaGe;
    private String Video;
    private String Img;

    public SmallClassListBean() {
    }

    /**
     * Arguments map to fields by position. Here video precedes img, while SmallClassInfoBean's
     * constructor takes img before video, so one argument order cannot be reused for both
     * constructors.
     */
    public SmallClassListBean(String weiKeId, String biaoTi, String nianJi, String jiaGe, String video, String img) {
        WeiKeId = weiKeId;
        BiaoTi = biaoTi;
        NianJi = nianJi;
        JiaGe = jiaGe;
        Video = video;
        Img = img;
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

    public String getNianJi() {
        return NianJi;
    }

    public void setNianJi(String nianJi) {
        NianJi = nianJi;
    }

    public String getJiaGe() {
        return JiaGe;
    }

    public void setJiaGe(String jiaGe) {
        JiaGe = jiaGe;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes, so the output does not distinguish a null
        // value from the text null.
        return "SmallClassListBean{" +
                "WeiKeId='" + WeiKeId + '\'' +
                ", BiaoTi='" + BiaoTi + '\'' +
                ", NianJi='" + NianJi + '\'' +
                ", JiaGe='" + JiaGe + '\'' +
                ", Video='" + Video + '\'' +
                ", Img='" + Img + '\'' +
                '}';
    }
}

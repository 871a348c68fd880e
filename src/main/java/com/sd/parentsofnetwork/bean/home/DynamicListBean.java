/*
 * Holds one list entry as seven text fields. They are filled either all at once by the
 * seven-argument constructor or one by one through the setters after the empty constructor. Every
 * value, the counts included, is kept as a String, so nothing here parses, checks or defaults a
 * value, and null stays null. Being Serializable with no declared serialVersionUID, it gets one
 * derived by the runtime from the class shape, so adding or renaming a field breaks reading older
 * serialized copies.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class DynamicListBean implements Serializable {

    private String NewsId;

    private String TiTle;

    private String PinLunCount;

    /*点赞数*/
    private String DianZanCount;

    /*是否点赞*/
    private String IsDZ;

    private String Img;

    private String CreateDt;

    public DynamicListBean() {
    }

    /**
     * Arguments map by position, and all of them are Strings, so swapping two arguments still
     * compiles but stores each value in the other's field.
     */
    public DynamicListBean(String newsId, String tiTle, String pinLunCount, String dianZanCount, String isDZ, String img, String createDt) {
        NewsId = newsId;
        TiTle = tiTle;
        PinLunCount = pinLunCount;
        DianZanCount = dianZanCount;
        IsDZ = isDZ;
        Img = img;
        CreateDt = createDt;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getTiTle() {
        return TiTle;
    }

    public void setTiTle(String tiTle) {
        TiTle = tiTle;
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

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so a null prints as 'null': NewsId "7" with nothing
        // else set gives DynamicListBean{NewsId='7', TiTle='null', ...}.
        return "DynamicListBean{" +
                "NewsId='" + NewsId + '\'' +
                ", TiTle='" + TiTle + '\'' +
                ", PinLunCount='" + PinLunCount + '\'' +
                ", DianZanCount='" + DianZanCount + '\'' +
                ", IsDZ='" + IsDZ + '\'' +
                ", Img='" + Img + '\'' +
                ", CreateDt='" + CreateDt + '\'' +
                '}';
    }
}

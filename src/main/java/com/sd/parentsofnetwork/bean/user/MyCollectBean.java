/*
 * Holds seven String fields, with all setters listed before all getters, each storing or returning
 * the value unchanged. It is Serializable with no declared serialVersionUID, so adding, removing
 * or renaming a field breaks reading copies serialized earlier.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * 我的收藏的Bean
 */
public class MyCollectBean implements Serializable {

    private String NewsId;
    private String TiTle;
    private String Img;
    private String CreateDt;
    private String Type;
    /**
     * PinLunCount and DianZanCount are Strings, so a caller that increments or compares them must
     * parse first and handle null.
     */
    private String PinLunCount;
    private String DianZanCount;

    public void setNewsId(String NewsId) {
        this.NewsId = NewsId;
    }

    public void setTiTle(String TiTle) {
        this.TiTle = TiTle;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public void setCreateDt(String CreateDt) {
        this.CreateDt = CreateDt;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setPinLunCount(String PinLunCount) {
        this.PinLunCount = PinLunCount;
    }

    public void setDianZanCount(String DianZanCount) {
        this.DianZanCount = DianZanCount;
    }

    public String getNewsId() {
        return NewsId;
    }

    public String getTiTle() {
        return TiTle;
    }

    public String getImg() {
        return Img;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public String getType() {
        return Type;
    }

    public String getPinLunCount() {
        return PinLunCount;
    }

    public String getDianZanCount() {
        return DianZanCount;
    }
}

/*
 * Holds nine text values in a Serializable bean filled through setters after the implicit
 * constructor, so every field starts null. Getters return stored references unchanged. Image1,
 * Image2 and Image3 are independent Strings, with no rule that earlier ones are set first.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class XueYuanDongTaiDataBean implements Serializable {
    private String CreateDt;

    private String NewsId;

    private String Image3;

    private String TiTle;

    private String Image2;

    private String Image1;

    private String DZNum;

    private String PLNum;

    private String IsDZ;

    public String getDZNum() {
        return DZNum;
    }

    public void setDZNum(String DZNum) {
        // this. is required because the parameter is named DZNum like the field; the same holds
        // for setPLNum below. Without it the field would stay unchanged.
        this.DZNum = DZNum;
    }

    public String getPLNum() {
        return PLNum;
    }

    public void setPLNum(String PLNum) {
        this.PLNum = PLNum;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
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

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }

    public String getImage2() {
        return Image2;
    }

    public void setImage2(String image2) {
        Image2 = image2;
    }

    public String getImage3() {
        return Image3;
    }

    public void setImage3(String image3) {
        Image3 = image3;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }
}

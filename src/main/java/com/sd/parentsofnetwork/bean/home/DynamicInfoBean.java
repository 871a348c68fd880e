/*
 * Holds the NewsId, TiTle, Info, Img, IsDZ, DZNum, PLNum, CreateDt and IsSC strings. It has an
 * empty constructor and a nine-argument one, and toString prints every field except IsSC.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class DynamicInfoBean implements Serializable {
    private String NewsId;

    public DynamicInfoBean() {
    }

    /**
     * Arguments map by position to newsId, tiTle, info, img, isDZ, DZNum, PLNum, createDt, IsSC.
     * Here DZNum comes before PLNum, whereas DynamicCommentBean takes PLNum before dzNum, so
     * moving arguments between the two constructors needs care.
     */
    public DynamicInfoBean(String newsId, String tiTle, String info, String img, String isDZ, String DZNum, String PLNum, String createDt, String IsSC) {
        NewsId = newsId;
        TiTle = tiTle;
        Info = info;
        Img = img;
        IsDZ = isDZ;
        this.DZNum = DZNum;
        this.PLNum = PLNum;
        CreateDt = createDt;
        // The this. prefix is needed because the parameters IsSC, DZNum and PLNum share their
        // fields' names and would otherwise shadow them.
        this.IsSC = IsSC;
    }

    public String getIsSC() {
        return IsSC;
    }

    public void setIsSC(String isSC) {
        IsSC = isSC;
    }

    private String IsSC;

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

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }

    public String getDZNum() {
        return DZNum;
    }

    public void setDZNum(String DZNum) {
        this.DZNum = DZNum;
    }

    public String getPLNum() {
        return PLNum;
    }

    public void setPLNum(String PLNum) {
        this.PLNum = PLNum;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    private String TiTle;
    private String Info;
    private String Img;
    private String IsDZ;
    private String DZNum;
    private String PLNum;
    private String CreateDt;

    @Override
    public String toString() {
        // IsSC is absent from this output, so two instances that differ only in IsSC print the
        // same string.
        return "DynamicInfoBean{" +
                "NewsId='" + NewsId + '\'' +
                ", TiTle='" + TiTle + '\'' +
                ", Info='" + Info + '\'' +
                ", Img='" + Img + '\'' +
                ", IsDZ='" + IsDZ + '\'' +
                ", DZNum='" + DZNum + '\'' +
                ", PLNum='" + PLNum + '\'' +
                ", CreateDt='" + CreateDt + '\'' +
                '}';
    }
}

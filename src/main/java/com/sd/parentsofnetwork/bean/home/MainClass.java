/*
 * Holds eleven text fields set through setters after the implicit empty constructor. Counts and
 * flags are stored as Strings and never parsed. ImgType is declared among the methods rather than
 * with the other fields; in Java a field's position has no effect on access, and the default
 * serialized form includes it like any other field.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class MainClass implements Serializable {

    private String NewsId;
    private String CreateDt;
    private String Img;
    private String TiTle;
    private String JianJie;
    private String DZNum;
    private String PLNum;
    private String IsDZ;
    private String ZuoZhe;
    private String WenJian;

    public String getWenJian() {
        return WenJian;
    }

    public void setWenJian(String wenJian) {
        WenJian = wenJian;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getTiTle() {
        return TiTle;
    }

    public void setTiTle(String tiTle) {
        TiTle = tiTle;
    }

    public String getJianJie() {
        return JianJie;
    }

    public void setJianJie(String jianJie) {
        JianJie = jianJie;
    }

    public String getDZNum() {
        return DZNum;
    }

    public void setDZNum(String DZNum) {
        // setDZNum and setPLNum give the parameter the field's name, so this. is required to write
        // the field instead of reassigning the parameter.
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

    public String getZuoZhe() {
        return ZuoZhe;
    }

    public void setZuoZhe(String zuoZhe) {
        ZuoZhe = zuoZhe;
    }

    /**
     * Although declared apart from the other fields, it is handled the same way: a plain String
     * with its own getter and setter, null until set.
     */
    private String ImgType;

    public String getImgType() {
        return ImgType;
    }

    public void setImgType(String imgType) {
        ImgType = imgType;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }
}

/*
 * Holds one BiJi entry as it appears in a class discussion: its id, text, title and creation time,
 * up to three image strings, the poster's NickName and TouXiang, the ClassName, and the IsDZ,
 * DZNum and PLNum strings. Every field is a private String behind one getter and setter, with no
 * validation and no derived state, so a value that is never set reads back as null.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class ClassDisDetailBean implements Serializable {

    private String BiJiId;
    /**
     * Image1 to Image3 are three separate fields rather than a list, so a caller showing them has
     * to test each one for null or emptiness on its own.
     */
    private String Image1;
    private String Image2;
    private String Image3;
    private String BiJiInfo;
    private String CreateDt;
    private String NickName;
    /**
     * IsDZ, DZNum and PLNum are all Strings, so any count or flag test on them needs parsing or a
     * string comparison by the caller.
     */
    private String IsDZ;
    private String TouXiang;
    private String ClassName;
    private String DZNum;
    private String BiaoTi;
    private String PLNum;

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getBiJiId() {
        return BiJiId;
    }

    public void setBiJiId(String biJiId) {
        BiJiId = biJiId;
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

    public String getBiJiInfo() {
        return BiJiInfo;
    }

    public void setBiJiInfo(String biJiInfo) {
        BiJiInfo = biJiInfo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getDZNum() {
        return DZNum;
    }

    public void setDZNum(String DZNum) {
        this.DZNum = DZNum;
    }

    public String getBiaoTi() {
        return BiaoTi;
    }

    public void setBiaoTi(String biaoTi) {
        BiaoTi = biaoTi;
    }

    public String getPLNum() {
        return PLNum;
    }

    public void setPLNum(String PLNum) {
        this.PLNum = PLNum;
    }
}

/*
 * Serializable record of one grade option: an id, name, price, recommend flag and image, all
 * stored as strings and passed through plain accessors.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class VipData implements Serializable {

    private String GradeId;//等级id

    private String GradeName;//名称

    /**
     * Price stays a String, so any arithmetic or formatting needs parsing by the caller, which
     * must handle null or non-numeric text.
     */
    private String Price;//价格

    private String IsTuiJian;//是否推荐（0否1是）

    private String Img;

    public String getGradeId() {
        return GradeId;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getIsTuiJian() {
        return IsTuiJian;
    }

    public void setIsTuiJian(String isTuiJian) {
        IsTuiJian = isTuiJian;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }
}

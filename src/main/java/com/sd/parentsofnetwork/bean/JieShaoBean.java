/*
 * Serializable record of seven strings with pass-through getters and setters and no validation.
 * Num, Price and the isGouMai flag are all kept as text, so any arithmetic or comparison must
 * parse them first.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class JieShaoBean implements Serializable {

    /**
     * ThemeId : fc3cceedc1ca4f2cb30811f2bbca33d1
     * ThemeName : 珍惜的爱话，赏给气球
     * Num : 268
     * Price : ￥19.00
     */

    private String ThemeId;

    private String Img;
    private String ThemeName;
    private String Num;
    /**
     * The sample price carries a leading currency sign, so strip it before converting to a number.
     */
    private String Price;
    /**
     * The only field starting in lowercase; its accessors are getIsGouMai and setIsGouMai.
     */
    private String isGouMai;
    private String InFoUrl;
    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String ThemeId) {
        this.ThemeId = ThemeId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String ThemeName) {
        this.ThemeName = ThemeName;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getIsGouMai() {
        return isGouMai;
    }

    public void setIsGouMai(String isGouMai) {
        this.isGouMai = isGouMai;
    }

    public String getInFoUrl() {
        return InFoUrl;
    }

    public void setInFoUrl(String inFoUrl) {
        InFoUrl = inFoUrl;
    }
}

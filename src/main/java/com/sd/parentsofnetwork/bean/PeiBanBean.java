/*
 * Serializable record of six strings with pass-through getters and setters; counts, prices and
 * flags all stay as text and need parsing before arithmetic.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class PeiBanBean implements Serializable{

    /**
     * ThemeId : 7c244c5e1d9f4250b9c6f18da8c47d77
     * ThemeName : 善意的错  海底捞粉丝补
     * Img : uploadresfile_4384.png
     * Num : 1189
     * IsMianFei : 0
     * Price : ￥199.00
     */

    private String ThemeId;
    private String ThemeName;
    private String Img;
    private String Num;
    /**
     * Flag kept as text; in the sample it is "0" while Price is nonzero, so read both rather than
     * inferring one from the other.
     */
    private String IsMianFei;
    /**
     * The sample price starts with a currency sign and has two decimals, so strip the sign before
     * converting.
     */
    private String Price;

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String ThemeId) {
        this.ThemeId = ThemeId;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String ThemeName) {
        this.ThemeName = ThemeName;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public String getIsMianFei() {
        return IsMianFei;
    }

    public void setIsMianFei(String IsMianFei) {
        this.IsMianFei = IsMianFei;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

}

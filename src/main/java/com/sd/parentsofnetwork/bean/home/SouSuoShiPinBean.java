/*
 * Serializable bean of six text values with only the implicit no-argument constructor, so every
 * field is null until a setter assigns it. Getters and setters pass values through unchanged.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class SouSuoShiPinBean implements Serializable {
    private String ThemeId;
    private String Img;
    private String VideoSrc;
    private String ThemeName;
    private String JianJie;
    /**
     * Unlike its neighbours this field name starts lower case. Default serialization records
     * fields by their exact name, so renaming it breaks reading copies serialized earlier.
     */
    private String kanCount;


    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getVideoSrc() {
        return VideoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        VideoSrc = videoSrc;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public String getJianJie() {
        return JianJie;
    }

    public void setJianJie(String jianJie) {
        JianJie = jianJie;
    }

    public String getKanCount() {
        return kanCount;
    }

    public void setKanCount(String kanCount) {
        // this. is required because the parameter shares the field's exact name. Without it the
        // line would assign the parameter to itself and leave the field null.
        this.kanCount = kanCount;
    }
}

/*
 * Two-field Serializable bean whose Strings are set and read unchanged. YouHui is held as text and
 * is never applied to HanShouAndMianShou by this class.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 普通学费
 */


public class XueFeiBean implements Serializable {
    private String HanShouAndMianShou;
    //折扣
    private String YouHui;

    public String getYouHui() {
        return YouHui;
    }

    public void setYouHui(String youHui) {
        YouHui = youHui;
    }

    public String getHanShouAndMianShou() {
        return HanShouAndMianShou;
    }

    public void setHanShouAndMianShou(String hanShouAndMianShou) {
        HanShouAndMianShou = hanShouAndMianShou;
    }

}

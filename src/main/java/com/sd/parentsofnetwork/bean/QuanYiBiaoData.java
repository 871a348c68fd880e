/*
 * Serializable holder of one URL string whose accessors are named getShengJiGuiZeUrl and
 * setShengJiGuiZeUrl, yet read and write QuanYiBiaoUrl.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class QuanYiBiaoData implements Serializable{

    private String QuanYiBiaoUrl;

    public String getShengJiGuiZeUrl() {
        return QuanYiBiaoUrl;
    }

    public void setShengJiGuiZeUrl(String QuanYiBiaoUrl) {
        this.QuanYiBiaoUrl = QuanYiBiaoUrl;
    }
}

/*
 * Serializable holder of one URL string with a pass-through getter and setter, named as in
 * QuanYiBiaoData.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class ShengJiGuiZeData implements Serializable {

    private String ShengJiGuiZeUrl;

    public String getShengJiGuiZeUrl() {
        return ShengJiGuiZeUrl;
    }

    public void setShengJiGuiZeUrl(String ShengJiGuiZeUrl) {
        this.ShengJiGuiZeUrl = ShengJiGuiZeUrl;
    }
}

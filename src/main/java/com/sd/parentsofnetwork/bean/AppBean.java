/*
 * Holds the label and icon of one installed app for display, both fixed by the constructor and
 * only read afterwards.
 */
package com.sd.parentsofnetwork.bean;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the device, as the app-list test screen shows it: label and icon (the grid
 * adapter MenuAdapter shows them; the package name TestActivity passes is not needed there).
 */
public class AppBean {
    /**
     * Set once in the constructor; there is no setter, so a new label means a new bean.
     */
    private String name;
    private Drawable icon;

    public AppBean(String name, String packName, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}

package com.sd.parentsofnetwork.bean;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the device, as the app-list test screen shows it: label, package name and
 * icon. The getters are for the grid adapter that shows them (MenuAdapter).
 */
public class AppBean {
    private String name;
    private String packName;
    private Drawable icon;

    public AppBean(String name, String packName, Drawable icon) {
        this.name = name;
        this.packName = packName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }

    public Drawable getIcon() {
        return icon;
    }
}

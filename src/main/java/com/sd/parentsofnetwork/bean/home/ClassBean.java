/*
 * Read-only grade entry filled from JSON by field name. Serializable, so a grade or a list of them
 * can travel between screens.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * One grade (key "NianJiData" of RuXueDataNext.ashx, and the grade tiles of the home page): id,
 * name and tile image.
 */
public class ClassBean implements Serializable {
    private String ClassId;
    private String ClassName;
    private String ClassImg;

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getClassImg() {
        return ClassImg;
    }
}

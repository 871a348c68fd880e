/*
 * Read-only grade entry with an id and a display name. Two replies share it because their grade
 * lists use the same keys.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

/**
 * One grade of the grade lists (NianJiData of RuXueData.ashx, ClassData of IndexAreaGet.ashx).
 * Serializable because a list of them travels in an Intent ("gradleList").
 */
public class ClassWanShanBean implements Serializable {
    /**
     * Text id exactly as the reply sends it.
     */
    private String ClassId;
    private String ClassName;

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }
}

/*
 * Read-only grade tab: ClassId identifies the tab and ClassName labels it, both text filled by
 * field name.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * One grade tab of ClassListGet.ashx (key "ClassData"): its id and its name.
 */
public class ClassdataBean implements Serializable {
    private String ClassId;
    private String ClassName;

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }
}

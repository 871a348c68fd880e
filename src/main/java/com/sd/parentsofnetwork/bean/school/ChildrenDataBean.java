/*
 * Keeps a single ChildrenName string with one getter and setter; the value reads back as null
 * until setChildrenName is called.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class ChildrenDataBean implements Serializable {
    private String ChildrenName;

    public String getChildrenName() {
        return ChildrenName;
    }

    public void setChildrenName(String childrenName) {
        ChildrenName = childrenName;
    }
}

/*
 * Serializable pair of ChildrenId and ChildrenName strings with plain accessors; neither value is
 * validated, so either can be null or empty.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class ChildBean implements Serializable {
    private String ChildrenId;
    private String ChildrenName;

    public String getChildrenId() {
        return ChildrenId;
    }

    public void setChildrenId(String childrenId) {
        ChildrenId = childrenId;
    }

    public String getChildrenName() {
        return ChildrenName;
    }

    public void setChildrenName(String childrenName) {
        ChildrenName = childrenName;
    }
}

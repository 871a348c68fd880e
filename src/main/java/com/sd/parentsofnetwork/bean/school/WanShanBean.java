/*
 * Wraps a single ChildrenName string behind a getter and setter, serializable as one object.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class WanShanBean implements Serializable {

    private String ChildrenName;

    public String getChildrenName() {
        return ChildrenName;
    }

    public void setChildrenName(String childrenName) {
        ChildrenName = childrenName;
    }
}

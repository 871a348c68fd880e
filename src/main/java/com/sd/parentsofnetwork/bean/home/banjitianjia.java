/*
 * Single-field Serializable bean whose ClassId String starts null and is set and read unchanged.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 班级 布局实体
 */

public class banjitianjia implements Serializable {
    private String ClassId;

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }
}

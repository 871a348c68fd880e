/*
 * Serializable holder for a single ClassMemo string, with one getter and one setter.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class ClassMemoBean implements Serializable {
    private String ClassMemo;

    public String getClassMemo() {
        return ClassMemo;
    }

    public void setClassMemo(String classMemo) {
        ClassMemo = classMemo;
    }
}

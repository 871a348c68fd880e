/*
 * Wraps one String field and reads it as a boolean.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class IsClass implements Serializable {
    private String IsClass;
    public String getIsClass() {
        return IsClass;
    }

    public void setIsClass(String isClass) {
        IsClass = isClass;
    }

    public boolean hasClass(){
        // Only the exact text "1" gives true; null or any other value gives false without
        // throwing.
        return "1".equals(getIsClass());
    }
}

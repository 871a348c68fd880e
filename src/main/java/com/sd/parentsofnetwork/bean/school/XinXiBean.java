/*
 * Wraps only the IsWanShan value, held as a string rather than a boolean.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class XinXiBean implements Serializable {

    private String IsWanShan;

    public String getIsWanShan() {
        return IsWanShan;
    }

    public void setIsWanShan(String isWanShan) {
        IsWanShan = isWanShan;
    }
}

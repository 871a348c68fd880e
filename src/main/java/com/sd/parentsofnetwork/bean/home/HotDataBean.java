/*
 * Wraps a single HotNum String with a getter and setter, with no conversion to a number.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class HotDataBean implements Serializable {

    private String HotNum;

    public String getHotNum() {
        return HotNum;
    }

    public void setHotNum(String hotNum) {
        HotNum = hotNum;
    }

}

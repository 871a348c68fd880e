/*
 * Holds a BanJiId and BanJiName pair as Strings, set through setters after the implicit empty
 * constructor.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class LocationClassBean implements Serializable {
    private String BanJiId;
    private String BanJiName;

    public String getBanJiId() {
        return BanJiId;
    }

    public void setBanJiId(String banJiId) {
        BanJiId = banJiId;
    }

    public String getBanJiName() {
        return BanJiName;
    }

    public void setBanJiName(String banJiName) {
        BanJiName = banJiName;
    }
}

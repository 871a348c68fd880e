/*
 * Serializable pair of BanJiId and BanJiName strings; nothing ties the two together, so either one
 * may be set or left null on its own.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class BanJiBean implements Serializable {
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

/*
 * Holds a raw flag string; isBuy() is true only for exactly "1", so null, "0" or " 1" give false.
 */
package com.sd.parentsofnetwork.bean.company;

public class IsBuy {

    public String getIsBuy() {
        return IsBuy;
    }

    public void setIsBuy(String isBuy) {
        IsBuy = isBuy;
    }

    public boolean isBuy() {

        return "1".equals(getIsBuy());
    }

    private String IsBuy;
}

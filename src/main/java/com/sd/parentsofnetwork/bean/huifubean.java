/*
 * Serializable holder for a single HuiFuCount string, exposed through one getter and setter with
 * no parsing.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class huifubean implements Serializable {
    private String   HuiFuCount;

    public String getHuiFuCount() {
        return HuiFuCount;
    }

    public void setHuiFuCount(String huiFuCount) {
        HuiFuCount = huiFuCount;
    }
}

/*
 * Stores one IsBao string behind a single getter and setter; it is null until set, and the class
 * is Serializable.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class BaoMingData implements Serializable {
    private String IsBao;

    public String getIsBao() {
        return IsBao;
    }

    public void setIsBao(String isBao) {
        IsBao = isBao;
    }
}

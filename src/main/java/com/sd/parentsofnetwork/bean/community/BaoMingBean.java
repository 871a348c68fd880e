/*
 * Wraps the single IsBao string; the field is package-private and is otherwise reached through its
 * getter and setter.
 */
package com.sd.parentsofnetwork.bean.community;

import java.io.Serializable;

public class BaoMingBean implements Serializable {
    String IsBao;

    public String getIsBao() {
        return IsBao;
    }

    public void setIsBao(String isBao) {
        IsBao = isBao;
    }
}

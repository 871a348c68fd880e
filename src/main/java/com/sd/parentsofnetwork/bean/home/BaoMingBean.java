/*
 * Serializable holder for one IsBao string; no method here interprets its value.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class BaoMingBean implements Serializable {
    private String IsBao;

    public String getIsBao() {
        return IsBao;
    }

    public void setIsBao(String isBao) {
        IsBao = isBao;
    }
}

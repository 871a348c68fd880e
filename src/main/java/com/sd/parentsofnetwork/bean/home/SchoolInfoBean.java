/*
 * Wraps a single GongGao String with a getter and setter, with no conversion or checks.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class SchoolInfoBean implements Serializable {
    private String GongGao;

    public String getGongGao() {
        return GongGao;
    }

    public void setGongGao(String gongGao) {
        GongGao = gongGao;
    }
}

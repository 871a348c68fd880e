/*
 * Serializable holder for a single GongGao string, with one getter and one setter.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class AdmissionNoticeBean implements Serializable {
    private String GongGao;

    public String getGongGao() {
        return GongGao;
    }

    public void setGongGao(String gongGao) {
        GongGao = gongGao;
    }
}

/*
 * One-field Serializable bean. Its single String starts null and is set and read unchanged through
 * its accessors.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 学费 实体类
 */


public class TuitionBean implements Serializable {
    private String HanShouAndMianShou;

    public String getHanShouAndMianShou() {
        return HanShouAndMianShou;
    }

    public void setHanShouAndMianShou(String hanShouAndMianShou) {
        HanShouAndMianShou = hanShouAndMianShou;
    }

}

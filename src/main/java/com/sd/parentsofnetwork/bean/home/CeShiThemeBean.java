/*
 * Holds one item made of an id, a title, six option strings asA through asF, a tip and an int
 * selectIndex. The strings are stored as given. Because selectIndex is the only primitive field,
 * it starts at 0 rather than null, so a fresh instance reads as index 0 until it is set.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class CeShiThemeBean implements Serializable {
    private String id;
    private String title;
    /**
     * The six options are separate fields rather than a list, so supporting a seventh means adding
     * a new field and its accessor pair.
     */
    private String asA;
    private String asB;
    private String asC;
    private String asD;
    private String asE;
    private String asF;
    private String tip;
    /**
     * No range check is applied here: any int, including a negative one, is stored as given.
     */
    private int selectIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAsA() {
        return asA;
    }

    public void setAsA(String asA) {
        this.asA = asA;
    }

    public String getAsB() {
        return asB;
    }

    public void setAsB(String asB) {
        this.asB = asB;
    }

    public String getAsC() {
        return asC;
    }

    public void setAsC(String asC) {
        this.asC = asC;
    }

    public String getAsD() {
        return asD;
    }

    public void setAsD(String asD) {
        this.asD = asD;
    }

    public String getAsE() {
        return asE;
    }

    public void setAsE(String asE) {
        this.asE = asE;
    }

    public String getAsF() {
        return asF;
    }

    public void setAsF(String asF) {
        this.asF = asF;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}

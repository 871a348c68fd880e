/*
 * Holds five text fields set through setters, plus String constants declared on the class. Unlike
 * its neighbours in this package it does not implement Serializable, so an instance cannot go
 * through Java serialization as is.
 */
package com.sd.parentsofnetwork.bean.home;

public class IconBean {

    private String IconId;
    private String IconImg;
    private String IconType;
    private String Selected;

    private String NoSelected;


    public String getIconId() {
        return IconId;
    }

    public void setIconId(String iconId) {
        IconId = iconId;
    }

    public String getIconImg() {
        return IconImg;
    }

    public void setIconImg(String iconImg) {
        IconImg = iconImg;
    }

    public String getIconType() {
        return IconType;
    }

    public void setIconType(String iconType) {
        IconType = iconType;
    }

    public String getSelected() {
        return Selected;
    }

    public void setSelected(String selected) {
        Selected = selected;
    }

    public String getNoSelected() {
        return NoSelected;
    }

    public void setNoSelected(String noSelected) {
        NoSelected = noSelected;
    }

    /**
     * The constants come in selected/unselected pairs, where the _DEF name holds the unselected
     * label for the same item. ZXCS, YFSC and RXBM stand alone without a pair.
     */
    public static final String HOME = "选中的首页";
    public static final String HOME_DEF="未选中的首页";
    public static final String SCHOOL = "选中的学院";
    public static final String SCHOOL_DEF="未选中的学院";
    public static final String MINE = "选中的我的";
    public static final String MINE_DEF="未选中的我的";
    public static final String ZXCS="在线测试";
    public static final String YFSC="义方书城";
    public static final String RXBM="入学报名";

}

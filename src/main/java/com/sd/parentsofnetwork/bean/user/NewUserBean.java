/*
 * Holds ten String fields, each with a getter and setter that pass the value straight through, so
 * unset fields read as null and no format or range is checked. Being Serializable without a
 * declared serialVersionUID, any field change alters the computed stream version and breaks older
 * serialized copies.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * 二级个人中心的Bean
 */
public class NewUserBean implements Serializable {

    private String PayType;
    private String TouXiang;
    private String NickName;
    private String Uid;
    private String KHDengJi;
    private String GradeName;
    /**
     * JiFen, ShouCangCount and GuanZhuCount are text; a caller that adds to one must parse it and
     * write a String back.
     */
    private String JiFen;
    private String ShouCangCount;
    private String GuanZhuCount;
    private String ChildrenName;

    public String getPayType() {
        return PayType;
    }

    /**
     * The parameter is lower-case, so the bare assignment writes the field without this; if it
     * were renamed to PayType the line would assign the parameter to itself.
     */
    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String TouXiang) {
        this.TouXiang = TouXiang;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String Uid) {
        this.Uid = Uid;
    }

    public String getKHDengJi() {
        return KHDengJi;
    }

    public void setKHDengJi(String KHDengJi) {
        this.KHDengJi = KHDengJi;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public String getJiFen() {
        return JiFen;
    }

    public void setJiFen(String JiFen) {
        this.JiFen = JiFen;
    }

    public String getShouCangCount() {
        return ShouCangCount;
    }

    public void setShouCangCount(String ShouCangCount) {
        this.ShouCangCount = ShouCangCount;
    }

    public String getGuanZhuCount() {
        return GuanZhuCount;
    }

    public void setGuanZhuCount(String GuanZhuCount) {
        this.GuanZhuCount = GuanZhuCount;
    }

    public String getChildrenName() {
        return ChildrenName;
    }

    public void setChildrenName(String ChildrenName) {
        this.ChildrenName = ChildrenName;
    }
}

/*
 * Serializable bag of eight string fields about a user, each exposed through a plain getter and
 * setter pair with no validation, so any field stays null until its setter runs.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    private String DengJiImg;
    /**
     * Kept as a String, not a boolean, so callers must compare its text themselves; nothing here
     * checks its format.
     */
    private String IsDianJi;
    private String TouXiang;//头像
    private String NickName ;//昵称
    private String Uid;    //uid
    private String KHDengJi;  //客户等级

    private String IsShengJi;

    private String GradeName;

    public String getDengJiImg() {
        return DengJiImg;
    }

    public void setDengJiImg(String dengJiImg) {
        DengJiImg = dengJiImg;
    }

    public String getIsDianJi() {
        return IsDianJi;
    }

    public void setIsDianJi(String isDianJi) {
        IsDianJi = isDianJi;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getKHDengJi() {
        return KHDengJi;
    }

    /**
     * Uses this. because the parameter has exactly the field's name; without it the assignment
     * would only overwrite the parameter.
     */
    public void setKHDengJi(String KHDengJi) {
        this.KHDengJi = KHDengJi;
    }

    public String getIsShengJi() {
        return IsShengJi;
    }

    public void setIsShengJi(String isShengJi) {
        IsShengJi = isShengJi;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }
}

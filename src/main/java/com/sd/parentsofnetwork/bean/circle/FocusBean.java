/*
 * Holds one user entry for follow-related lists: ids, NickName and TouXiang, status and follow
 * flags, a FocusNum count and a list of badge strings. Every member is a plain getter or setter,
 * and with only the default constructor all fields start null. It does not implement Serializable.
 */
package com.sd.parentsofnetwork.bean.circle;

import java.util.List;

public class FocusBean {
    private String FocusId;
    private String MainType;
    private String Userid;//用户id
    private String  IsBao;
    /**
     * The getter returns the stored list itself, so edits through it change this bean; it is null
     * until setBadgeData runs.
     */
    private List<String> BadgeData;
    private String NickName;
    private String TouXiang;
    /**
     * Three-valued text flag, so it cannot be treated as a boolean; callers compare against each
     * of the listed codes.
     */
    private String States;//在线状态（0不在线 1在线不聊天 2在线可以聊天）
    private String IsFocus;//是否关注 0 否 1是
    /**
     * The count is text; parse it before adding to it, and expect null until set.
     */
    private String FocusNum;//粉丝数量
    private String FocusOther;//互相关注  1是  0否
    /**
     * Kept separately from Userid and FocusId; nothing in this class links their values.
     */
    private String FocusUid;
    private String PayType;

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getMainType() {
        return MainType;
    }

    public void setMainType(String mainType) {
        MainType = mainType;
    }

    public String getFocusUid() {
        return FocusUid;
    }

    public void setFocusUid(String focusUid) {
        FocusUid = focusUid;
    }

    public String getIsBao() {
        return IsBao;
    }

    public void setIsBao(String isBao) {
        IsBao = isBao;
    }

    public String getFocusId() {
        return FocusId;
    }

    public void setFocusId(String focusId) {
        FocusId = focusId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }

    public String getIsFocus() {
        return IsFocus;
    }

    public void setIsFocus(String isFocus) {
        IsFocus = isFocus;
    }

    public String getFocusNum() {
        return FocusNum;
    }

    public void setFocusNum(String focusNum) {
        FocusNum = focusNum;
    }

    public String getFocusOther() {
        return FocusOther;
    }

    public void setFocusOther(String focusOther) {
        FocusOther = focusOther;
    }

    public List<String> getBadgeData() {
        return BadgeData;
    }

    public void setBadgeData(List<String> badgeData) {
        BadgeData = badgeData;
    }
}

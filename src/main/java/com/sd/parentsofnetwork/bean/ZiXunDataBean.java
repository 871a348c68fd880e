/*
 * Serializable record pairing one ZiXunInfo text and its NickName and TouXiang with the list of
 * ZiXunAnswerData items attached to it; every member is a plain accessor.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;
import java.util.List;

public class ZiXunDataBean implements Serializable {

    private String NickName;
    private String TouXiang;
    private String ZiXunId;
    private String ZiXunInfo;
    /**
     * The field shares its name with the element type; the getter returns the stored list itself,
     * so changes made through it reach this object, and it is null until set.
     */
    private List<ZiXunAnswerData> ZiXunAnswerData;

    public String getZiXunInfo() {
        return ZiXunInfo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setZiXunInfo(String ziXunInfo) {
        ZiXunInfo = ziXunInfo;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public List<ZiXunAnswerData> getZiXunAnswerData() {
        return ZiXunAnswerData;
    }

    public void setZiXunAnswerData(List<ZiXunAnswerData> ziXunAnswerData) {
        ZiXunAnswerData = ziXunAnswerData;
    }

    public String getZiXunId() {
        return ZiXunId;
    }

    public void setZiXunId(String ziXunId) {
        ZiXunId = ziXunId;
    }
}

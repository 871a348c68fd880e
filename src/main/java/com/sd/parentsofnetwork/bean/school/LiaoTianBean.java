/*
 * Stores seven strings: the HuanXinUid, HuanXinUserName and HuanXinPassWord values, a NickName and
 * TouXiang, a groupid and a ClassName. Each field is private with a plain getter and setter and no
 * validation, so any value that is never set reads back as null.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class LiaoTianBean implements Serializable {

    private String HuanXinUid;
    private String HuanXinUserName;
    /**
     * No field is transient, so HuanXinPassWord is written out with the others whenever the object
     * is serialized, and getHuanXinPassWord returns it unchanged.
     */
    private String HuanXinPassWord;
    private String NickName;
    private String TouXiang;
    private String groupid;
    private String ClassName;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getHuanXinUid() {
        return HuanXinUid;
    }

    public void setHuanXinUid(String huanXinUid) {
        HuanXinUid = huanXinUid;
    }

    public String getHuanXinUserName() {
        return HuanXinUserName;
    }

    public void setHuanXinUserName(String huanXinUserName) {
        HuanXinUserName = huanXinUserName;
    }

    public String getHuanXinPassWord() {
        return HuanXinPassWord;
    }

    public void setHuanXinPassWord(String huanXinPassWord) {
        HuanXinPassWord = huanXinPassWord;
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
}

/*
 * Holds four strings, ChildrenName, TouXiang, PeiBanNum and NianJi, each with a getter and setter
 * that simply pass the reference in or out. The object can go through Java serialization as one
 * unit.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class UserDataBean implements Serializable{
    private String ChildrenName;
    private String TouXiang;
    /**
     * Stored as text, so any numeric use needs the caller to parse it first.
     */
    private String PeiBanNum;
    private String NianJi;

    public String getNianJi() {
        return NianJi;
    }

    public void setNianJi(String nianJi) {
        NianJi = nianJi;
    }

    public String getChildrenName() {
        return ChildrenName;
    }

    public void setChildrenName(String childrenName) {
        ChildrenName = childrenName;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getPeiBanNum() {
        return PeiBanNum;
    }

    public void setPeiBanNum(String peiBanNum) {
        PeiBanNum = peiBanNum;
    }
}

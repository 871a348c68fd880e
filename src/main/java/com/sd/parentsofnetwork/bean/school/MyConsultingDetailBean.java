/*
 * Carries four string values for one entry, each read and written through a getter and setter that
 * touch only its own field. Because the class is Serializable, the whole object can pass through
 * Java serialization.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class MyConsultingDetailBean implements Serializable {
    private String TouXiang;
    private String NickName;
    /**
     * Stored exactly as given, with no date parsing or format check.
     */
    private String CreateDt;
    private String ZiXunInfo;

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

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getZiXunInfo() {
        return ZiXunInfo;
    }

    public void setZiXunInfo(String ziXunInfo) {
        ZiXunInfo = ziXunInfo;
    }
}

/*
 * Serializable record of three strings with pass-through getters and setters and no checks.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class PingLunLaoShi  implements Serializable {

    /**
     * TouXiang : jpg1234
     * NickName : adf
     * ZiXunInfo :
     */

    private String TouXiang;
    private String NickName;
    /**
     * The sample value is empty, so display code should expect empty text here as well as null.
     */
    private String ZiXunInfo;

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

    public String getZiXunInfo() {
        return ZiXunInfo;
    }

    public void setZiXunInfo(String ZiXunInfo) {
        this.ZiXunInfo = ZiXunInfo;
    }
}

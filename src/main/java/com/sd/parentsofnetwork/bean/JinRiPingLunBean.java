/*
 * Serializable record of eight strings with pass-through getters and setters and no checks.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class JinRiPingLunBean implements Serializable {

    /**
     * PingLunId : 60fc3a0167064016a014f0328dbcd59e
     * Info : jphhslhlgs
     * PLNum : 0
     * DzNum : 0
     * IsDZ : 0
     * CreateDt : 天前
     */

    private String PingLunId;
    private String Name;
    private String TouXiang;
    private String Info;
    /**
     * PLNum and DzNum are counts stored as text; to change one, parse it, add, and format the
     * result back to a string.
     */
    private String PLNum;
    private String DzNum;
    /**
     * Flag held as text; the sample value is "0", so test it with equals rather than a numeric
     * comparison.
     */
    private String IsDZ;
    /**
     * Holds display text, not a timestamp: the sample is a relative phrase, so it cannot be parsed
     * as a date.
     */
    private String CreateDt;

    public String getPingLunId() {
        return PingLunId;
    }

    public void setPingLunId(String PingLunId) {
        this.PingLunId = PingLunId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String TouXiang) {
        this.TouXiang = TouXiang;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public String getPLNum() {
        return PLNum;
    }

    public void setPLNum(String PLNum) {
        this.PLNum = PLNum;
    }

    public String getDzNum() {
        return DzNum;
    }

    public void setDzNum(String DzNum) {
        this.DzNum = DzNum;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String IsDZ) {
        this.IsDZ = IsDZ;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String CreateDt) {
        this.CreateDt = CreateDt;
    }
}

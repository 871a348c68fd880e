/*
 * Holds nine text fields set through setters after the implicit empty constructor. Counts and
 * flags alike are kept as Strings, with no parsing or defaults, so each field is null until its
 * setter runs.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class ResultBean implements Serializable {

    private String CreateDt;

    private String NickName;

    private String TiTle;

    private String PinLunCount;

    private String InfoUrl;

    private String DianZanCount;
    /*心得id*/
    private String XinDeId;


    /*是否收藏*/
    private String IsSC;

    public String getIsSC() {
        return IsSC;
    }

    public void setIsSC(String isSC) {
        IsSC = isSC;
    }

    public String getXinDeId() {
        return XinDeId;
    }

    public void setXinDeId(String xinDeId) {
        XinDeId = xinDeId;
    }

    public String getTiTle() {
        return TiTle;
    }

    public void setTiTle(String tiTle) {
        TiTle = tiTle;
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

    public String getPinLunCount() {
        return PinLunCount;
    }

    public void setPinLunCount(String pinLunCount) {
        PinLunCount = pinLunCount;
    }

    public String getDianZanCount() {
        return DianZanCount;
    }

    public void setDianZanCount(String dianZanCount) {
        DianZanCount = dianZanCount;
    }

    /**
     * InfoUrl is returned exactly as stored, without any check that it is a well-formed URL.
     */
    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        InfoUrl = infoUrl;
    }


    /**
     * Declared after the other accessors, but fields are resolved by name, not position, so its
     * place has no effect; it is null until setIsDZ runs.
     */
    private String IsDZ;

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }

}

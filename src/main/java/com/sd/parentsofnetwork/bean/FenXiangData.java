/*
 * Holds three plain strings, each behind a getter and setter that store and return the value
 * unchanged with no checks. Unlike most beans here it does not implement Serializable, so it
 * cannot be passed where a Serializable is required.
 */
package com.sd.parentsofnetwork.bean;

public class FenXiangData {
    /**
     * WeiXinBiaoTi : 父母网
     * WeiXinNeiRong : xdvxdcvdsv
     * PengYouQuanBiaoTi : sxcdv
     */

    private String WeiXinBiaoTi;
    private String WeiXinNeiRong;
    private String PengYouQuanBiaoTi;

    public String getWeiXinBiaoTi() {
        return WeiXinBiaoTi;
    }

    public void setWeiXinBiaoTi(String WeiXinBiaoTi) {
        this.WeiXinBiaoTi = WeiXinBiaoTi;
    }

    public String getWeiXinNeiRong() {
        return WeiXinNeiRong;
    }

    public void setWeiXinNeiRong(String WeiXinNeiRong) {
        this.WeiXinNeiRong = WeiXinNeiRong;
    }

    public String getPengYouQuanBiaoTi() {
        return PengYouQuanBiaoTi;
    }

    public void setPengYouQuanBiaoTi(String PengYouQuanBiaoTi) {
        this.PengYouQuanBiaoTi = PengYouQuanBiaoTi;
    }
}

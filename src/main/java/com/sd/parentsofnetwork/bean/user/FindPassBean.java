/*
 * Wraps a single String field with one setter and one getter; it stays null until set and the
 * class is Serializable.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * 用户中找回密码--验证
 */
public class FindPassBean implements Serializable {

    private String YanZhengMa;

    public void setYanZhengMa(String yanZhengMa) {
        this.YanZhengMa = yanZhengMa;
    }


    public String getYanZhengMa() {
        return YanZhengMa;
    }


}

/*
 * Serializable holder for two string values, each read and written directly through its getter and
 * setter, with no checks or conversion.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class UpData implements Serializable {
private String     IsUpdate;//是否更新 0是否  1是
private String     Url;   //下载跳转地址

    public String getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        IsUpdate = isUpdate;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}

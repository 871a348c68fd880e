/*
 * Read-only receiver contact filled by field name; both values are text and null when the reply
 * lacks them.
 */
package com.sd.parentsofnetwork.bean;

/**
 * The delivery contact on file (key "UserInfoShouHuoData" of ChongZhiData.ashx): receiver's name
 * and phone.
 */
public class shouhuo {
    private String Name;
    private String Phone;

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }
}

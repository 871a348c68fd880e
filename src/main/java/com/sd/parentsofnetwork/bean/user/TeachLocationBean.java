/*
 * Holds six String fields, with all getters grouped before all setters, and each setter takes a
 * lower-case parameter and assigns the field without this. No field is validated and each reads as
 * null until set; the class is Serializable with no declared serialVersionUID.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * 教学点信息Bean
 *
 */
public class TeachLocationBean implements Serializable {

    private String JiaoXueDianId;
    private String Name;
    private String LinkName;
    private String Phone;
    private String Address;
    private String Img;


    public String getJiaoXueDianId() {
        return JiaoXueDianId;
    }

    public String getName() {
        return Name;
    }

    public String getLinkName() {
        return LinkName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getAddress() {
        return Address;
    }

    public String getImg() {
        return Img;
    }

    /**
     * If a parameter here is renamed to match its field, the bare assignment writes the parameter
     * to itself and the field stays null, so add this in the same change.
     */
    public void setJiaoXueDianId(String jiaoXueDianId) {
        JiaoXueDianId = jiaoXueDianId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setLinkName(String linkName) {
        LinkName = linkName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setImg(String img) {
        Img = img;
    }
}

/*
 * Serializable record of four strings with pass-through getters and setters and no logic.
 * IsQuanXian is a flag kept as text, "0" in the sample, so compare it as a string.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class MoKuaiData implements Serializable {
    /**
     * IsQuanXian : 0
     * Img : uploadresfile_6760.png
     * QuanXianId : 0a355592249b425988c63a246f65aea8
     * Name : 发现
     */

    private String IsQuanXian;
    /**
     * The sample value is a bare uploaded file name, not a full address, so a base location must
     * be added before loading it.
     */
    private String Img;
    private String QuanXianId;
    private String Name;

    public String getIsQuanXian() {
        return IsQuanXian;
    }

    public void setIsQuanXian(String IsQuanXian) {
        this.IsQuanXian = IsQuanXian;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getQuanXianId() {
        return QuanXianId;
    }

    public void setQuanXianId(String QuanXianId) {
        this.QuanXianId = QuanXianId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}

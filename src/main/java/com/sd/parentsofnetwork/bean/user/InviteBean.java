/*
 * Wraps one String field, YaoQingPic, with a getter and setter; it is null until set and the class
 * is Serializable.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

public class InviteBean implements Serializable{

    private String YaoQingPic;

    public String getYaoQingPic() {
        return YaoQingPic;
    }

    public void setYaoQingPic(String YaoQingPic) {
        this.YaoQingPic = YaoQingPic;
    }
}

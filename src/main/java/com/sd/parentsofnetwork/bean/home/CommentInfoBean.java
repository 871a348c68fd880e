/*
 * Holds the NickName, TouXiang, Info and CreateDt strings. It offers an empty constructor and one
 * that sets all four at once, and toString prints every field.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class CommentInfoBean implements Serializable {
    private String NickName;

    public CommentInfoBean() {
    }

    /**
     * Arguments are assigned by position in the order nickName, touXiang, info, createDt. Since
     * all four are Strings, swapping two of them still compiles, so callers must keep this order.
     */
    public CommentInfoBean(String nickName, String touXiang, String info, String createDt) {
        NickName = nickName;
        TouXiang = touXiang;
        Info = info;
        CreateDt = createDt;
    }

    private String TouXiang;
    private String Info;
    private String CreateDt;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String touXiang) {
        TouXiang = touXiang;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes, for example NickName='null', so the output
        // cannot tell a null field from the text "null".
        return "CommentInfoBean{" +
                "NickName='" + NickName + '\'' +
                ", TouXiang='" + TouXiang + '\'' +
                ", Info='" + Info + '\'' +
                ", CreateDt='" + CreateDt + '\'' +
                '}';
    }
}

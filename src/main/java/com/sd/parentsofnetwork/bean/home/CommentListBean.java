/*
 * Holds the UNikeName, UTouXiang, NeiRong and CreateDT strings. It can be built empty or with all
 * four values through the second constructor, and toString lists every field.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class CommentListBean implements Serializable {
    private String UNikeName;
    private String UTouXiang;
    private String NeiRong;
    /**
     * CreateDT is stored as the given text; no date parsing happens in this class.
     */
    private String CreateDT;

    public CommentListBean() {
    }

    /**
     * Parameters map by position to UNikeName, UTouXiang, NeiRong and CreateDT. All are Strings,
     * so the compiler will not catch a swapped argument.
     */
    public CommentListBean(String UNikeName, String UTouXiang, String neiRong, String createDT) {
        this.UNikeName = UNikeName;
        this.UTouXiang = UTouXiang;
        NeiRong = neiRong;
        CreateDT = createDT;
    }

    public String getUNikeName() {
        return UNikeName;
    }

    public void setUNikeName(String UNikeName) {
        this.UNikeName = UNikeName;
    }

    public String getUTouXiang() {
        return UTouXiang;
    }

    public void setUTouXiang(String UTouXiang) {
        this.UTouXiang = UTouXiang;
    }

    public String getNeiRong() {
        return NeiRong;
    }

    public void setNeiRong(String neiRong) {
        NeiRong = neiRong;
    }

    public String getCreateDT() {
        return CreateDT;
    }

    public void setCreateDT(String createDT) {
        CreateDT = createDT;
    }

    @Override
    public String toString() {
        // For example, with only NeiRong set to hi, this returns CommentListBean{UNikeName='null',
        // UTouXiang='null', NeiRong='hi', CreateDT='null'}.
        return "CommentListBean{" +
                "UNikeName='" + UNikeName + '\'' +
                ", UTouXiang='" + UTouXiang + '\'' +
                ", NeiRong='" + NeiRong + '\'' +
                ", CreateDT='" + CreateDT + '\'' +
                '}';
    }
}

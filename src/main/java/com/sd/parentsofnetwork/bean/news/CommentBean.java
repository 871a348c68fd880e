/*
 * Holds one comment record as Strings, each stored and returned as is through a getter and setter,
 * plus a public Class field that has no accessor. isPrised is the only derived value and is
 * computed from IsDZ on each call. Implementing Serializable lets a whole instance go through Java
 * serialization, and the public Class field is written along with the private ones.
 */
package com.sd.parentsofnetwork.bean.news;

import java.io.Serializable;

public class CommentBean implements Serializable {

    /**
     * Class is read and written directly rather than through a getter; being public and
     * non-transient, it still takes part in serialization.
     */
    public String Class;

    private String ReviewId;
    private String UPic;
    private String Content;
    private String NickName;
    private String PushTime;
    private String DZNum;
    private String PLNum;
    private String IsDZ;
    private String UTouXiang;
    private String NeiRong;
    private String ClassName;
    private String UNikeName;
    private String CreateDT;

    /**
     * Returns true unless IsDZ is exactly "0": "1" or "" gives true, "0" gives false, and a null
     * IsDZ also gives true because "0".equals(null) is false.
     */
    public boolean isPrised() {
        return !"0".equals(getIsDZ());
    }

    public String getReviewId() {
        return ReviewId;
    }

    public void setReviewId(String ReviewId) {
        this.ReviewId = ReviewId;
    }

    public String getUPic() {
        return UPic;
    }

    public void setUPic(String UPic) {
        this.UPic = UPic;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getPushTime() {
        return PushTime;
    }

    public void setPushTime(String PushTime) {
        this.PushTime = PushTime;
    }

    public String getDZNum() {
        return DZNum;
    }

    /**
     * isPrised reads only IsDZ and never DZNum, and neither setter touches the other field, so
     * keeping the two in step is left to callers.
     */
    public void setDZNum(String DZNum) {
        this.DZNum = DZNum;
    }

    public String getPLNum() {
        return PLNum;
    }

    public void setPLNum(String PLNum) {
        this.PLNum = PLNum;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String IsDZ) {
        this.IsDZ = IsDZ;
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

    public void setNeiRong(String NeiRong) {
        this.NeiRong = NeiRong;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getUNikeName() {
        return UNikeName;
    }

    public void setUNikeName(String UNikeName) {
        this.UNikeName = UNikeName;
    }

    public String getCreateDT() {
        return CreateDT;
    }

    public void setCreateDT(String CreateDT) {
        this.CreateDT = CreateDT;
    }
}

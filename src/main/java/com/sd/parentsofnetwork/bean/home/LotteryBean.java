/*
 * Holds six text fields set through setters after the implicit empty constructor. Values such as
 * IsFlag stay Strings, so any test on them is left to callers.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class LotteryBean implements Serializable {

    private String ReviewId;

    private String Picture;

    private String CreateDt;

    private String ActivityTitle;

    private String LotteryTitle;

    private String IsFlag;

    public String getReviewId() {
        return ReviewId;
    }

    public void setReviewId(String ReviewId) {
        // Each setter's parameter has the field's exact name and shadows it, so the this. prefix
        // is what makes the assignment reach the field; dropping it would leave every field null.
        this.ReviewId = ReviewId;
    }


    public String getPicture() {
        return Picture;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String CreateDt) {
        this.CreateDt = CreateDt;
    }

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String ActivityTitle) {
        this.ActivityTitle = ActivityTitle;
    }

    public String getLotteryTitle() {
        return LotteryTitle;
    }

    public void setLotteryTitle(String LotteryTitle) {
        this.LotteryTitle = LotteryTitle;
    }

    public String getIsFlag() {
        return IsFlag;
    }

    public void setIsFlag(String IsFlag) {
        this.IsFlag = IsFlag;
    }

}

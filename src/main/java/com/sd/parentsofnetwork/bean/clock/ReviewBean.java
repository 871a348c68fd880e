/*
 * Holds one comment as strings: who wrote it, its text, and, for a reply, the uid and name it
 * answers, plus type strings for both uids. Three constructors fill successively more fields. None
 * of them sets ReviewId or the two type fields, which come only through setters.
 */
package com.sd.parentsofnetwork.bean.clock;

import java.io.Serializable;

public class ReviewBean implements Serializable {
    private String ReviewId;
    private String ReviewUid;
    private String ReviewName;
    private String ReviewInfo;
    private String ReviewToUid;
    private String ReviewToName;
    private String ReviewUidType;
    private String ReviewToUidType;  //被回复人id类型


    /**
     * Leaves every field null, for callers that fill the bean through setters.
     */
    public ReviewBean(){ }

    /**
     * Leaves ReviewToUid and ReviewToName null, so a bean built here has no reply target.
     */
    public ReviewBean(String reviewUid, String reviewName, String reviewInfo) {
        ReviewUid = reviewUid;
        ReviewName = reviewName;
        ReviewInfo = reviewInfo;
    }

    /**
     * Adds the target's uid and name. The order is writer uid, writer name, text, target uid,
     * target name, all Strings, so swapped arguments still compile.
     */
    public ReviewBean(String reviewUid, String reviewName, String reviewInfo, String reviewToUid, String reviewToName) {
        ReviewUid = reviewUid;
        ReviewName = reviewName;
        ReviewInfo = reviewInfo;
        ReviewToUid = reviewToUid;
        ReviewToName = reviewToName;
    }

    public String getReviewId() {
        return ReviewId;
    }

    public void setReviewId(String ReviewId) {
        this.ReviewId = ReviewId;
    }

    public String getReviewUid() {
        return ReviewUid;
    }

    public void setReviewUid(String ReviewUid) {
        this.ReviewUid = ReviewUid;
    }

    public String getReviewName() {
        return ReviewName;
    }

    public void setReviewName(String ReviewName) {
        this.ReviewName = ReviewName;
    }

    public String getReviewInfo() {
        return ReviewInfo;
    }

    public void setReviewInfo(String ReviewInfo) {
        this.ReviewInfo = ReviewInfo;
    }

    public String getReviewToUid() {
        return ReviewToUid;
    }

    public void setReviewToUid(String ReviewToUid) {
        this.ReviewToUid = ReviewToUid;
    }

    public String getReviewToName() {
        return ReviewToName;
    }

    public void setReviewToName(String ReviewToName) {
        this.ReviewToName = ReviewToName;
    }

    public String getReviewUidType() {
        return ReviewUidType;
    }

    public void setReviewUidType(String reviewUidType) {
        ReviewUidType = reviewUidType;
    }

    public String getReviewToUidType() {
        return ReviewToUidType;
    }

    public void setReviewToUidType(String reviewToUidType) {
        ReviewToUidType = reviewToUidType;
    }
}

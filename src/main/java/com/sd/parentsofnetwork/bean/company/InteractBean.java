/*
 * One comment-list row. Gson uses the no-argument constructor for parsed comments, the int
 * constructor builds the top row, and getType lets the list pick a layout per row.
 */
package com.sd.parentsofnetwork.bean.company;

/**
 * One row of the parent-classroom comment list: a posted comment of AccompanyReviewList.ashx
 * (key "ReviewData"), or the "write a comment" row the screen puts on top. type is set on the
 * client only: 0 for a comment (what parsed rows get), 1 for the top row.
 */
public class InteractBean {
    /**
     * Never in JSON, so a Gson-made row keeps the int default 0.
     */
    private int type;
    private String UserPic;
    private String NickName;
    private String ReviewInfo;
    private String CreateDt;

    public InteractBean() {
    }

    /**
     * Builds the top row with type 1; its text fields stay null.
     */
    public InteractBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUserPic() {
        return UserPic;
    }

    /**
     * The only setter; the other fields stay as parsed.
     */
    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    public String getNickName() {
        return NickName;
    }

    public String getReviewInfo() {
        return ReviewInfo;
    }

    public String getCreateDt() {
        return CreateDt;
    }
}

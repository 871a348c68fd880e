/*
 * Holds one ranking row of four strings, each with a getter and setter. Unlike the school beans,
 * it does not implement Serializable.
 */
package com.sd.parentsofnetwork.bean.schulte;

/**
 NickName		昵称
 ResultId		成绩ID
 UseTime		用时
 UserPic		头像
 */
public class RankBean {

    private String ResultId;
    private String NickName;
    /**
     * UseTime is text, so sorting a ranking by it compares characters: "9" sorts after "10" unless
     * the caller parses it first.
     */
    private String UseTime;
    private String UserPic;

    public String getResultId() {
        return ResultId;
    }

    public void setResultId(String ResultId) {
        this.ResultId = ResultId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String UseTime) {
        this.UseTime = UseTime;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setUserPic(String UserPic) {
        this.UserPic = UserPic;
    }
}

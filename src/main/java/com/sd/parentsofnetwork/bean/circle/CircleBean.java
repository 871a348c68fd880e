/*
 * Holds one circle's title, id, counts, picture and status strings plus an int more value, built
 * through a constructor that takes only the title and more. Unlike most beans here it does not
 * implement Serializable, and it has no no-argument constructor, so code creating it must supply
 * those two values. The nested inner class IsJoin carries a single flag of its own, separate from
 * the outer IsJoin field.
 */
package com.sd.parentsofnetwork.bean.circle;

public class CircleBean  {

    private String CircleTitle;//圈子名称

    public String getJoinNumber() {
        return JoinNumber;
    }

    public void setJoinNumber(String joinNumber) {
        JoinNumber = joinNumber;
    }// 加入圈子的成员数量

    private String CUid;

    public String getCUid() {
        return CUid;
    }

    public void setCUid(String CUid) {
        this.CUid = CUid;
    }

    private String CircleId;//圈子id
    private String PresonNum;//圈子人数
    private String CheckNum;//待审核数量
    private String CirclePic;//圈子图片
    private String PostCount;//帖子总数
    private String States;
    /**
     * Declared below the accessors that use it; field order has no effect on Java field access.
     */
    private String JoinNumber;
    private String IsJoin;

    public String getIsJoin() {
        return IsJoin;
    }

    public void setIsJoin(String isJoin) {
        IsJoin = isJoin;
    }

    /**
     * The only constructor: it sets CircleTitle and more, leaving every other field null until its
     * setter runs.
     */
    public CircleBean(String circleTitle, int more) {
        CircleTitle = circleTitle;
        this.more = more;
    }

    private int more;

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getPostCount() {
        return PostCount;
    }

    public void setPostCount(String postCount) {
        PostCount = postCount;
    }

    public String getCirclePic() {
        return CirclePic;
    }

    public void setCirclePic(String circlePic) {
        CirclePic = circlePic;
    }

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String circleId) {
        CircleId = circleId;
    }

    public String getCircleTitle() {
        return CircleTitle;
    }

    public void setCircleTitle(String circleTitle) {
        CircleTitle = circleTitle;
    }

    public String getPresonNum() {
        return PresonNum;
    }

    public void setPresonNum(String presonNum) {
        PresonNum = presonNum;
    }

    public String getCheckNum() {
        return CheckNum;
    }

    public void setCheckNum(String checkNum) {
        CheckNum = checkNum;
    }

    /**
     * As a non-static inner class, an instance can only be created through an existing CircleBean,
     * as in outer.new IsJoin().
     */
    public class IsJoin {

        private String IsJoin;//是否加入自己的圈子（0 否 1是）

        public String getIsJoin() {
            return IsJoin;
        }

        public void setIsJoin(String isJoin) {
            IsJoin = isJoin;
        }
    }
}

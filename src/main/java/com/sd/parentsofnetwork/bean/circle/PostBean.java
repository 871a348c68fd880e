/*
 * Represents one row for a multi-type list adapter: getItemType returns the NType passed to the
 * constructor, so the adapter picks a layout per row from that int. Besides the post's own text
 * fields and flags, a bean can carry a banner list and a list of CircleBean, letting one list hold
 * such rows alongside posts. isPrised, isCollected and isFocused turn the "0"/"1" flag strings
 * into booleans; all other members are plain accessors.
 */
package com.sd.parentsofnetwork.bean.circle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sd.parentsofnetwork.lbt.ADInfo;

import java.io.Serializable;
import java.util.List;

public class PostBean implements Serializable, MultiItemEntity {

    /**
     * Possible NType values, reported through getItemType as the row's item type.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TOP = 1;

    /**
     * String constants, not ints, so they stay apart from the TYPE_ values used for item types.
     */
    public static final String ALL = "0";//全部
    public static final String NEW = "1";//最新
    public static final String GOOD = "2";//精华

    /**
     * Both lists are null until their setters run; nothing in this class fills them.
     */
    private List<ADInfo> banners;
    private List<CircleBean> commentCircles;

    private String IsFocus;
    private String PostId;//帖子id
    private String MainUid;//用户id
    private String NickName;//昵称
    private String TouXiang;//头像
    private String PostTitle;//帖子标题
    private String PostInfo;//帖子内容
    private String CreateDt;//发帖时间
    private String PLNum;//评论数量
    private String DZNum;//点赞数量
    /**
     * IsZan is a separate field from IsDZ; isPrised reads only IsDZ.
     */
    private String IsZan;//是否被自己点过赞 （0 否 1是）
    private String IsDZ;//是否点赞（0 否 1是）
    private String IsSC;//是否收藏 0 否 1 是
    private String InfoUrl;//站外分享用的图片
    private String FXInfoUrl;//站外分享用的
    private String MainPic;//站内列表分享用的
    private String IsTop;//是否置顶（0 否  1是）
    private String IsTuiJian;//是否推荐（0否 1是）
    private String IsBao;
    private String IsOneSelf;

    private String MainType;//帖子类型 0福利   1问答  2投稿3心情
    private String PayType;//6步步为你 4爱聊 2福

    /**
     * Any value other than exactly "0" counts as true, so "1", "" and a null IsDZ all return true
     * and only "0" returns false.
     */
    public boolean isPrised() {
        return !"0".equals(getIsDZ());
    }

    /**
     * Same rule on IsSC: only "0" gives false, and a null field gives true.
     */
    public boolean isCollected() {
        return !"0".equals(getIsSC());
    }

    /**
     * Same rule on IsFocus; the constructor does not set that field, so a fresh bean reports true.
     */
    public boolean isFocused() {
        return !"0".equals(getIsFocus());
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getIsOneSelf() {
        return IsOneSelf;
    }

    public void setIsOneSelf(String isOneSelf) {
        IsOneSelf = isOneSelf;
    }

    public String getMainType() {
        return MainType;
    }

    public void setMainType(String mainType) {
        MainType = mainType;
    }

    /**
     * The initial 0 is always replaced, since the only constructor assigns its argument here.
     */
    private int NType = 0;

    public PostBean(int NType) {

        this.NType = NType;
    }

    /**
     * Returns NType unchanged, so calling setNType after creation changes the item type reported
     * for this bean.
     */
    @Override
    public int getItemType() {

        return NType;
    }

    public int getNType() {
        return NType;
    }

    public void setNType(int NType) {
        this.NType = NType;
    }

    public List<ADInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<ADInfo> banners) {
        this.banners = banners;
    }

    public List<CircleBean> getCommentCircles() {
        return commentCircles;
    }

    /**
     * The parameter is named tops but it fills commentCircles.
     */
    public void setCommentCircles(List<CircleBean> tops) {
        this.commentCircles = tops;
    }

    public String getIsFocus() {
        return IsFocus;
    }

    public void setIsFocus(String isFocus) {
        IsFocus = isFocus;
    }

    public String getPostId() {
        return PostId;
    }

    public void setPostId(String postId) {
        PostId = postId;
    }

    public String getMainUid() {
        return MainUid;
    }

    public void setMainUid(String uid) {
        MainUid = uid;
    }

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

    public String getPostTitle() {
        return PostTitle;
    }

    public void setPostTitle(String postTitle) {
        PostTitle = postTitle;
    }

    public String getPostInfo() {
        return PostInfo;
    }

    /**
     * Writes PostInfo despite the setPostInto name, so search for this name when tracing where
     * PostInfo is filled.
     */
    public void setPostInto(String postInto) {
        PostInfo = postInto;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getPLNum() {
        return PLNum;
    }

    public void setPLNum(String PLNum) {
        this.PLNum = PLNum;
    }

    public String getDZNum() {
        return DZNum;
    }

    public void setDZNum(String DZNum) {
        this.DZNum = DZNum;
    }

    public String getIsZan() {
        return IsZan;
    }

    public void setIsZan(String isZan) {
        IsZan = isZan;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }

    public String getIsSC() {
        return IsSC;
    }

    public void setIsSC(String isSC) {
        IsSC = isSC;
    }

    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        InfoUrl = infoUrl;
    }

    public String getMainPic() {
        return MainPic;
    }

    public void setMainPic(String mainPic) {
        MainPic = mainPic;
    }

    public String getIsTuiJian() {
        return IsTuiJian;
    }

    public void setIsTuiJian(String isTuiJian) {
        IsTuiJian = isTuiJian;
    }

    public String getIsTop() {
        return IsTop;
    }

    public void setIsTop(String isTop) {
        IsTop = isTop;
    }

    public String getFXInfoUrl() {
        return FXInfoUrl;
    }

    public void setFXInfoUrl(String FXInfoUrl) {
        this.FXInfoUrl = FXInfoUrl;
    }

    public String getIsBao() {
        return IsBao;
    }

    public void setIsBao(String isBao) {
        IsBao = isBao;
    }
}

/*
 * Holds one row of a multi-type list. getItemType turns the NType string into the view type that a
 * MultiItemEntity adapter reads, and falls back to 1 (TYPE_CLOCK) when NType is empty. The same
 * class carries fields for several kinds of row: post fields with PicList, ReviewBean replies and
 * LikeBean upvotes, circle fields, and lists of banners, icons, news, circles and companies.
 * Nothing ties a field to a type, so any field may be null for a given row. clockStatus is
 * separate display state, changed only through its setter.
 */
package com.sd.parentsofnetwork.bean.clock;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.bean.company.CompanyBean;
import com.sd.parentsofnetwork.bean.home.ActivityData;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.home.CourseBean;
import com.sd.parentsofnetwork.bean.home.IconBean;
import com.sd.parentsofnetwork.bean.home.IsActivity;
import com.sd.parentsofnetwork.bean.home.IsClass;
import com.sd.parentsofnetwork.bean.home.WinterVacation;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.lbt.ADInfo;
import com.sd.parentsofnetwork.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 广场的列表bean
 */
public class ClockBean implements Serializable,MultiItemEntity {


    /**
     * TYPE_TOP and TYPE_CLOCK are what getItemType yields for NType "0" and for NType "1" or
     * empty. Other numeric NType strings pass through as further item types that have no constant
     * here.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_CLOCK = 1;
    /**
     * The post fields below are plain Strings, CreateDt included, and nothing in this class parses
     * or checks them.
     */
    private String SignId;
    private String MainUid;
    private String NickName;
    private String MainPic;
    private String ThemeName;
    private String CreateDt;
    private String Contents;
    /**
     * PicList, ReviewList and UpvoteList are stored as given, and their getters hand back the same
     * list object, so adding to a returned list changes this bean.
     */
    private List<String> PicList;
    private List<ReviewBean> ReviewList;
    private List<LikeBean> UpvoteList;
    private String MainUidType;
    private String IsStar;
    private String PayType;
    private ADInfo adInfo;
    /**
     * banners and icons, like the other row-specific fields, stay null unless set, and no getter
     * substitutes an empty list.
     */
    private List<ADInfo> banners;
    private  List<IconBean> icons;
    private IsActivity isActivity;
    private ActivityData activityData;
    private WinterVacation winterVacation;
    /**
     * baoMing is typed by the BaoMingBean imported from the home package, not by the community
     * class of the same name.
     */
    private BaoMingBean baoMing;
    private IsClass isClass;
    private String IsCircle;
    private String IsDZ;
    /**
     * NType is the item-type string, set by the constructor or setNType, and read by getItemType
     * and getNType, which both treat empty as type 1.
     */
    private String NType;

    public String getIsCircle() {
        return IsCircle;
    }

    public void setIsCircle(String isCircle) {
        IsCircle = isCircle;
    }

    public String getIsDZ() {
        return IsDZ;
    }

    public void setIsDZ(String isDZ) {
        IsDZ = isDZ;
    }

    public List<NewsBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    private List<NewsBean> newsList;

    public IsClass getIsClass() {
        return isClass;
    }

    public void setIsClass(IsClass isClass) {
        this.isClass = isClass;
    }

    private List<CircleBean> circleBeans;
    private List<CompanyBean> companyBeans;

    public List<CircleBean> getCircleBeans() {
        return circleBeans;
    }

    public void setCircleBeans(List<CircleBean> circleBeans) {
        this.circleBeans = circleBeans;
    }

    public List<CompanyBean> getCompanyBeans() {
        return companyBeans;
    }

    public void setCompanyBeans(List<CompanyBean> companyBeans) {
        this.companyBeans = companyBeans;
    }

    public ADInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(ADInfo adInfo) {
        this.adInfo = adInfo;
    }

    public List<IconBean> getIcons() {
        return icons;
    }

    public void setIcons(List<IconBean> icons) {
        this.icons = icons;
    }

    public IsActivity getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(IsActivity isActivity) {
        this.isActivity = isActivity;
    }

    public ActivityData getActivityData() {
        return activityData;
    }

    public void setActivityData(ActivityData activityData) {
        this.activityData = activityData;
    }

    public WinterVacation getWinterVacation() {
        return winterVacation;
    }

    public void setWinterVacation(WinterVacation winterVacation) {
        this.winterVacation = winterVacation;
    }

    public BaoMingBean getBaoMing() {
        return baoMing;
    }

    public void setBaoMing(BaoMingBean baoMing) {
        this.baoMing = baoMing;
    }

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    private CourseBean course;

    public List<ADInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<ADInfo> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemType() {
        // Empty NType maps to 1; otherwise the string is parsed. "0" gives 0 (TYPE_TOP) and "5"
        // gives 5, while a non-numeric value such as "x" makes Integer.parseInt throw
        // NumberFormatException when the type is asked for.
        return StringUtil.isEmpty(NType)?1:Integer.parseInt(NType);
    }
    /**
     * The only constructor takes the type string, so there is no no-argument way to create this
     * bean. Passing null or "" still yields item type 1.
     */
    public ClockBean(String type){
        this.NType=type;
    }


    public String getNType() {
        // Falls back to "1" in the same empty case as getItemType, so the string and int forms
        // agree. A non-empty value is returned unchanged even when it is not a number.
        return StringUtil.isEmpty(NType)?"1":NType;
    }

    public void setNType(String NType) {
        this.NType = NType;
    }

    public static final int STATUS_NO = 0;   //默认状态，刚进入页面时的第一次设置。
    public static final int STATUS_ALL = 1;   //全文状态。
    public static final int STATUS_FOLD = 2;   //折叠状态。

    /**
     * Starts at STATUS_NO, so a row whose display state has not yet been chosen can be told apart
     * from one set to STATUS_ALL or STATUS_FOLD. The bean only stores the value.
     */
    private int clockStatus = STATUS_NO;   //当前的展示状态。

    public int getClockStatus() {
        return clockStatus;
    }

    /**
     * Any int is accepted; nothing limits it to the three STATUS constants.
     */
    public void setClockStatus(int clockStatus) {
        this.clockStatus = clockStatus;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getSignId() {
        return SignId;
    }

    public void setSignId(String SignId) {
        this.SignId = SignId;
    }

    public String getMainUid() {
        return MainUid;
    }

    public void setMainUid(String MainUid) {
        this.MainUid = MainUid;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getMainPic() {
        return MainPic;
    }

    public void setMainPic(String MainPic) {
        this.MainPic = MainPic;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String ThemeName) {
        this.ThemeName = ThemeName;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String CreateDt) {
        this.CreateDt = CreateDt;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public List<String> getPicList() {
        return PicList;
    }

    public void setPicList(List<String> PicList) {
        this.PicList = PicList;
    }

    public List<ReviewBean> getReviewList() {
        return ReviewList;
    }

    public void setReviewList(List<ReviewBean> ReviewList) {
        this.ReviewList = ReviewList;
    }

    public List<LikeBean> getUpvoteList() {
        return UpvoteList;
    }

    public void setUpvoteList(List<LikeBean> UpvoteList) {
        this.UpvoteList = UpvoteList;
    }

    public String getMainUidType() {
        return MainUidType;
    }

    public void setMainUidType(String mainUidType) {
        MainUidType = mainUidType;
    }

    public String getIsStar() {
        return IsStar;
    }

    public void setIsStar(String IsStar) {
        this.IsStar = IsStar;
    }

    public String getIsMySelf() {
        return IsMySelf;
    }

    public void setIsMySelf(String isMySelf) {
        IsMySelf = isMySelf;
    }

    /**
     * IsMySelf and the circle fields that follow are Strings as well. PLNum and DZNum hold counts
     * as text, so any arithmetic on them needs a parse first.
     */
    private String IsMySelf;
    private String CircleId;
    private String CirclePic;
    private String CircleName;
    private String PLNum;
    private String DZNum;
    /**
     * CircleUser is a list of plain strings, returned by reference like the other lists.
     */
    private List<String> CircleUser;

    public String getCircleId() {
        return CircleId;
    }

    public void setCircleId(String CircleId) {
        this.CircleId = CircleId;
    }

    public String getCirclePic() {
        return CirclePic;
    }

    public void setCirclePic(String CirclePic) {
        this.CirclePic = CirclePic;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String CircleName) {
        this.CircleName = CircleName;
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

    public List<String> getCircleUser() {
        return CircleUser;
    }

    public void setCircleUser(List<String> CircleUser) {
        this.CircleUser = CircleUser;
    }
}

/*
 * Holds one item of a mixed list: String fields from a record plus optional nested objects and
 * lists, with NType saying which kind of item it is. getItemType turns NType into the int that a
 * BaseRecyclerViewAdapterHelper multi-item adapter uses to pick a layout, and TYPE_TOP through
 * TYPE_AD name the values 0 to 4. isPrised and isCollected derive booleans from IsDZ and IsSC on
 * each call. The only constructor requires NType, so the type is fixed at creation and changes
 * only through setNType.
 */
package com.sd.parentsofnetwork.bean.news;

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
import com.sd.parentsofnetwork.lbt.ADInfo;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable, MultiItemEntity {
    /**
     * These constants span 0 to 4, but nothing checks NType against them; an NType of "7" is still
     * returned by getItemType as 7.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_AD = 4;
    private String NewsId;
    private String NType;
    private String Img;
    private String Img2;
    private String Img3;
    private String Title;
    /**
     * TiTle is a separate field from Title: getTitle reads only Title and getTiTle only TiTle, so
     * a value stored in one is never seen through the other.
     */
    private String TiTle;
    private String DZNum;
    private String PLNum;
    private String IsDZ;
    private String CreateDt;
    private String ZuoZhe;
    private String IsSC;
    /**
     * NextPage1/NextId1 and NextPage2/NextId2 are independent fields; nothing sets a page and its
     * id together, so either may be null while its partner is set.
     */
    private String NextPage1;
    private String NextId1;
    private String NextPage2;
    private String NextId2;
    private String Title1;
    private String Images1;
    private String Link1;
    private String Title2;
    private String Images2;
    private String Link2;
    private String InfoUrl;
    /**
     * The nested objects and lists below stay null until set. Java serialization writes them along
     * with the bean, so it throws NotSerializableException if any non-null one is of a class that
     * does not implement Serializable.
     */
    private IsClass isClass;
    private ADInfo adInfo;
    private List<IconBean> icons;
    private IsActivity isActivity;
    private ActivityData activityData;
    private WinterVacation winterVacation;
    private BaoMingBean baoMing;
    private CourseBean course;
    private List<ADInfo> banners;
    private List<CircleBean> circleBeans;
    private List<CompanyBean> companyBeans;
    private String UserType;

    public IsClass getIsClass() {
        return isClass;
    }

    public void setIsClass(IsClass isClass) {
        this.isClass = isClass;
    }

    /**
     * Returns the stored list reference itself, so adding to or removing from it changes this
     * bean's contents.
     */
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

    public List<ADInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<ADInfo> banners) {
        this.banners = banners;
    }

    /**
     * Every instance must be given NType here; passing null builds the bean without complaint, but
     * getItemType then throws NumberFormatException when the adapter asks for the type.
     */
    public NewsBean(String NType) {
        this.NType = NType;
    }

    /**
     * Returns true unless IsDZ is exactly "0": "1" gives true, "0" false, and a null IsDZ also
     * gives true because "0".equals(null) is false.
     */
    public boolean isPrised() {
        return !"0".equals(getIsDZ());
    }

    /**
     * Uses the same rule as isPrised over IsSC: only "0" means false, so null or any other string
     * counts as true.
     */
    public boolean isCollected() {
        return !"0".equals(getIsSC());
    }


    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String NewsId) {
        this.NewsId = NewsId;
    }

    public String getNType() {
        return NType;
    }

    /**
     * Changing NType after the bean is in an adapter changes the value getItemType reports for it
     * on the next call.
     */
    public void setNType(String NType) {
        this.NType = NType;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getImg2() {
        return Img2;
    }

    public void setImg2(String Img2) {
        this.Img2 = Img2;
    }

    public String getImg3() {
        return Img3;
    }

    public void setImg3(String Img3) {
        this.Img3 = Img3;
    }

    public String getTiTle() {
        return TiTle;
    }

    public void setTiTle(String TiTle) {
        this.TiTle = TiTle;
    }

    public String getDZNum() {
        return DZNum;
    }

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

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String CreateDt) {
        this.CreateDt = CreateDt;
    }

    public String getZuoZhe() {
        return ZuoZhe;
    }

    public void setZuoZhe(String ZuoZhe) {
        this.ZuoZhe = ZuoZhe;
    }

    public String getIsSC() {
        return IsSC;
    }

    public void setIsSC(String IsSC) {
        this.IsSC = IsSC;
    }

    public String getNextPage1() {
        return NextPage1;
    }

    public void setNextPage1(String NextPage1) {
        this.NextPage1 = NextPage1;
    }

    public String getNextId1() {
        return NextId1;
    }

    public void setNextId1(String NextId1) {
        this.NextId1 = NextId1;
    }

    public String getNextPage2() {
        return NextPage2;
    }

    public void setNextPage2(String NextPage2) {
        this.NextPage2 = NextPage2;
    }

    public String getNextId2() {
        return NextId2;
    }

    public void setNextId2(String NextId2) {
        this.NextId2 = NextId2;
    }

    public String getTitle1() {
        return Title1;
    }

    public void setTitle1(String Title1) {
        this.Title1 = Title1;
    }

    public String getImages1() {
        return Images1;
    }

    public void setImages1(String Images1) {
        this.Images1 = Images1;
    }

    public String getLink1() {
        return Link1;
    }

    public void setLink1(String Link1) {
        this.Link1 = Link1;
    }

    public String getTitle2() {
        return Title2;
    }

    public void setTitle2(String Title2) {
        this.Title2 = Title2;
    }

    public String getImages2() {
        return Images2;
    }

    public void setImages2(String Images2) {
        this.Images2 = Images2;
    }

    public String getLink2() {
        return Link2;
    }

    public void setLink2(String Link2) {
        this.Link2 = Link2;
    }

    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String InfoUrl) {
        this.InfoUrl = InfoUrl;
    }

    @Override
    public int getItemType() {
        // Parses NType on every call: "3" gives 3, which is TYPE_3, and "04" gives 4, TYPE_AD.
        // Integer.parseInt does not trim, so " 3" throws NumberFormatException, as do null, "" and
        // any non-numeric text.
        return Integer.parseInt(NType);
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }
}

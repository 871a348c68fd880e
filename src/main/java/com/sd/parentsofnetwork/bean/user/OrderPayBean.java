/*
 * Holds twenty-nine String fields with pass-through accessors; nothing is computed or checked
 * here, so any relation between fields holds only if the code that fills and reads the bean keeps
 * it. Five fields share names with fields of CouponBean, so moving a coupon's values in takes one
 * getter-to-setter call per field. It is Serializable with no declared serialVersionUID, so
 * changing the field list breaks reading copies serialized before the change.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * 课程订单付款
 *
 */
public class OrderPayBean implements Serializable {

    /**
     * The earlier setters take lower-case parameters and assign without this, while later ones use
     * the field's own name and need this; renaming a parameter in the first group to match its
     * field turns the assignment into a self-assignment that leaves the field null.
     */
    private String ParentName;
    private String ChildrenName;
    private String Phone;
    private String SchoolName;
    /**
     * Price and OldPrice are both plain text; nothing here ties one to the other or checks that
     * either parses as a number.
     */
    private String Price;
    private String ClassName;
    private String ClassId;
    private String SchoolId;
    /**
     * ClassType and ClassTypeName are set independently, as are SchoolId and SchoolName, so
     * changing one of a pair does not update the other.
     */
    private String ClassType;
    private String PayType;
    private String ClassTypeName;

    private String XueQi;

    /**
     * JiaoXueDianId and JiaoXueDianName have separate setters, so a caller changing the id must
     * also set the name to keep them matched.
     */
    private String JiaoXueDianId;
    private String ChildrenNianJi;
    private String ChildrenBanJi;
    /**
     * BanJi and ChildrenBanJi are distinct fields with their own accessors; setting one leaves the
     * other unchanged.
     */
    private String BanJi;
    private String JiaoXueDianName;

    private String OldPrice;
    /**
     * ProvinceId, CityId and CountyId are independent strings; no link between them is checked
     * here.
     */
    private String ProvinceId;
    private String CityId;
    private String CountyId;
    /**
     * CouponId, CouponPic, Threshold, Discount and Maximum match the CouponBean field names one
     * for one; nothing here clears the other four when CouponId is changed or set to null.
     */
    private String CouponId;
    private String CouponPic;
    private String Threshold;
    private String Discount;
    private String Maximum;
    /**
     * PayJiFen, UserJiFen and MaxUse are text with no bound enforced between them; any limit on
     * one relative to another has to be applied by the caller.
     */
    private String PayJiFen;//抵扣积分
    private String UserJiFen;//用户拥有的积分
    private String MaxUse;

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getChildrenName() {
        return ChildrenName;
    }

    public void setChildrenName(String childrenName) {
        ChildrenName = childrenName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassTypeName() {
        return ClassTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        ClassTypeName = classTypeName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getClassType() {
        return ClassType;
    }

    public void setClassType(String classType) {
        ClassType = classType;
    }

    public String getXueQi() {
        return XueQi;
    }

    public void setXueQi(String xueQi) {
        XueQi = xueQi;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getJiaoXueDianId() {
        return JiaoXueDianId;
    }

    public void setJiaoXueDianId(String JiaoXueDianId) {
        this.JiaoXueDianId = JiaoXueDianId;
    }

    public String getChildrenNianJi() {
        return ChildrenNianJi;
    }

    public void setChildrenNianJi(String ChildrenNianJi) {
        this.ChildrenNianJi = ChildrenNianJi;
    }

    public String getChildrenBanJi() {
        return ChildrenBanJi;
    }

    public void setChildrenBanJi(String ChildrenBanJi) {
        this.ChildrenBanJi = ChildrenBanJi;
    }

    public String getBanJi() {
        return BanJi;
    }

    public void setBanJi(String BanJi) {
        this.BanJi = BanJi;
    }

    public String getJiaoXueDianName() {
        return JiaoXueDianName;
    }

    public void setJiaoXueDianName(String JiaoXueDianName) {
        this.JiaoXueDianName = JiaoXueDianName;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String OldPrice) {
        this.OldPrice = OldPrice;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String ProvinceId) {
        this.ProvinceId = ProvinceId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getCountyId() {
        return CountyId;
    }

    public void setCountyId(String CountyId) {
        this.CountyId = CountyId;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String CouponId) {
        this.CouponId = CouponId;
    }

    public String getCouponPic() {
        return CouponPic;
    }

    public void setCouponPic(String CouponPic) {
        this.CouponPic = CouponPic;
    }

    public String getThreshold() {
        return Threshold;
    }

    public void setThreshold(String Threshold) {
        this.Threshold = Threshold;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String Discount) {
        this.Discount = Discount;
    }

    public String getMaximum() {
        return Maximum;
    }

    public void setMaximum(String Maximum) {
        this.Maximum = Maximum;
    }

    public String getPayJiFen() {
        return PayJiFen;
    }

    public void setPayJiFen(String PayJiFen) {
        this.PayJiFen = PayJiFen;
    }

    public String getUserJiFen() {
        return UserJiFen;
    }

    public void setUserJiFen(String UserJiFen) {
        this.UserJiFen = UserJiFen;
    }

    public String getMaxUse() {
        return MaxUse;
    }

    public void setMaxUse(String maxUse) {
        MaxUse = maxUse;
    }
}

/*
 * Serializable record of one order. Parent, child and phone are held as text, and school, class,
 * class type and JiaoXueDian each as an id plus a display name. Price, XueQi, PayType and the
 * grade and class numbers are ints. Accessors are plain and do no checking. An int that was never
 * set reads as 0 and a String as null, and a caller cannot tell that 0 apart from a real 0.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * 类描述：订单实体类
 */
public class OrderBean implements Serializable {
    /**
     * No setter trims or validates strings, so empty or null values pass straight through.
     */
    private String     ParentName;
    private String ChildrenName;
    private String Phone;
    private String SchoolName;          //学校名称
    private String ClassName;           //班级的名称
    private String ClassTypeName;      //班级类型名称
    private String Name;               //名称
    /**
     * Price is a whole int, so any fractional amount must be scaled or rounded by the caller
     * before setPrice.
     */
    private int Price;                  //总的价格
    /**
     * Each id here has a matching name string elsewhere in the class. Setting one does not update
     * the other, so callers must keep each pair consistent themselves.
     */
    private int ClassId;                //班级id
    private int SchoolId;               //学校id
    private int ClassType;              //班级类型 id
    private int XueQi;                  //学期
    private int PayType;                //支付方式
    private int JiaoXueDianId;
    private String JiaoXueDianName;
    /**
     * BanJi and ChildrenBanJi are separate ints, and neither setter touches the other.
     */
    private int BanJi; // 班级
    private int ChildrenNianJi;     //年级
    private int ChildrenBanJi;   //孩子班级

    public String getJiaoXueDianName() {
        return JiaoXueDianName;
    }

    /**
     * This parameter is lower-case and so does not hide the field, which is why no this. is needed
     * here.
     */
    public void setJiaoXueDianName(String jiaoXueDianName) {
        JiaoXueDianName = jiaoXueDianName;
    }

    /**
     * The parameter has the same capitalised name as the field and hides it. Without this. the
     * assignment would only write the parameter back to itself.
     */
    public void setParentName(String ParentName) {
        this.ParentName = ParentName;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setChildrenName(String ChildrenName) {
        this.ChildrenName = ChildrenName;
    }

    public String getChildrenName() {
        return ChildrenName;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
    public String getPhone() {
        return Phone;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassTypeName(String ClassTypeName) {
        this.ClassTypeName = ClassTypeName;
    }

    public String getClassTypeName() {
        return ClassTypeName;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
    public String getName() {
        return Name;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    /**
     * Returns 0 if setPrice was never called.
     */
    public int getPrice() {
        return Price;
    }

    public void setClassId(int ClassId) {
        this.ClassId = ClassId;
    }

    public int getClassId() {
        return ClassId;
    }

    public void setSchoolId(int SchoolId) {
        this.SchoolId = SchoolId;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public void setClassType(int ClassType) {
        this.ClassType = ClassType;
    }

    public int getClassType() {
        return ClassType;
    }

    public void setXueQi(int XueQi) {
        this.XueQi = XueQi;
    }

    public int getXueQi() {
        return XueQi;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }
    public int getPayType() {
        return PayType;
    }
    public void setJiaoXueDianId(int JiaoXueDianId) {
        this.JiaoXueDianId = JiaoXueDianId;
    }
    public int getJiaoXueDianId() {
        return JiaoXueDianId;
    }

    public void setChildrenNianJi(int ChildrenNianJi) {
        this.ChildrenNianJi = ChildrenNianJi;
    }
    public int getChildrenNianJi() {
        return ChildrenNianJi;
    }
    public void setChildrenBanJi(int ChildrenBanJi) {
        this.ChildrenBanJi = ChildrenBanJi;
    }
    public int getChildrenBanJi() {
        return ChildrenBanJi;
    }
    public void setBanJi(int BanJi) {
        this.BanJi = BanJi;
    }
    public int getBanJi() {
        return BanJi;
    }
}

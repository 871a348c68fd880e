/*
 * Holds the details gathered from a user (names, phone, school, class, class type, Name and a
 * total Price) through plain accessors, plus a one-line text form for logging. Unlike OrderBean it
 * does not implement Serializable. It therefore cannot be put into an Intent or Bundle as a
 * Serializable extra.
 */
package com.sd.parentsofnetwork.bean.user;

/**
 * 类描述：收集的数据信息类
 */
public class RuXueGetMessage {
    /**
     * Strings that were never set stay null, and no setter trims or checks its input.
     */
    private String ParentName;          //家长姓名
    private String ChildrenName;        //孩子名字
    private String Phone;               //号码
    private String SchoolName;          //学校名称
    private String ClassName;           //班级的名称
    private String ClassTypeName;      //班级类型名称
    private String Name;               //名称
    /**
     * Price reads as 0 until setPrice is called.
     */
    private int Price;                  //总的价格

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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    @Override
    public String toString() {
        // Puts every field on one line. A null string prints as ParentName='null' inside the
        // quotes, and Price prints without quotes, for example Price=0.
        return "RuXueGetMessage{" +
                "ParentName='" + ParentName + '\'' +
                ", ChildrenName='" + ChildrenName + '\'' +
                ", Phone='" + Phone + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", ClassTypeName='" + ClassTypeName + '\'' +
                ", Name='" + Name + '\'' +
                ", Price=" + Price +
                '}';
    }
}

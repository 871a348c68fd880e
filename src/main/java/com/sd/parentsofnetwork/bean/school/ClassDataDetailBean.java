/*
 * Carries the strings for one class's detail view: ids for the class and its teacher, an image, a
 * name, a memo and several count-like values. Each field has a plain getter and setter, none is
 * validated or derived, and a field that is never set stays null. The class is Serializable, so
 * the whole detail can be passed on as one object.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class ClassDataDetailBean implements Serializable {

    /**
     * Num, BanJiNum and UserNum are Strings, so callers must parse them before comparing or adding
     * them, and a null or non-numeric value makes that parse fail.
     */
    private String Num;
    private String TeaCherId;
    private String ClassId;
    private String ClassImg;
    private String ClassName;
    private String BanJiNum;
    private String ClassMemo;
    private String UserNum;
    /**
     * Unlike the other fields this one starts lower-case, yet its accessors are still getIsKan and
     * setIsKan.
     */
    private String isKan;

    public String getTeaCherId() {
        return TeaCherId;
    }

    public void setTeaCherId(String teaCherId) {
        TeaCherId = teaCherId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getClassImg() {
        return ClassImg;
    }

    public void setClassImg(String classImg) {
        ClassImg = classImg;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getBanJiNum() {
        return BanJiNum;
    }

    public void setBanJiNum(String banJiNum) {
        BanJiNum = banJiNum;
    }

    public String getClassMemo() {
        return ClassMemo;
    }

    public void setClassMemo(String classMemo) {
        ClassMemo = classMemo;
    }

    public String getUserNum() {
        return UserNum;
    }

    public void setUserNum(String userNum) {
        UserNum = userNum;
    }

    public String getIsKan() {
        return isKan;
    }

    public void setIsKan(String isKan) {
        this.isKan = isKan;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }
}

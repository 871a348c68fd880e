/*
 * Holds nine String values, ClassPic1 through ClassPic9, each with a getter and setter that store
 * and return the value as is, with no checks. Unlike the other beans here it does not implement
 * Serializable.
 */
package com.sd.parentsofnetwork.bean.medal;

public class ClassBadge {
    /**
     * The nine slots are separate fields rather than an array, so code that walks them in order
     * must call each numbered getter in turn, and there is no count or indexed access.
     */
    private String ClassPic1;
    private String ClassPic2;
    private String ClassPic3;
    private String ClassPic4;
    private String ClassPic5;
    private String ClassPic6;
    private String ClassPic7;
    private String ClassPic8;
    private String ClassPic9;

    public String getClassPic1() {
        return ClassPic1;
    }

    /**
     * Each parameter shadows its field, so every setter here relies on this.; without it the
     * assignment would hit only the parameter and the field would stay null.
     */
    public void setClassPic1(String ClassPic1) {
        this.ClassPic1 = ClassPic1;
    }

    public String getClassPic2() {
        return ClassPic2;
    }

    public void setClassPic2(String ClassPic2) {
        this.ClassPic2 = ClassPic2;
    }

    public String getClassPic3() {
        return ClassPic3;
    }

    public void setClassPic3(String ClassPic3) {
        this.ClassPic3 = ClassPic3;
    }

    public String getClassPic4() {
        return ClassPic4;
    }

    public void setClassPic4(String ClassPic4) {
        this.ClassPic4 = ClassPic4;
    }

    public String getClassPic5() {
        return ClassPic5;
    }

    public void setClassPic5(String ClassPic5) {
        this.ClassPic5 = ClassPic5;
    }

    public String getClassPic6() {
        return ClassPic6;
    }

    public void setClassPic6(String ClassPic6) {
        this.ClassPic6 = ClassPic6;
    }

    public String getClassPic7() {
        return ClassPic7;
    }

    public void setClassPic7(String ClassPic7) {
        this.ClassPic7 = ClassPic7;
    }

    public String getClassPic8() {
        return ClassPic8;
    }

    public void setClassPic8(String ClassPic8) {
        this.ClassPic8 = ClassPic8;
    }

    public String getClassPic9() {
        return ClassPic9;
    }

    public void setClassPic9(String ClassPic9) {
        this.ClassPic9 = ClassPic9;
    }
}

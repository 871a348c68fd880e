/*
 * Models one record of seven text fields plus a list of nested AnswerData entries, both classes
 * Serializable. The outer bean is filled through setters after the implicit constructor, and its
 * list is stored and returned by reference, not copied. AnswerData is a static nested class, so it
 * holds no link to an outer instance and can be created and serialized on its own. All accessors
 * in both classes store and return values as given, with null allowed everywhere.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询首页
 */

public class ZiXunData implements Serializable {

    /**
     * The outer class is Serializable, and AnswerData implements that interface too.
     */
    private String ZiXunId;
    /**
     * Teaid is spelled with lower-case i and d, and getTeaid and setTeaid follow that spelling.
     */
    private String Teaid;

    private String ZiXunInfo;
    private String NickName;
    private String TouXiang;
    private String RZPicName;
    private String Specialty;

    /**
     * Declared as the List interface, so serializing this bean succeeds only if the stored list
     * object is itself Serializable, as java.util.ArrayList is. Every element must also be an
     * AnswerData or null.
     */
    private List<ZiXunData.AnswerData> ZiXunAnswerData;


    public String getTeaid() {
        return Teaid;
    }

    public void setTeaid(String teaid) {
        Teaid = teaid;
    }

    public String getZiXunId() {
        return ZiXunId;
    }

    public void setZiXunId(String ziXunId) {
        ZiXunId = ziXunId;
    }

    public String getZiXunInfo() {
        return ZiXunInfo;
    }

    public void setZiXunInfo(String ziXunInfo) {
        ZiXunInfo = ziXunInfo;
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

    public String getRZPicName() {
        return RZPicName;
    }

    public void setRZPicName(String RZPicName) {
        this.RZPicName = RZPicName;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String specialty) {
        Specialty = specialty;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean. It returns null if the setter was never called.
     */
    public List<ZiXunData.AnswerData> getZiXunAnswerData() {
        return ZiXunAnswerData;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here. Passing null
     * clears it.
     */
    public void setZiXunAnswerData(List<ZiXunData.AnswerData> ziXunAnswerData) {
        ZiXunAnswerData = ziXunAnswerData;
    }

    /**
     * Because the class is static, it can be built with new ZiXunData.AnswerData() without an
     * outer ZiXunData. It also serializes without pulling an outer instance along.
     */
    public static class AnswerData implements Serializable {

        private String AnswerInfo;

        private String CreateDt;

        private String TouXiang;

        private String DZNum;

        private String IsDZ;

        private String PLNum;

        private String UName;

        private String ShiChang;

        private String TingCount;

        /**
         * The ten fields of this class are Strings, all null until set. DZNum, PLNum and TingCount
         * are held as text, so the class never increments or validates them.
         */
        private String ZiXunAnswerId;

        public String getShiChang() {
            return ShiChang;
        }

        public void setShiChang(String shiChang) {
            ShiChang = shiChang;
        }

        public String getTouXiang() {
            return TouXiang;
        }

        public void setTouXiang(String touXiang) {
            TouXiang = touXiang;
        }

        public String getZiXunAnswerId() {
            return ZiXunAnswerId;
        }

        public void setZiXunAnswerId(String ziXunAnswerId) {
            ZiXunAnswerId = ziXunAnswerId;
        }

        public String getAnswerInfo() {
            return AnswerInfo;
        }

        public void setAnswerInfo(String answerInfo) {
            AnswerInfo = answerInfo;
        }

        public String getCreateDt() {
            return CreateDt;
        }

        public void setCreateDt(String createDt) {
            CreateDt = createDt;
        }

        public String getDZNum() {
            return DZNum;
        }

        public void setDZNum(String DZNum) {
            // this. is needed here and in setPLNum and setUName, because each parameter has the
            // field's exact name.
            this.DZNum = DZNum;
        }

        public String getIsDZ() {
            return IsDZ;
        }

        public void setIsDZ(String isDZ) {
            IsDZ = isDZ;
        }

        public String getPLNum() {
            return PLNum;
        }

        public void setPLNum(String PLNum) {
            this.PLNum = PLNum;
        }

        public String getUName() {
            return UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public String getTingCount() {
            return TingCount;
        }

        public void setTingCount(String tingCount) {
            TingCount = tingCount;
        }
    }
}

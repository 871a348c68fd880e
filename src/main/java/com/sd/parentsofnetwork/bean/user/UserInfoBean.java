/*
 * Holds status and message strings plus seven lists, UserData, DiQuData, NianJiData, BanJiData,
 * SchollData, YiXuanData and IsBao, whose element types are three nested static classes and three
 * bean types from another package. Every list accessor stores or returns the reference itself, so
 * changing a returned list changes the bean, and a list that was never set reads as null rather
 * than empty. toString covers status, message and six of the lists but not IsBao; elements print
 * through their own toString, which YiXuanDataBean is the only nested class to override.
 */
package com.sd.parentsofnetwork.bean.user;

import com.sd.parentsofnetwork.bean.home.AreaBean;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.bean.home.SchoolBean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable{

    /**
     * Both are plain strings; nothing in this class interprets status or checks message.
     */
    private String status;
    private String message;

    /**
     * An empty list and a null list are different states here, and getUserData returns whichever
     * was stored.
     */
    private List<UserDataBean> UserData;

    private List<AreaBean> DiQuData;

    /**
     * NianJiData and BanJiData share the DictionaryBean element type, so only the field, not the
     * element type, tells their contents apart.
     */
    private List<DictionaryBean> NianJiData;

    private List<DictionaryBean> BanJiData;

    /**
     * The field keeps the spelling SchollData and its accessors are getSchollData and
     * setSchollData; renaming one without the others breaks the getter and setter pairing.
     */
    private List<SchoolBean> SchollData;

    private List<YiXuanDataBean> YiXuanData;
    /**
     * The list field IsBao shares its name with the String field inside each BaoMingBean, so
     * getIsBao here returns the list while getIsBao on an element returns text.
     */
    private List<BaoMingBean> IsBao;
    public List<BaoMingBean> getIsBao() {
        return IsBao;
    }

    public void setIsBao(List<BaoMingBean> IsBao) {
        this.IsBao = IsBao;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<UserDataBean> getUserData() {
        return UserData;
    }

    public void setUserData(List<UserDataBean> UserData) {
        this.UserData = UserData;
    }

    public List<AreaBean> getDiQuData() {
        return DiQuData;
    }

    public void setDiQuData(List<AreaBean> DiQuData) {
        this.DiQuData = DiQuData;
    }

    public List<DictionaryBean> getNianJiData() {
        return NianJiData;
    }

    public void setNianJiData(List<DictionaryBean> NianJiData) {
        this.NianJiData = NianJiData;
    }

    public List<DictionaryBean> getBanJiData() {
        return BanJiData;
    }

    public void setBanJiData(List<DictionaryBean> BanJiData) {
        this.BanJiData = BanJiData;
    }

    public List<SchoolBean> getSchollData() {
        return SchollData;
    }

    public void setSchollData(List<SchoolBean> SchollData) {
        this.SchollData = SchollData;
    }

    public List<YiXuanDataBean> getYiXuanData() {
        return YiXuanData;
    }

    public void setYiXuanData(List<YiXuanDataBean> YiXuanData) {
        this.YiXuanData = YiXuanData;
    }

    @Override
    public String toString() {
        // Concatenation turns null fields into the text null instead of throwing, so with status
        // "1" and everything else unset the result begins UserInfoBean{status='1', message='null',
        // UserData=null; a standard list prints its elements in brackets using each element's
        // toString.
        return "UserInfoBean{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", UserData=" + UserData +
                ", DiQuData=" + DiQuData +
                ", NianJiData=" + NianJiData +
                ", BanJiData=" + BanJiData +
                ", SchollData=" + SchollData +
                ", YiXuanData=" + YiXuanData +
                '}';
    }

    /**
     * These nested beans are static, so they can be built without an outer instance. They are
     * Serializable, like the outer class, so Java serialization of a filled UserInfoBean
     * includes them.
     */
    public static class UserDataBean implements Serializable {
        /**
         * Fourteen String fields, each null until set; none is checked or derived from another.
         */
        private String ChildrenName;
        private String TouXiang;
        private String NickName;
        private String Name;
        private String QQ;
        /**
         * Sex and ChildSex are separate fields with separate accessors; setting one never changes
         * the other.
         */
        private String Sex;
        private String Phone;
        private String Address;
        private String ClassId;
        private String ClassName;
        private String XueXiao;
        /**
         * Its accessors are named getCSex and setCSex rather than after the field, so a tool
         * working from getter and setter names sees a property CSex, while anything reading fields
         * directly sees ChildSex.
         */
        private String ChildSex;
        /**
         * These single strings are distinct from the outer class's NianJiData and BanJiData lists;
         * nothing copies values between them.
         */
        private String NianJi;
        private String BanJi;

        public String getChildrenName() {
            return ChildrenName;
        }

        /**
         * Setters with lower-case parameters assign without this, while those whose parameter
         * matches the field name use this to avoid assigning the parameter to itself.
         */
        public void setChildrenName(String childrenName) {
            ChildrenName = childrenName;
        }

        public String getCSex() {
            return ChildSex;
        }

        public void setCSex(String CSex) {
            this.ChildSex = CSex;
        }

        public String getNianJi() {
            return NianJi;
        }

        public void setNianJi(String nianJi) {
            NianJi = nianJi;
        }

        public String getBanJi() {
            return BanJi;
        }

        public void setBanJi(String banJi) {
            BanJi = banJi;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getXueXiao() {
            return XueXiao;
        }

        public void setXueXiao(String xueXiao) {
            XueXiao = xueXiao;
        }

        public String getClassId() {
            return ClassId;
        }

        public void setClassId(String classId) {
            ClassId = classId;
        }

        public String getTouXiang() {
            return TouXiang;
        }

        public void setTouXiang(String TouXiang) {
            this.TouXiang = TouXiang;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }
    }



    /**
     * Xian, Shi and Sheng pair with XianName, ShiName and ShengName, and XueXiaoId and NianJiId
     * pair with XueXiaoName and NianJiName; each field is set on its own, so nothing keeps a name
     * in step with its partner.
     */
    public static class YiXuanDataBean implements Serializable {

        private String Xian;
        private String XueXiaoId;
        private String NianJiId;
        private String Shi;
        private String Sheng;
        private String XianName;
        private String ShiName;
        private String ShengName;
        private String XueXiaoName;
        private String NianJiName;

        public String getXian() {
            return Xian;
        }

        public void setXian(String Xian) {
            this.Xian = Xian;
        }

        public String getXueXiaoId() {
            return XueXiaoId;
        }

        public void setXueXiaoId(String XueXiaoId) {
            this.XueXiaoId = XueXiaoId;
        }

        public String getNianJiId() {
            return NianJiId;
        }

        public void setNianJiId(String NianJiId) {
            this.NianJiId = NianJiId;
        }

        public String getShi() {
            return Shi;
        }

        public void setShi(String Shi) {
            this.Shi = Shi;
        }

        public String getSheng() {
            return Sheng;
        }

        public void setSheng(String Sheng) {
            this.Sheng = Sheng;
        }

        public String getXianName() {
            return XianName;
        }

        public void setXianName(String XianName) {
            this.XianName = XianName;
        }

        public String getShiName() {
            return ShiName;
        }

        public void setShiName(String ShiName) {
            this.ShiName = ShiName;
        }

        public String getShengName() {
            return ShengName;
        }

        public void setShengName(String ShengName) {
            this.ShengName = ShengName;
        }

        public String getXueXiaoName() {
            return XueXiaoName;
        }

        public void setXueXiaoName(String XueXiaoName) {
            this.XueXiaoName = XueXiaoName;
        }

        public String getNianJiName() {
            return NianJiName;
        }

        public void setNianJiName(String NianJiName) {
            this.NianJiName = NianJiName;
        }

        @Override
        public String toString() {
            // Prints all ten fields in declaration order, each wrapped in quotes, so an unset
            // field appears as Xian='null', which looks the same as a field holding the text null.
            return "YiXuanDataBean{" +
                    "Xian='" + Xian + '\'' +
                    ", XueXiaoId='" + XueXiaoId + '\'' +
                    ", NianJiId='" + NianJiId + '\'' +
                    ", Shi='" + Shi + '\'' +
                    ", Sheng='" + Sheng + '\'' +
                    ", XianName='" + XianName + '\'' +
                    ", ShiName='" + ShiName + '\'' +
                    ", ShengName='" + ShengName + '\'' +
                    ", XueXiaoName='" + XueXiaoName + '\'' +
                    ", NianJiName='" + NianJiName + '\'' +
                    '}';
        }
    }
    /**
     * Wraps one String IsBao and is the element type of the outer IsBao list; it defines no
     * toString, so its elements would print as default object identities.
     */
    public static class BaoMingBean implements Serializable {
        private String IsBao;

        public String getIsBao() {
            return IsBao;
        }

        /**
         * The lower-case parameter does not shadow the field, so the assignment needs no this.
         */
        public void setIsBao(String isBao) {
            IsBao = isBao;
        }
    }
}

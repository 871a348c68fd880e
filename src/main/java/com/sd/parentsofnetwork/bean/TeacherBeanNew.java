/*
 * Record of ten strings with pass-through getters and setters, plus isVip, which derives an int
 * from IsTeaCher; it does not implement Serializable. Counts such as GuanZhuNum and JieDaNum are
 * kept as text. RZPicName is declared but absent from the sample, so it may stay null after
 * filling.
 */
package com.sd.parentsofnetwork.bean;

public class TeacherBeanNew {

    /**
     * IsTeaCher : 1
     * TouXiang : faeaf
     * GuanZhuNum : 0
     * IsGZ : 符号
     * Specialty : 无
     * JianJie : 120
     * JieDaNum : daefef
     * TeaCherId : aad032a1db8d407fb40d8f22a701d4ff
     */

    private String IsTeaCher;
    private String TeaCherName;
    private String TouXiang;
    /**
     * Count stored as text; parse it before adding or comparing, e.g. "0" in the sample.
     */
    private String GuanZhuNum;
    private String IsGZ;
    private String Specialty;
    private String JianJie;
    private String RZPicName;
    private String JieDaNum;
    private String TeaCherId;

    public String getIsTeaCher() {
        return IsTeaCher;
    }

    public void setIsTeaCher(String IsTeaCher) {
        this.IsTeaCher = IsTeaCher;
    }

    /**
     * Returns 0 only when IsTeaCher is exactly "1"; any other text, such as " 1" or "0", and also
     * null gives 4. Calling equals on the literal means a null field cannot throw here.
     */
    public int isVip() {
        if ("1".equals(getIsTeaCher())) return 0;
        else return 4;
    }

    public String getTeaCherName() {
        return TeaCherName;
    }

    public void setTeaCherName(String TeaCherName) {
        this.TeaCherName = TeaCherName;
    }

    public String getTouXiang() {
        return TouXiang;
    }

    public void setTouXiang(String TouXiang) {
        this.TouXiang = TouXiang;
    }

    public String getGuanZhuNum() {
        return GuanZhuNum;
    }

    public void setGuanZhuNum(String GuanZhuNum) {
        this.GuanZhuNum = GuanZhuNum;
    }

    public String getIsGZ() {
        return IsGZ;
    }

    public void setIsGZ(String IsGZ) {
        this.IsGZ = IsGZ;
    }

    public String getSpecialty() {
        return Specialty;
    }

    public void setSpecialty(String Specialty) {
        this.Specialty = Specialty;
    }

    public String getJianJie() {
        return JianJie;
    }

    public void setJianJie(String JianJie) {
        this.JianJie = JianJie;
    }

    public String getRZPicName() {
        return RZPicName;
    }

    public void setRZPicName(String RZPicName) {
        this.RZPicName = RZPicName;
    }

    public String getJieDaNum() {
        return JieDaNum;
    }

    public void setJieDaNum(String JieDaNum) {
        this.JieDaNum = JieDaNum;
    }

    public String getTeaCherId() {
        return TeaCherId;
    }

    public void setTeaCherId(String TeaCherId) {
        this.TeaCherId = TeaCherId;
    }
}

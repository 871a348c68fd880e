/*
 * Holds five String fields with pass-through accessors and no validation, so unset fields read as
 * null. It does not implement Serializable, so Java serialization of an instance, alone or inside
 * a serializable container, throws NotSerializableException.
 */
package com.sd.parentsofnetwork.bean.user;

public class IntegralBean {

    private String AccountLogId;
    private String Title;
    private String Credit;
    /**
     * IsLook is text rather than a boolean, so callers compare strings instead of testing a flag.
     */
    private String IsLook;
    private String CreateDt;

    public String getAccountLogId() {
        return AccountLogId;
    }

    public void setAccountLogId(String AccountLogId) {
        this.AccountLogId = AccountLogId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String Credit) {
        this.Credit = Credit;
    }

    public String getIsLook() {
        return IsLook;
    }

    public void setIsLook(String IsLook) {
        this.IsLook = IsLook;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String CreateDt) {
        this.CreateDt = CreateDt;
    }
}

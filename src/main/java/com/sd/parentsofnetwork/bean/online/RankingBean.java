/*
 * Carries one ranking result: a status and message pair, the details of one person, and a list of
 * OnLinedataBean entries, each holding its own id, nickname, picture and total-time strings. Every
 * value is a String reached only through its getter and setter, with nothing computed or checked,
 * so a field that is never set stays null. Unlike the school beans in this document, neither class
 * here implements Serializable.
 */
package com.sd.parentsofnetwork.bean.online;

import java.util.List;

public class RankingBean {

    private String status;
    private String message;
    private String PersonId;
    private String PersonName;
    private String PersonUrl;
    private String PersonTime;
    /**
     * The setter stores the caller's list reference and the getter hands that same object back, so
     * changes made through either side show up in the bean; the field is null until setOnLinedata
     * is called.
     */
    private List<OnLinedataBean> OnLinedata;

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

    public String getPersonId() {
        return PersonId;
    }

    public void setPersonId(String PersonId) {
        this.PersonId = PersonId;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String PersonName) {
        this.PersonName = PersonName;
    }

    public String getPersonUrl() {
        return PersonUrl;
    }

    public void setPersonUrl(String PersonUrl) {
        this.PersonUrl = PersonUrl;
    }

    public String getPersonTime() {
        return PersonTime;
    }

    public void setPersonTime(String PersonTime) {
        this.PersonTime = PersonTime;
    }

    public List<OnLinedataBean> getOnLinedata() {
        return OnLinedata;
    }

    public void setOnLinedata(List<OnLinedataBean> OnLinedata) {
        this.OnLinedata = OnLinedata;
    }

    /**
     * Declared static, so entries can be built and filled on their own without an enclosing
     * RankingBean instance.
     */
    public static class OnLinedataBean {

        private String OnLineId;
        private String NickName;
        private String PicUrl;
        private String ToTalTime;

        public String getOnLineId() {
            return OnLineId;
        }

        public void setOnLineId(String OnLineId) {
            this.OnLineId = OnLineId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getToTalTime() {
            return ToTalTime;
        }

        public void setToTalTime(String ToTalTime) {
            this.ToTalTime = ToTalTime;
        }
    }
}

/*
 * Read-only user entry shared by two replies. Every value is text, so Account must be parsed
 * before points are compared or added.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * A user as the clock-in lists (key "StarList") and the points page (key "UserInfo") send it.
 * Account is the user's points, held as text; PayType "1" marks a paying member; MainUidType is
 * passed on to the friend page as its main type.
 */
public class UserBean implements Serializable {
    private String Uid;
    private String NickName;
    private String UserPic;
    /**
     * Text such as "120"; parse it before any arithmetic.
     */
    private String Account;
    private String MainUidType;
    /**
     * Compare it with "1"; any other value, or null when absent, means not a paying member.
     */
    private String PayType;

    public String getUid() {
        return Uid;
    }

    public String getNickName() {
        return NickName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public String getAccount() {
        return Account;
    }

    public String getMainUidType() {
        return MainUidType;
    }

    public String getPayType() {
        return PayType;
    }
}

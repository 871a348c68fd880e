/*
 * Registration reply: BaseBean's status and message plus the new account in data, which stays null
 * when the reply has none.
 */
package com.sd.parentsofnetwork.bean.user;

import com.sd.parentsofnetwork.bean.BaseBean;

/**
 * Reply of UserReg.ashx. status 1 = registered, -1 empty parameter, -2 phone already registered,
 * -3 unknown invite code, -4 code expired, -5 wrong code, -6 bad parameter; data holds the new
 * user's Uid and UserName.
 */
public class RegisterBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Same two fields as LoginBean.DataBean, so after signing in or registering the client holds a
     * Uid and a UserName either way.
     */
    public static class DataBean {
        private String Uid;
        private String UserName;

        public String getUid() {
            return Uid;
        }

        public String getUserName() {
            return UserName;
        }
    }
}

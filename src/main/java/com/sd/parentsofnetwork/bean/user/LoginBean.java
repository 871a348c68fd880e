/*
 * Sign-in reply: BaseBean's numeric status and message plus data, which stays null when the reply
 * has no data key.
 */
package com.sd.parentsofnetwork.bean.user;

import com.sd.parentsofnetwork.bean.BaseBean;

/**
 * Reply of UserLogin.ashx and WXAndQQUserReg.ashx. status 1 = signed in, -1 empty parameter,
 * -2 wrong user name or password, -3 bad parameter; data holds the user's Uid and UserName.
 */
public class LoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Same two fields as RegisterBean.DataBean but a separate class, so an instance of one cannot
     * be used as the other.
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

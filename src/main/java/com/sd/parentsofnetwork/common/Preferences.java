/*
 * Wraps one private SharedPreferences file as a single object holding the user's sign-in and app
 * state. init must run first; getInstance throws until it has. Each getter returns a fixed default
 * when its key is absent. Each setter writes with apply, which updates the in-memory values at
 * once and saves them to disk in the background.
 */
package com.sd.parentsofnetwork.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 用户偏好设置：登录的 uid、报名状态、昵称、记住的账号密码等
 * <p>
 * The values live in the SharedPreferences file named "UID" (Constants.KEY_UID), and the uid
 * under the key "uid", which is where the order lists (QuanBu, WeiFuKuan, YiFuKuan) read it back.
 * MainApplication.onCreate calls {@link #init(Context)} before anything reads a value.
 */
public class Preferences {

    private static final String KEY_UID = "uid";
    private static final String KEY_BAO_MING = "baoMing";
    private static final String KEY_NICK_NAME = "nickName";
    private static final String KEY_MSG_NUM = "msgNum";
    private static final String KEY_SCHULTE = "schulte";
    private static final String KEY_USER_PHONE = "userPhone";
    private static final String KEY_USER_PWD = "userPwd";
    private static final String KEY_CUSTOMER_ACCOUNT = "customerAccount";
    private static final String KEY_USER_NAME = "userName";

    /** Same as Constants.KEY_UID. */
    private static final String FILE_NAME = "UID";

    /** Same as Constants.DEFAULT_CUSTOMER_ACCOUNT. */
    private static final String DEFAULT_CUSTOMER_ACCOUNT = "YOUR_KEFU_IM_ACCOUNT";

    private static Preferences instance;

    private final SharedPreferences sp;

    private Preferences(Context context) {
        // Taking the application context means the instance does not keep the Activity or Service
        // that was passed in alive.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Opens the preferences of the application the context belongs to; called from MainApplication.onCreate. */
    public static synchronized void init(Context context) {
        // Each call replaces the instance. Any instance cached earlier still reads and writes the
        // same named file.
        instance = new Preferences(context);
    }

    /** The instance made by {@link #init(Context)}. */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Preferences.init has not been called");
        }
        return instance;
    }

    /** The signed-in user's id; "0" when nobody is signed in. */
    public String getUid() {
        // A stored "0" cannot be told apart from nobody being signed in.
        return sp.getString(KEY_UID, "0");
    }

    public void setUid(String uid) {
        sp.edit().putString(KEY_UID, uid).apply();
    }

    /** Whether the user has enrolled ("0" = not enrolled, the default). */
    public String getBaoMing() {
        return sp.getString(KEY_BAO_MING, "0");
    }

    /** Stores the enrolment state read by {@link #getBaoMing()}. */
    public void setBaomMing(String baoMing) {
        sp.edit().putString(KEY_BAO_MING, baoMing).apply();
    }

    /** The signed-in user's nickname; "" when unknown. */
    public String getNickName() {
        return sp.getString(KEY_NICK_NAME, "");
    }

    public void setNickName(String nickName) {
        sp.edit().putString(KEY_NICK_NAME, nickName).apply();
    }

    /** Number of unread messages. */
    public int getMsgNum() {
        // Returns 0 when nothing has been stored.
        return sp.getInt(KEY_MSG_NUM, 0);
    }

    public void setMsgNum(int msgNum) {
        sp.edit().putInt(KEY_MSG_NUM, msgNum).apply();
    }

    /** How many times the Schulte game was entered. */
    public int getSchulte() {
        // Returns 0 before the first setSchulte.
        return sp.getInt(KEY_SCHULTE, 0);
    }

    public void setSchulte(int times) {
        sp.edit().putInt(KEY_SCHULTE, times).apply();
    }

    /** The remembered login name; "" when none. */
    public String getUserPhone() {
        return sp.getString(KEY_USER_PHONE, "");
    }

    public void setUserPhone(String userPhone) {
        sp.edit().putString(KEY_USER_PHONE, userPhone).apply();
    }

    /** The remembered login password; "" when none. */
    public String getUserPwd() {
        return sp.getString(KEY_USER_PWD, "");
    }

    public void setUserPwd(String userPwd) {
        sp.edit().putString(KEY_USER_PWD, userPwd).apply();
    }

    /** The customer-service IM account to chat with; Constants.DEFAULT_CUSTOMER_ACCOUNT unless stored. */
    public String getCustomerAccount() {
        // The default applies only until a value is stored under KEY_CUSTOMER_ACCOUNT; nothing in
        // this class stores one.
        return sp.getString(KEY_CUSTOMER_ACCOUNT, DEFAULT_CUSTOMER_ACCOUNT);
    }

    /**
     * This device's guest name, used for the customer-service account of a visitor who is not
     * signed in. Made once (12 lower-case hex digits) and kept, so the visitor keeps one account.
     */
    public synchronized String getUserName() {
        // An empty value means no guest name has been made yet on this device.
        String name = sp.getString(KEY_USER_NAME, "");
        if (name.length() == 0) {
            // UUID.toString gives 36 characters in groups of 8-4-4-4-12 lower-case hex digits.
            // Removing the four dashes leaves 32 digits, and the first 12 (the first group and the
            // second) are kept.
            name = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            // Stored at once, so later calls return the same name. Because the method is
            // synchronized, two threads cannot each make a different name.
            sp.edit().putString(KEY_USER_NAME, name).apply();
        }
        return name;
    }
}

/*
 * Shared string keys and int codes for the chat layer: broadcast action names, message-attribute
 * keys, account status strings, user-profile keys and chat type codes. Writers and readers must
 * use the same constant, so changing a value here changes what both sides see. Older data stored
 * under the old string would then no longer match.
 */
package com.hyphenate.helpdesk.easeui;

public class Constant {
    /**
     * action contacklist is changed
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**
     * action group list is changed
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";


    /**
     * add for video call start
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    /**
     * Each MESSAGE_ATTR key names an extra attribute on a chat message. Code that reads the
     * attribute finds it only under exactly this string.
     */
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    /**
     * end add for video call
     */

    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * The three account strings are all distinct, so a receiver can tell them apart with a plain
     * equals check.
     */
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACCOUNT_CONFLICT = "conflict";

    /**
     * USER_ID ("ChatUserId") and EXTRA_USER_ID ("userId") are different keys, so a value put under
     * one is not found under the other.
     */
    public static final String USER_NAME="ChatUserNick";
    public static final String USER_ID="ChatUserId";
    public static final String HEAD_IMAGE_URL="ChatUserPic";
    public static final String HX_CURRENT_USER_ID="hx_current_user_id";

    /*
     add for chat room msg start
     */
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    /**
     * Value stored in the em_at_list attribute in place of a list of names. Compare it
     * case-sensitively, since "all" in lower case would not match.
     */
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
    /*
     * end for chat room msg
     */


/*--------------------------------------------------------------------------*/
    /**
     * ---------------------------以下SP起头部分为需保存数据名-----------------------------------------
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    /**
     * NEW_FRIENDS_USERNAME through CHAT_ROBOT share the item_ prefix but differ after it, so each
     * fixed entry has its own identifier.
     */
    public static final String EXTRA_USER_ID = "userId";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";//申请与通知
    public static final String GROUP_USERNAME = "item_groups";//群组
    public static final String CHAT_ROOM = "item_chatroom";//聊天室
    public static final String CHAT_ROBOT = "item_robots";//机器人

   /**
    * The OBJECT_* keys are a separate set from USER_NAME, USER_ID and HEAD_IMAGE_URL. Both sets of
    * values can therefore be held side by side without overwriting each other.
    */
   public static final String OBJECT_USERID="objectUserid";
   public static final String OBJECT_USER_NAME="objectUserName";
   public static final String OBJECT_USER_SEX="objectUserSex";
   public static final String OBJECT_HEAD_IMAGE_URL="objectHeadImageUrl";
    public static final String SEX = "sex";
    /**
     * ---------------------------以上SP起头部分为需保存数据名-----------------------------------------
     */

    /**--------------------------以下为 指定 常量 --------------------------*/
    public static final int CHATTYPE_SINGLE = 1;   //单聊：值为1
    /**
     * Chat types are 1, 2 and 3. An unset int field reads as 0, which matches none of them, so
     * code switching on these needs its own default branch.
     */
    public static final int CHATTYPE_GROUP = 2;//群聊：值为2
    public static final int CHATTYPE_CHATROOM = 3;// 聊天室:值为3

}

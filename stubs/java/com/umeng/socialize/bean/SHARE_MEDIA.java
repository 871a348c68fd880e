/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the platforms the app shares to or signs in with.
 */
package com.umeng.socialize.bean;

/**
 * Only five platforms here; the SDK's enum lists more, such as SINA.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    QQ,
    QZONE
}

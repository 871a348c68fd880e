/*
 * Serializable push-message record: public string fields with no accessors or logic, plus
 * constants holding the text expected in Type. Which id fields carry values depends on the type,
 * as the constant comments list.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

/**
 * 推送消息实体
 */

public class JPushMsg implements Serializable{
    public static final String TYPE_POST_Z = "帖子评论";//Type : 帖子评论:NewsId-帖子ID
    public static final String TYPE_POST_PL = "帖子点赞";//Type : 帖子点赞:NewsId-帖子ID
    public static final String TYPE_CLOCK_Z = "打卡日记点赞";//Type : 打卡日记点赞:SignId-打卡记录ID，PId-点赞人ID
    public static final String TYPE_CLOCK_PL = "打卡日记评论";//Type : 打卡日记评论:SignId-打卡记录ID，PId-评论人ID
    public static final String TYPE_JRXZ = "今日新知";
    public static final String TYPE_YFTT = "义方头条";
    public static final String TYPE_COURSE = "课程推送";
    public static final String TYPE_FOCUS = "关注动态";
    public static final String TYPE_SYSTEM = "系统消息";
    public static final String TYPE_GROW="成长经验";



    /**
     * Compare against the TYPE_ constants with equals, not ==, since values built from received
     * data are distinct String objects.
     */
    public String Type;
    public String CourseId;//课程Id
    public String NewsId;//推送课程Id（课程，帖子，专栏）任务Id
    public String SignId;//打卡记录ID
    public String PId;//点赞人ID
    public String DictionaryId;
    public String PostId;
    public String ThemeId;
    public String MessageId;


}

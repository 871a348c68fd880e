package com.sd.parentsofnetwork.common;

/**
 * 服务器返回的状态码
 */
public class ResultCode {
    /**
     * 成功
     */
    public static final int SUCCESS = 1;
    /**
     * 参数错误
     */
    public static final int ParameError = -1;
    /**
     * 签名错误
     */
    public static final int SignError = -2;
    /**
     * 使用错误方法错误
     */
    public static final int UseWrongMethod = -20;

    /**
     * 服务器错误
     */
    public static final int ServerError = -21;
    /**
     * 服务器处理数据为空
     */
    public static final int DataNull = -22;


}

/*
 * Holds the shared broadcast action names the download service and its screens exchange.
 */
package com.sd.parentsofnetwork.service;

public class ServiceUtil {
    /** 发送到service用的广播 */
    public static final String serviceAction = "serviceAction";
    /** 发送到activity用的广播 */
    public static final String activityAction = "activityAction";
}

/*
 * Keeps one registry of chat robots for the whole process, keyed by user name. getInstance builds
 * the single instance lazily under a lock. getRobotList returns the live map, not a copy, so
 * anything put into it is seen by every later caller.
 */
package com.sd.parentsofnetwork.common;

import com.sd.parentsofnetwork.domain.RobotUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 环信客服 / EaseUI 的帮助类
 * <p>
 * Holds the chat robots known to the app, by user name (lower case, as RobotUser keeps it). The
 * chat screen asks it whether the user it talks to is a robot.
 */
public class HxEaseuiHelper {

    private static HxEaseuiHelper instance;

    /**
     * Final and never replaced, so a map reference handed out earlier stays valid.
     */
    private final Map<String, RobotUser> robotList = new HashMap<>();

    private HxEaseuiHelper() {
    }

    /**
     * Synchronized so that two first callers on different threads cannot each build an instance.
     */
    public static synchronized HxEaseuiHelper getInstance() {
        if (instance == null) {
            instance = new HxEaseuiHelper();
        }
        return instance;
    }

    /** The robots by user name; empty until robots are added to it. */
    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }
}

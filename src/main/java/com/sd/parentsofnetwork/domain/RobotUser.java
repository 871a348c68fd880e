/*
 * Contact entry for a robot; the username is lowercased before EaseUser receives it.
 */
package com.sd.parentsofnetwork.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人进行存储 在联系人列表里面的功能
 */
public class RobotUser extends EaseUser {
    public RobotUser(String username){
        // A null username throws NullPointerException here, before the superclass constructor
        // runs.
        super(username.toLowerCase());
    }
}

/*
 * Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): a chat user with nick and avatar.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    /**
     * Unlike EaseUI's EaseUser, this stub has no getters, so nick and avatar are never read back.
     */
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

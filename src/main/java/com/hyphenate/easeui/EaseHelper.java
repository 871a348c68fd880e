/*
 * Callback contract that a chat screen uses to hand decisions to the host app. It asks the app for
 * a custom row provider and lets it add its own attributes to each new message. It also reports
 * clicks on extend-menu items, message bubbles and avatars, and requests to open chat details. The
 * boolean callbacks let the implementer choose whether default handling goes on.
 */
package com.hyphenate.easeui;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * The two boolean returns read in opposite directions: for onExtendMenuItemClick true means carry
 * on and send, while for onMessageBubbleClick true means stop any further handling.
 */
public interface EaseHelper {
    /**
     * set {@link EaseCustomChatRowProvider}
     *
     * @return
     */
    EaseCustomChatRowProvider onSetCustomChatRowProvider();

    /**
     * 当第一次创建EMMessage对象时,可以使用此方法给此消息添加自定义属性
     * set custom attributes when first create EMMessage and can add your attributes to message
     *
     * @param message
     */
    void onSetMessageAttributes(EMMessage message);

    /**
     * 当点击扩展菜单的条目时执行此方法
     * called when click extend menu item
     *
     * @param itemId
     * @param view
     * @return true continue send message to server, false do nothing
     */
    boolean onExtendMenuItemClick(int itemId, View view);

    /**
     * 当点击消息气泡时执行此方法
     * called when click message bubble
     *
     * @param message
     * @return true: don`t handle message any more;
     *         false: will continue handle message
     */
    boolean onMessageBubbleClick(EMMessage message);

    /**
     * 当长按消息气泡时执行此方法
     * called when long pressed message bubble
     *
     * @param message
     */
    void onMessageBubbleLongClick(EMMessage message);

    /**
     * 点击用户头像时执行此方法
     * called when click user avatar
     *
     * @param username
     */
    void onAvatarClick(String username);

    /**
     * 长按用户头像时执行此方法
     * called when long pressed user avatar
     *
     * @param username
     */
    void onAvatarLongClick(String username);

    /**
     * 进入聊天详情
     * turn to chat settings activity
     */
    void onEnterToChatDetails();

}

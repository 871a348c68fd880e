/*
 * Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): rows of the app's own message types.
 * getCustomChatRowType answers 0 for a message it does not show itself, else 1..getCustomChatRowTypeCount().
 */
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {

    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    /** The row for message, or null to show it as a plain message. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}

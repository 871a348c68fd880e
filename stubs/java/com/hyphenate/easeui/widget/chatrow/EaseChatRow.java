/*
 * Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): the view of one message in a chat list;
 * a custom row provider may give one for its own message types.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.LinearLayout;

public class EaseChatRow extends LinearLayout {

    public EaseChatRow(Context context) {
        super(context);
    }
}

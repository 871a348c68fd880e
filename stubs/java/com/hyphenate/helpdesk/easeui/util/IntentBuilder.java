/*
 * Stand-in for the Hyphenate helpdesk UI kit (com.hyphenate.helpdesk.easeui): builds the intent that opens
 * a chat screen with a service account. The chat screen hands the extras to its EaseChatFragment as
 * arguments: "userId" = the service account, "chatType" = 1 (single chat), as the app's
 * com.hyphenate.helpdesk.easeui.Constant names them (EXTRA_USER_ID, EXTRA_CHAT_TYPE, CHATTYPE_SINGLE).
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {

    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_CHAT_TYPE = "chatType";
    private static final int CHATTYPE_SINGLE = 1;

    private final Context context;
    private Class<?> targetClass;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        if (targetClass == null) {
            throw new IllegalStateException("setTargetClass(..) first");
        }
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_USER_ID, serviceIMNumber);
        intent.putExtra(EXTRA_CHAT_TYPE, CHATTYPE_SINGLE);
        return intent;
    }
}

/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate): a text message with extension attributes, kept
 * in memory by EMClient.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum Direct {
        SEND,
        RECEIVE
    }

    private final Type type = Type.TXT;
    private final Direct direct;
    private final String from;
    private final String to;
    private final String text;
    private final Map<String, Object> attributes = new HashMap<>();

    EMMessage(Direct direct, String from, String to, String text) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A text message from the signed-in user to username, not yet sent (EMClient.sendMessage). */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Direct.SEND, ChatClient.getInstance().getCurrentUser(), username, content);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getFrom() {
        return from;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    /** The message's text. */
    public String getText() {
        // getText exists only in this stub; the SDK keeps the text in an EMTextMessageBody reached
        // through getBody().
        return text;
    }

    /** The other party: who it went to if sent, who it came from if received. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }
}

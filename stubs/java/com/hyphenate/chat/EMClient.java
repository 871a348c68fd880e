/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate): the chat session (shared with ChatClient's sign-in)
 * and the conversations, kept in memory. sendMessage stores a message.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, List<EMMessage>> conversations = new HashMap<>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Ends the session. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        ChatClient.getInstance().logout(unbindToken, null);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Stores a message made by EMMessage.createTxtSendMessage. */
    public void sendMessage(EMMessage message) {
        // Nothing leaves the device: the message is only stored in memory, and no received message
        // ever enters the store.
        store(message);
    }

    /** The messages exchanged with username, oldest first. */
    public List<EMMessage> getConversation(String username) {
        synchronized (conversations) {
            List<EMMessage> messages = conversations.get(username);
            return messages == null ? new ArrayList<EMMessage>() : new ArrayList<>(messages);
        }
    }

    private void store(EMMessage message) {
        synchronized (conversations) {
            List<EMMessage> messages = conversations.get(message.conversationId());
            if (messages == null) {
                messages = new ArrayList<>();
                conversations.put(message.conversationId(), messages);
            }
            messages.add(message);
        }
    }}

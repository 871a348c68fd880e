/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate): the chat session (shared with ChatClient's sign-in)
 * and the conversations, kept in memory. sendMessage stores a message; deliverTextMessage stands for a
 * message arriving from the other party: it is stored and handed to the message listeners on the main
 * thread (EaseChatFragment listens while resumed).
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, List<EMMessage>> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
        store(message);
    }

    /** The messages exchanged with username, oldest first. */
    public List<EMMessage> getConversation(String username) {
        synchronized (conversations) {
            List<EMMessage> messages = conversations.get(username);
            return messages == null ? new ArrayList<EMMessage>() : new ArrayList<>(messages);
        }
    }

    /** A text message arrives from another user (e.g. the service agent) for the signed-in user. */
    public EMMessage deliverTextMessage(String from, String text) {
        final EMMessage message = new EMMessage(EMMessage.Direct.RECEIVE, from,
                ChatClient.getInstance().getCurrentUser(), text);
        store(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener listener : listeners) {
                    listener.onMessageReceived(Collections.singletonList(message));
                }
            }
        });
        return message;
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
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
    }

    /** Told of messages that arrive. */
    public interface MessageListener {
        void onMessageReceived(List<EMMessage> messages);
    }
}

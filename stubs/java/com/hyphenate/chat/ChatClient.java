/*
 * Stand-in for the Hyphenate helpdesk SDK (com.hyphenate.helpdesk): accounts and sign-in kept in memory.
 * createAccount adds an account (error "user already exist" if taken), login checks name and password,
 * logout ends the session. Callbacks come on the calling thread.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {

    private static final int ERROR_INVALID_PASSWORD = 202;
    private static final int ERROR_USER_ALREADY_EXIST = 203;
    private static final int ERROR_USER_NOT_FOUND = 204;
    private static final int ERROR_INVALID_USER_NAME = 205;

    private static final ChatClient INSTANCE = new ChatClient();

    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void createAccount(String username, String password, Callback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (username == null || username.isEmpty()) {
                code = ERROR_INVALID_USER_NAME;
                error = "invalid user name";
            } else if (accounts.containsKey(username)) {
                code = ERROR_USER_ALREADY_EXIST;
                error = "user already exist";
            } else {
                accounts.put(username, password);
            }
        }
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    public void login(String username, String password, Callback callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (!accounts.containsKey(username)) {
                code = ERROR_USER_NOT_FOUND;
                error = "user not found";
            } else if (!accounts.get(username).equals(password)) {
                code = ERROR_INVALID_PASSWORD;
                error = "invalid password";
            } else {
                currentUser = username;
            }
        }
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    /** True while a user is signed in. */
    public synchronized boolean isLoggedInBefore() {
        // This is true only after a login in this process and until logout, unlike the SDK, which
        // remembers a sign-in across app restarts.
        return currentUser != null;
    }

    public void logout(boolean unbindToken, Callback callback) {
        synchronized (this) {
            // unbindToken is ignored here; the SDK uses it to unbind the device's push token.
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The signed-in user, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }
}

package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for Hyphenate's EMClient (no registry serves the Hyphenate chat SDK, and its chat
 * servers can't be had): one client in this process, whose log-in names the user that sends.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Any password succeeds at once, on the caller's thread, whereas Hyphenate checks it with its
     * server first.
     */
    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        callback.onSuccess();
    }
}

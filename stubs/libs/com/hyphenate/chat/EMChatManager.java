package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Hyphenate's chat manager: keeps one conversation per other user, adds what is sent
 * or imported, and tells the listeners of each message that arrives.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized EMConversation getConversation(String userName) {
        return conversations.get(userName);
    }

    private synchronized EMConversation conversationOf(EMMessage message) {
        String other = message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        EMConversation conversation = conversations.get(other);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(other, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        // This only stores the message, whereas Hyphenate also sends it through its server, so
        // here no other user ever receives it.
        conversationOf(message).add(message);
    }

    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            conversationOf(message).add(message);
        }
    }

    /**
     * This does nothing, whereas Hyphenate loads the saved conversations from its local database.
     */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Where the chat server hands over a text from another user: it is kept in that
     * conversation and each listener is told.
     */
    public void receive(String from, String text) {
        EMMessage message = new EMMessage(EMMessage.Direct.RECEIVE, from, EMClient.getInstance().getCurrentUser(), text);
        conversationOf(message).add(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }
}

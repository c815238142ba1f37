package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate chat SDK's chat manager (see {@link EMClient}): the signed-in
 * account's conversations, sending, and the listeners of incoming messages.
 */
public class EMChatManager {
    /** Messages sent to an account that is not signed in here, waiting for its login. */
    private static final Map<String, List<EMMessage>> WAITING = new HashMap<>();

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversations are kept in memory from the start, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation c = conversations.get(username);
        if (c == null && createIfNotExists) {
            c = new EMConversation();
            conversations.put(username, c);
        }
        return c;
    }

    /**
     * Keeps the message in its conversation and sends it: it fails while no account is signed in
     * or without a recipient; otherwise it reaches its recipient and the status callback hears of
     * the success.
     */
    public void sendMessage(EMMessage message) {
        getConversation(message.to, EMConversation.EMConversationType.Chat, true).add(message);
        client.run(() -> {
            if (client.user() == null) {
                failed(message, EMClient.USER_NOT_LOGIN, "User is not logged in");
            } else if (message.to == null || message.to.isEmpty()) {
                failed(message, EMClient.INVALID_USER_NAME, "Invalid user name");
            } else {
                message.from = client.user();
                deliver(message);
                if (message.callBack != null) {
                    message.callBack.onSuccess();
                }
            }
        });
    }

    private static void failed(EMMessage message, int code, String error) {
        if (message.callBack != null) {
            message.callBack.onError(code, error);
        }
    }

    /**
     * The other side of a chat: the account `from` (a staff member's) sends a text to `to`. The
     * listeners hear of it at once when `to` is signed in here, otherwise when it signs in.
     */
    public static void deliverText(String from, String to, String content) {
        EMMessage message = new EMMessage(from, to, content);
        EMClient client = EMClient.getInstance();
        client.run(() -> deliver(message));
    }

    private static void deliver(EMMessage message) {
        EMClient client = EMClient.getInstance();
        if (message.to.equals(client.user())) {
            client.chatManager().received(message);
        } else {
            synchronized (WAITING) {
                WAITING.computeIfAbsent(message.to, k -> new ArrayList<>()).add(message);
            }
        }
    }

    void deliverWaiting(String user) {
        List<EMMessage> waiting;
        synchronized (WAITING) {
            waiting = WAITING.remove(user);
        }
        if (waiting != null) {
            for (EMMessage m : waiting) {
                received(m);
            }
        }
    }

    private void received(EMMessage message) {
        getConversation(message.from, EMConversation.EMConversationType.Chat, true).add(message);
        for (EMMessageListener l : listeners) {
            l.onMessageReceived(Collections.singletonList(message));
        }
    }

    synchronized void clear() {
        conversations.clear();
    }
}

package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, whose service can't be had here: the one client
 * of this process, signed in to one chat account at a time, with that account's conversations in
 * memory. Messages pass between the accounts of this process; the other side of a chat (store
 * staff) sends through {@link EMChatManager#deliverText}. As in the SDK, callbacks and listeners
 * run on a thread of the client's own.
 */
public class EMClient {
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;

    private static final EMClient INSTANCE = new EMClient();

    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "EMClient");
        t.setDaemon(true);
        return t;
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String user;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** Signs in to the account; an empty name or password is refused, as is a second login. */
    public void login(String username, String password, EMCallBack callBack) {
        run(() -> {
            if (username == null || username.isEmpty()) {
                callBack.onError(INVALID_USER_NAME, "Invalid user name");
            } else if (password == null || password.isEmpty()) {
                callBack.onError(INVALID_PASSWORD, "Invalid password");
            } else if (user != null) {
                callBack.onError(USER_ALREADY_LOGIN, "User is already login");
            } else {
                user = username;
                for (EMConnectionListener l : connectionListeners) {
                    l.onConnected();
                }
                callBack.onSuccess();
                chatManager.deliverWaiting(username);
            }
        });
    }

    /** Signs out; the account's conversations leave memory. */
    public int logout(boolean unbindToken) {
        // unbindToken is ignored and 0 always comes back, while the real SDK uses that flag to
        // unbind the device's push token from the account.
        user = null;
        chatManager.clear();
        return 0;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The connection to the chat service drops (a device's network), which only tests and tries call. */
    public void disconnect(int errorCode) {
        run(() -> {
            for (EMConnectionListener l : connectionListeners) {
                l.onDisconnected(errorCode);
            }
        });
    }

    String user() {
        return user;
    }

    void run(Runnable r) {
        thread.execute(r);
    }
}

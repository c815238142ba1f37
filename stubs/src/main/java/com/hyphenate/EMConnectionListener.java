package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK (see com.hyphenate.chat.EMClient): the connection to the
 * chat service came up or went down.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}

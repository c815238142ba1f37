package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in for the Hyphenate chat SDK's message (see {@link EMClient}): a text from one account to
 * another.
 */
public class EMMessage {
    String from;
    final String to;
    final String content;
    EMCallBack callBack;

    EMMessage(String from, String to, String content) {
        this.from = from;
        this.to = to;
        this.content = content;
    }

    /** A text to send to `username`; it is from the account signed in when it is sent. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(null, username, content);
    }

    public void setMessageStatusCallback(EMCallBack callBack) {
        this.callBack = callBack;
    }
}

/*
 * Holds the server fields type and content alongside localType and left, which only their setters
 * change.
 */
package com.garnolin.lexunuser.ui.msg;

/**
 * One message of a conversation as chatList answers it (type 1 the user's own, 2 the staff's,
 * 3 a tip). localType and left are set by the screen.
 */
public class ChatBean {
    private int type;
    private String content;
    /**
     * localType defaults to 0 and left to null until the screen calls the setters.
     */
    private int localType;
    private String left;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }
}

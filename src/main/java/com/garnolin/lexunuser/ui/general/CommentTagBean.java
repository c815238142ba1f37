/*
 * Pairs a tag name from the server with a local selection flag that only setCheck changes.
 */
package com.garnolin.lexunuser.ui.general;

/**
 * A review tag the user can pick; check is the screen's selection.
 */
public class CommentTagBean {
    private String name;
    /**
     * The flag starts false. transient keeps it out of Java serialization.
     */
    private transient boolean check;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

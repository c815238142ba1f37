/*
 * A staff card for picking a service person. Every field except check comes from the server.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

/**
 * A store's service staff member as staffList answers it; check marks the one picked on screen.
 */
public class HomeStaffListBean {
    private int id;
    private String name;
    private String thumb;
    private String phone;
    /**
     * An integer rating, kept as sent.
     */
    private int score;
    /**
     * Flipped by the screen when this staff member is picked, and it starts false.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPhone() {
        return phone;
    }

    public int getScore() {
        return score;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

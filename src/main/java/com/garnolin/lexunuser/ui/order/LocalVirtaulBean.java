/*
 * Holds one service option with a setter on every field, so client code can build it and flip
 * check as it is ticked. name is stored as given; nothing here parses the HTML.
 */
package com.garnolin.lexunuser.ui.order;

/**
 * A paid service offered with a goods in the spec popup: its id, its label (HTML) and whether it is
 * ticked.
 */
public class LocalVirtaulBean {
    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

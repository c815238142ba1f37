/*
 * Holds one option as a read-only int id and display name, with no setter for either.
 */
package com.garnolin.lexunuser.ui.order;

/**
 * An option of a filter group in the goods list's drawer.
 */
public class ChildItemBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

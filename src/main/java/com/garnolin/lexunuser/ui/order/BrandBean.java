/*
 * Holds a brand's read-only id and name and a settable check flag; setting one brand's flag leaves
 * other brands' flags untouched.
 */
package com.garnolin.lexunuser.ui.order;

/**
 * A brand in the goods list's filter drawer; check marks the one picked.
 */
public class BrandBean {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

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

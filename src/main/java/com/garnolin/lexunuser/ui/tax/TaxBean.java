/*
 * Holds one invoice title read from the user's list: the buyer's name, tax number, address, phone,
 * bank and account, and whether it is the default one.
 */
package com.garnolin.lexunuser.ui.tax;

import java.io.Serializable;

/**
 * One saved invoice title of the user.
 */
public class TaxBean implements Serializable {
    private int id;
    private String buyer_name;
    private String buyer_tax;
    private String buyer_address;
    private String buyer_phone;
    private String buyer_bank;
    private String buyer_bank_account;
    /**
     * An int flag, not a boolean, so callers test it against a number.
     */
    private int is_default;

    public int getId() {
        return id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getBuyer_tax() {
        return buyer_tax;
    }

    public String getBuyer_address() {
        return buyer_address;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public String getBuyer_bank() {
        return buyer_bank;
    }

    public String getBuyer_bank_account() {
        return buyer_bank_account;
    }

    public int getIs_default() {
        return is_default;
    }
}

/*
 * A read-only row of the trade-in list, filled by deserialization and read only through getters.
 */
package com.garnolin.lexunuser.ui.old_phone;

/**
 * One of my trade-in requests in the list. bigStatus is the tab it belongs to, "1" to "4";
 * pre_price is null until the store has priced it; item_name joins the chosen answers with "_".
 */
public class OldPhoneListBean {
    private int id;
    private String goods_title;
    private String created_at;
    /**
     * bigStatus is text, so compare it with equals, for example "2".equals(getBigStatus()), and
     * not as a number.
     */
    private String bigStatus;
    private int is_accept;
    private String pre_price;
    /**
     * Splitting item_name on "_" gives back the answers, so "a_b_c" yields a, b and c.
     */
    private String item_name;

    public int getId() {
        return id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getBigStatus() {
        return bigStatus;
    }

    public int getIs_accept() {
        return is_accept;
    }

    public String getPre_price() {
        return pre_price;
    }

    public String getItem_name() {
        return item_name;
    }
}

/*
 * Holds one repair order row as read-only fields: a string tab code, the same int status codes as
 * the repair detail, and the title, variant, creation time and price as strings.
 */
package com.garnolin.lexunuser.ui.repair;

/**
 * One repair order in a tab of the order list. bigStatus is the tab: "0" unpriced and "1" priced
 * (待接受), "2" in progress, "3" completed, "4" cancelled; fix_price is "0.00" until priced.
 */
public class RepairListBean {
    private int id;
    private String goods_title;
    private String created_at;
    private String fix_price;
    /**
     * bigStatus is a String while the other codes are ints, so testing a tab uses string equality,
     * for example "2".equals(bigStatus).
     */
    private String bigStatus;
    private int member_goods_status;
    private int pay_status;
    private int is_accept;
    private int status;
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

    public String getFix_price() {
        return fix_price;
    }

    public String getBigStatus() {
        return bigStatus;
    }

    public int getMember_goods_status() {
        return member_goods_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getIs_accept() {
        return is_accept;
    }

    public int getStatus() {
        return status;
    }

    public String getItem_name() {
        return item_name;
    }
}

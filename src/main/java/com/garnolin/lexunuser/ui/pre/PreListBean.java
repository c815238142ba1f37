/*
 * Holds a pre-order summary as read-only fields: int status codes; the deposit, unit price and
 * amount due as strings; the creation time and variant name; and a goods base type borrowed from
 * ReturnGoodsBean.
 */
package com.garnolin.lexunuser.ui.pre;

import com.garnolin.lexunuser.ui.service.ReturnGoodsBean;

/**
 * One of the user's pre-orders as preOrderList answers it. cancel_status 1 is active, anything
 * else cancelled; pay_status 0 deposit unpaid, 1 paying, 2 balance unpaid, 3 done. total_price is
 * the amount due at that stage; goods_base is the goods' title and picture, as an order line has it.
 */
public class PreListBean {
    private int id;
    /**
     * pay_status and cancel_status are independent ints. A cancelled pre-order can still carry a
     * pay_status, so code that reads both decides which one wins.
     */
    private int pay_status;
    private int cancel_status;
    private String dingjin;
    private String price;
    private String total_price;
    private String created_at;
    private ReturnGoodsBean.OrderGoodsBean.GoodsBaseBean goods_base;
    private String item_name;

    public int getId() {
        return id;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getCancel_status() {
        return cancel_status;
    }

    public String getDingjin() {
        return dingjin;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public ReturnGoodsBean.OrderGoodsBean.GoodsBaseBean getGoods_base() {
        return goods_base;
    }

    public String getItem_name() {
        return item_name;
    }
}

/*
 * Holds what is needed to show a pre-order before its deposit is paid, all read-only: the goods
 * base from ReturnGoodsBean, the unit price, count, variant name and per-item deposit.
 */
package com.garnolin.lexunuser.ui.pre;

import com.garnolin.lexunuser.ui.service.ReturnGoodsBean;

/**
 * One pre-order as preOrderDetail answers it, for paying its deposit: the goods, its variant, the
 * unit price, the count and the deposit per item.
 */
public class PreOrderDetailBean {
    private ReturnGoodsBean.OrderGoodsBean.GoodsBaseBean goods_base;
    private String price;
    private int num;
    private String item_name;
    /**
     * The deposit for the whole pre-order is num times dingjin, for example 2 at "100.00" gives
     * 200.00; nothing here computes it.
     */
    private String dingjin;

    public ReturnGoodsBean.OrderGoodsBean.GoodsBaseBean getGoods_base() {
        return goods_base;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getDingjin() {
        return dingjin;
    }
}

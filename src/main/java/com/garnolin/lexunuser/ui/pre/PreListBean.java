package com.garnolin.lexunuser.ui.pre;

/**
 * One of the user's pre-orders as preOrderList answers it. cancel_status 1 is active, anything
 * else cancelled; pay_status 0 deposit unpaid, 1 paying, 2 balance unpaid, 3 done. total_price is
 * the amount due at that stage.
 */
public class PreListBean {
    private int id;
    private int pay_status;
    private int cancel_status;
    private String dingjin;
    private String price;
    private String total_price;
    private String created_at;
    private GoodsBaseBean goods_base;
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

    public GoodsBaseBean getGoods_base() {
        return goods_base;
    }

    public String getItem_name() {
        return item_name;
    }

    /** The pre-sale goods: its title and picture. */
    public static class GoodsBaseBean {
        private String thumb;
        private String title;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}

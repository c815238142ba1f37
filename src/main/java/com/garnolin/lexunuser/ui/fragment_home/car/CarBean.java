/*
 * A cart line model. num has a setter so the screen can change the count locally. check is
 * transient, so any serializer that honours the modifier skips the on-screen selection.
 */
package com.garnolin.lexunuser.ui.fragment_home.car;

import com.garnolin.lexunuser.ui.order.OrderBean;

import java.util.List;

/**
 * One cart line: a goods in one spec, its unit price and count, and the paid services added to
 * it. check is the screen's selection, not the server's.
 */
public class CarBean {
    private int id;
    private int num;
    /**
     * The unit price is kept as text, so a line total needs parsing: a price of 99.00 with num 2
     * gives 198.00.
     */
    private String price;
    private String item_name;
    private GoodsBean goods;
    /**
     * Uses the order's virtual-service type, so the cart and the order describe added services the
     * same way.
     */
    private List<OrderBean.ListBean.OrderGoodsBean.OrderGoodsVirtualBean> member_carts_virtual;
    private transient boolean check;

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    /**
     * Only the local count changes here, and nothing on the server is updated by this setter.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public String getItem_name() {
        return item_name;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public List<OrderBean.ListBean.OrderGoodsBean.OrderGoodsVirtualBean> getMember_carts_virtual() {
        return member_carts_virtual;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static class GoodsBean {
        private String title;
        private String thumb;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }
    }
}

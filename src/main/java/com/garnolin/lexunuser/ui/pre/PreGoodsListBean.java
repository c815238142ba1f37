/*
 * Holds a pre-sale list entry as read-only fields: an id, the goods' title and thumbnail, its
 * combinations by variant name only, a reservation count, and strings for the lowest deposit and
 * the sale period.
 */
package com.garnolin.lexunuser.ui.pre;

import java.util.List;

/**
 * A pre-sale goods of the store as preList answers it: the goods, its combinations, how many have
 * reserved, the lowest deposit price and the sale period.
 */
public class PreGoodsListBean {
    private int id;
    private GoodsBaseBean goods_base;
    private List<GoodsBean> goods;
    /**
     * buy_count reads 0 both when it is sent as 0 and when the key is absent.
     */
    private int buy_count;
    private String low_price;
    /**
     * start_time and end_time are unparsed strings, so comparing them with the current time needs
     * parsing first.
     */
    private String start_time;
    private String end_time;

    public int getId() {
        return id;
    }

    public GoodsBaseBean getGoods_base() {
        return goods_base;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public String getLow_price() {
        return low_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public static class GoodsBaseBean {
        private String title;
        private String thumb;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }
    }

    public static class GoodsBean {
        private String item_name;

        public String getItem_name() {
            return item_name;
        }
    }
}

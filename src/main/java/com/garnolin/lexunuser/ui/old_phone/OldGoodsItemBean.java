/*
 * Gives a model's id, title and thumbnail with its top price as text. Check for an empty price
 * before showing or parsing it.
 */
package com.garnolin.lexunuser.ui.old_phone;

/**
 * A phone model of a category, with the highest trade-in price ("" when it has none).
 */
public class OldGoodsItemBean {
    private int id;
    private String title;
    private String old_goods_top_price;
    private String thumb;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOld_goods_top_price() {
        return old_goods_top_price;
    }

    public String getThumb() {
        return thumb;
    }
}

/*
 * Holds one price and stock row for a goods item and adds a selection flag for list display. It
 * extends GoodsBean.GoodsSpecPriceStoreBean, and the overriding getters and setters read and write
 * only this class's private fields. A value stored in the parent's own fields is therefore not
 * returned by these getters, and values set here do not reach the parent's fields.
 */
package com.garnolin.lexunuser.ui.order;

public class GoodsModelBean extends GoodsBean.GoodsSpecPriceStoreBean {
    private int id;
    private int goods_id;
    private String item_id;
    private String item_name;
    private int store_id;
    /**
     * The retail price is kept as text; nothing here parses it or checks its format.
     */
    private String retail_price;
    private int total_num;
    private int order_num;
    private int sale_num;
    private int pre_sale_num;
    /**
     * Selection state for display; it is false until setCheck is called.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getGoods_id() {
        return goods_id;
    }

    @Override
    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    @Override
    public String getItem_id() {
        return item_id;
    }

    @Override
    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    @Override
    public String getItem_name() {
        return item_name;
    }

    @Override
    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    @Override
    public int getTotal_num() {
        return total_num;
    }

    @Override
    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    @Override
    public int getOrder_num() {
        return order_num;
    }

    @Override
    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    @Override
    public int getSale_num() {
        return sale_num;
    }

    @Override
    public void setSale_num(int sale_num) {
        this.sale_num = sale_num;
    }

    @Override
    public int getPre_sale_num() {
        return pre_sale_num;
    }

    @Override
    public void setPre_sale_num(int pre_sale_num) {
        this.pre_sale_num = pre_sale_num;
    }
}

/*
 * Describes goods for display. GoodsBean holds a goods' id, thumbnail, title, price string and
 * keyword, and nests its spec groups, each a list of option items. GoodsSpecPriceStoreBean is a
 * separate record in which every field can be set: it ties a spec combination (item_id, item_name)
 * to a goods_id and four stock counters. The two types share no fields or state, and nothing here
 * links a combination back to GoodsBean's spec items.
 */
package com.garnolin.lexunuser.ui.order;

import java.util.List;

/**
 * A goods of the goods list as homeGoodsList answers it, with its spec groups; the first group's
 * first option is shown under the title.
 */
public class GoodsBean {
    private int id;
    private String thumb;
    private String title;
    /**
     * price stays a String, so any arithmetic or formatting needs parsing first.
     */
    private String price;
    private String keyword;
    /**
     * If never filled, goodsSpec is null. Reading the first group's first option needs this list
     * and that group's cate_spec_item to be non-empty, or an exception follows.
     */
    private List<GoodsSpecBean> goodsSpec;

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<GoodsSpecBean> getGoodsSpec() {
        return goodsSpec;
    }

    public static class GoodsSpecBean {
        private List<CateSpecItemBean> cate_spec_item;

        public List<CateSpecItemBean> getCate_spec_item() {
            return cate_spec_item;
        }

        public static class CateSpecItemBean {
            private String item;

            public String getItem() {
                return item;
            }
        }
    }

    /** One spec combination of a goods with its stock counts. */
    public static class GoodsSpecPriceStoreBean {
        /**
         * Unlike the other beans here, every field has a setter, so client code can build or edit
         * this record.
         */
        private int id;
        private int goods_id;
        private String item_id;
        private String item_name;
        /**
         * The four counts are independent ints. No method here derives available stock from them,
         * so any such figure is computed by callers.
         */
        private int total_num;
        private int order_num;
        private int sale_num;
        private int pre_sale_num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public int getSale_num() {
            return sale_num;
        }

        public void setSale_num(int sale_num) {
            this.sale_num = sale_num;
        }

        public int getPre_sale_num() {
            return pre_sale_num;
        }

        public void setPre_sale_num(int pre_sale_num) {
            this.pre_sale_num = pre_sale_num;
        }
    }
}

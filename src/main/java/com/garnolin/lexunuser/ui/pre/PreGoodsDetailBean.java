/*
 * Holds a pre-sale goods detail as read-only fields, reusing GoodsDetailBean's spec-group and
 * parameter-row types instead of defining its own. goods_base carries the album image list, the
 * description content, a thumbnail and the parameter rows. goods lists the reservable
 * combinations, each with a deposit string and a sale count.
 */
package com.garnolin.lexunuser.ui.pre;

import com.garnolin.lexunuser.ui.goods.GoodsDetailBean;

import java.util.List;

/**
 * A pre-sale goods as preGoodsDetail answers it: the goods with its album, description and
 * parameters, its spec groups, and each combination that can be reserved with its deposit price
 * and stock.
 */
public class PreGoodsDetailBean {
    private String goods_name;
    private List<GoodsDetailBean.StandardSpecDataBean> standardSpecData;
    private GoodsBaseBean goods_base;
    /**
     * goods and standardSpecData are separate lists. Nothing here links a chosen spec option to an
     * entry of goods, so that matching is left to callers.
     */
    private List<GoodsBean> goods;

    public String getGoods_name() {
        return goods_name;
    }

    public List<GoodsDetailBean.StandardSpecDataBean> getStandardSpecData() {
        return standardSpecData;
    }

    public GoodsBaseBean getGoods_base() {
        return goods_base;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBaseBean {
        private List<String> album;
        /**
         * content is stored as sent; nothing here parses it.
         */
        private String content;
        private String thumb;
        private List<GoodsAttrBean> goods_attr;

        public List<String> getAlbum() {
            return album;
        }

        public String getContent() {
            return content;
        }

        public String getThumb() {
            return thumb;
        }

        public List<GoodsAttrBean> getGoods_attr() {
            return goods_attr;
        }

        /** A row of the parameter table, as for ordinary goods. */
        public static class GoodsAttrBean extends GoodsDetailBean.XGoodsAttrBean {
        }
    }

    /** A combination that can be reserved. */
    public static class GoodsBean {
        private int id;
        private String item_id;
        private String item_name;
        /**
         * money is a string, so comparing or summing deposits needs parsing; sale_num is an int
         * that reads 0 when absent.
         */
        private String money;
        private int sale_num;

        public int getId() {
            return id;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getMoney() {
            return money;
        }

        public int getSale_num() {
            return sale_num;
        }
    }
}

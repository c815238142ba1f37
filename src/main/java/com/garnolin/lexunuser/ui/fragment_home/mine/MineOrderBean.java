/*
 * Callers reach the order only through getModel(). Its goods are a nested list in which each entry
 * carries just an item name.
 */
package com.garnolin.lexunuser.ui.fragment_home.mine;

import java.util.List;

/**
 * The user's latest order as mineOrder answers it; model is null when there is none.
 */
public class MineOrderBean {
    private ModelBean model;

    public ModelBean getModel() {
        return model;
    }

    public static class ModelBean {
        private int id;
        private String showThumb;
        private String showKeyWord;
        /**
         * If the data has no goods lines, this list stays null rather than empty, so check it
         * before iterating.
         */
        private List<OrderGoodsBean> order_goods;

        public int getId() {
            return id;
        }

        public String getShowThumb() {
            return showThumb;
        }

        public String getShowKeyWord() {
            return showKeyWord;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public static class OrderGoodsBean {
            private String item_name;

            public String getItem_name() {
                return item_name;
            }
        }
    }
}

/*
 * Models the order list as nested read-only records. OrderBean holds ListBean orders, each order
 * holds OrderGoodsBean lines, and each line holds its goods base title and a list of
 * OrderGoodsVirtualBean services with their spec. ConfirmOrderBean and OrderDetailBean both extend
 * OrderGoodsBean, so a field added here appears in both. Prices and totals stay strings
 * throughout, and no method computes or checks them.
 */
package com.garnolin.lexunuser.ui.order;

import java.util.List;

/**
 * The user's orders as orderList answers them. OrderGoodsVirtualBean, a paid service attached to
 * a goods line, is shared by the cart, checkout and order detail beans.
 */
public class OrderBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        /**
         * created_at and big_status are kept as unparsed strings; comment_status is an int whose
         * values this class does not define.
         */
        private String created_at;
        private String big_status;
        private int comment_status;
        private List<OrderGoodsBean> order_goods;

        public int getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getBig_status() {
            return big_status;
        }

        public int getComment_status() {
            return comment_status;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        /** One goods line of an order: its count, unit price and line total. */
        public static class OrderGoodsBean {
            private int num;
            /**
             * total_price arrives as given rather than being computed from num and price, so a
             * caller wanting the line total reads it instead of multiplying.
             */
            private String price;
            private String total_price;
            private String item_name;
            private String goods_thumb;
            private GoodsBaseBean goods_base;
            /**
             * If never filled, this list is null rather than empty.
             */
            private List<OrderGoodsVirtualBean> order_goods_virtual;

            public int getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public GoodsBaseBean getGoods_base() {
                return goods_base;
            }

            public List<OrderGoodsVirtualBean> getOrder_goods_virtual() {
                return order_goods_virtual;
            }

            public static class GoodsBaseBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }

            /** A paid service on a goods line, counted as many times as the line. */
            public static class OrderGoodsVirtualBean {
                /**
                 * setNum makes num the only mutable field in this nested chain, so client code can
                 * overwrite the count after parsing.
                 */
                private int num;
                private String price;
                private VirtualGoodsSpecBean virtual_goods_spec;

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public String getPrice() {
                    return price;
                }

                public VirtualGoodsSpecBean getVirtual_goods_spec() {
                    return virtual_goods_spec;
                }

                public static class VirtualGoodsSpecBean {
                    private String virtual_goods_title;
                    private String item_name;
                    /**
                     * member_price sits on the spec, while price sits on the service record; both
                     * are strings, and this class does not choose between them.
                     */
                    private String member_price;

                    public String getVirtual_goods_title() {
                        return virtual_goods_title;
                    }

                    public String getItem_name() {
                        return item_name;
                    }

                    public String getMember_price() {
                        return member_price;
                    }
                }
            }
        }
    }
}

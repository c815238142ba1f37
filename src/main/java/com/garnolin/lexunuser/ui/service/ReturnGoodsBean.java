/*
 * Carries one after-sale request together with its order lines, their goods and any bought
 * service, as plain read-only data with getters only. Each nested level implements Serializable,
 * so the whole tree can be written in one piece, for example into an Intent extra. Any class added
 * under it must be Serializable too, or writing the outer object fails.
 */
package com.garnolin.lexunuser.ui.service;

import java.io.Serializable;
import java.util.List;

/**
 * One after-sale request of the user as serviceList answers it: a return (order_type 1) or an
 * exchange, its review and progress states and the order goods it covers.
 */
public class ReturnGoodsBean implements Serializable {
    private int id;
    private int order_type;
    private int review_status;
    private int status;
    /**
     * The creation time as text; nothing here parses it, so a screen shows it or parses it itself.
     */
    private String created_at;
    private String reason;
    private String remark;
    /**
     * The goods this request covers. Each entry carries its own goods base and, when present, a
     * bought service.
     */
    private List<OrderGoodsBean> order_goods;

    public int getId() {
        return id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getReview_status() {
        return review_status;
    }

    public int getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    /** One order line of the request, with the service bought with it, if any. */
    public static class OrderGoodsBean implements Serializable {
        /**
         * The picture path and title of the goods on this line.
         */
        private GoodsBaseBean goods_base;
        private String item_name;
        /**
         * Kept as text, like member_price, so it can be shown as given; do any arithmetic on a
         * parsed copy.
         */
        private String price;
        /**
         * How many of this goods the line holds.
         */
        private int num;
        private VirtualGoodsBean virtual_goods;

        public GoodsBaseBean getGoods_base() {
            return goods_base;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public VirtualGoodsBean getVirtual_goods() {
            return virtual_goods;
        }

        public static class GoodsBaseBean implements Serializable {
            private String thumb;
            private String title;

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * The service bought with the line: its own count and its spec, apart from the goods' num.
         */
        public static class VirtualGoodsBean implements Serializable {
            private int num;
            private VirtualGoodsSpecBean virtual_goods_spec;

            public int getNum() {
                return num;
            }

            public VirtualGoodsSpecBean getVirtual_goods_spec() {
                return virtual_goods_spec;
            }

            /**
             * Its title, item name and member price, the price kept as text.
             */
            public static class VirtualGoodsSpecBean implements Serializable {
                private String virtual_goods_title;
                private String item_name;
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

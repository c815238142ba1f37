/*
 * Mirrors the goods detail response as nested beans. Only the spec options and the spec
 * combinations carry a check flag, which the screen sets through setCheck. Spec handling links two
 * lists: each StandardSpecDataBean option has a little_item_id, and each GoodsSpecPriceStoreBean's
 * item_id joins such ids. Paid services, coupons, service notes and parameter rows are separate
 * lists that are only read.
 */
package com.garnolin.lexunuser.ui.goods;

import java.util.List;

/**
 * A goods as goodsDetail answers it: album (a list of paths, or one text holding them), HTML
 * description, spec groups and the price and stock of each spec combination, coupons to claim,
 * service notes, paid services and the parameter table.
 */
public class GoodsDetailBean {
    private String title;
    private String thumb;
    /**
     * content is markup meant for a web view, not plain text.
     */
    private String content;
    /**
     * Typed as Object because the album can arrive in either of two shapes. Read it with an
     * instanceof check for List or String before casting.
     */
    private Object album;
    /**
     * The service notes as plain strings. The list stays null when the field is missing.
     */
    private List<String> serviceArr;
    private List<QuanListBean> quanList;
    /**
     * Each group's items are the options the spec popup lists. The ticked one in every group
     * decides which combination applies.
     */
    private List<StandardSpecDataBean> standardSpecData;
    /**
     * The price and stock lookup keyed by item_id. Finding an entry needs the ids of the ticked
     * options joined in the same underscore form.
     */
    private List<GoodsSpecPriceStoreBean> goods_spec_price_store;
    private List<ShowVirtualGoodsBean> showVirtualGoods;
    private List<XGoodsAttrBean> goods_attr;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContent() {
        return content;
    }

    public Object getAlbum() {
        return album;
    }

    public List<String> getServiceArr() {
        return serviceArr;
    }

    public List<QuanListBean> getQuanList() {
        return quanList;
    }

    public List<StandardSpecDataBean> getStandardSpecData() {
        return standardSpecData;
    }

    public List<GoodsSpecPriceStoreBean> getGoods_spec_price_store() {
        return goods_spec_price_store;
    }

    public List<ShowVirtualGoodsBean> getShowVirtualGoods() {
        return showVirtualGoods;
    }

    public List<XGoodsAttrBean> getGoods_attr() {
        return goods_attr;
    }

    /** A spec group (colour, memory ...) and its options. */
    public static class StandardSpecDataBean {
        private String name;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * This id is the number that appears inside a combination's item_id.
             */
            private int little_item_id;
            private String little_item_name;
            /**
             * Screen-side selection of this option. It stays false unless the screen sets it, or
             * the data happens to carry a check field.
             */
            private boolean check;

            public int getLittle_item_id() {
                return little_item_id;
            }

            public String getLittle_item_name() {
                return little_item_name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }

    /** A coupon that can be claimed for the goods. */
    public static class QuanListBean {
        private int id;
        private String name;
        /**
         * price and threshold_money are text. Parse them before comparing, for example to test a
         * total against the threshold.
         */
        private String price;
        private String desc;
        private String threshold_money;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDesc() {
            return desc;
        }

        public String getThreshold_money() {
            return threshold_money;
        }
    }

    /** A spec combination: its option ids "_3_8_" and names "_红色_128G_", price and stock. */
    public static class GoodsSpecPriceStoreBean {
        private String item_id;
        private String item_name;
        /**
         * member_price is kept as text. sale_num is the stock count and reads 0 when the field is
         * missing.
         */
        private String member_price;
        private int sale_num;
        /**
         * Selection flag for the combination, set by the screen and false after loading.
         */
        private boolean check;

        public String getItem_id() {
            return item_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getMember_price() {
            return member_price;
        }

        public int getSale_num() {
            return sale_num;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /** A paid service group (care plan ...) and its choices. */
    public static class ShowVirtualGoodsBean {
        private String virtual_goods_title;
        private List<ItemsBean> items;

        public String getVirtual_goods_title() {
            return virtual_goods_title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private int id;
            private String item_name;
            /**
             * The service price is text, like the other prices here.
             */
            private String price;

            public int getId() {
                return id;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    /** A row of the parameter table. */
    public static class XGoodsAttrBean {
        private String attr_name;
        /**
         * Each row pairs attr_name with the name inside the nested cate_attr. cate_attr is an
         * object, so check it for null before reading its name.
         */
        private CateAttrBean cate_attr;

        public String getAttr_name() {
            return attr_name;
        }

        public CateAttrBean getCate_attr() {
            return cate_attr;
        }

        public static class CateAttrBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

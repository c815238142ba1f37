/*
 * A plain holder for the five home feed sections, each a list of its own item type. No section
 * depends on another, and any of them can be read on its own. Most items carry an id, a title or
 * name and an image. The item types differ in where the image and the price live, as the nested
 * types show.
 */
package com.garnolin.lexunuser.ui.fragment_home.home;

import java.util.List;

/**
 * The home feed homeInfo answers: banners, pre-sale goods, new goods, recommended goods and brands.
 */
public class HomeBean {
    private List<BannerListBean> bannerList;
    private List<PresaleListBean> presaleList;
    private List<NewListBean> newList;
    private List<RecommendListBean> recommendList;
    private List<BrandListBean> brandList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<PresaleListBean> getPresaleList() {
        return presaleList;
    }

    public List<NewListBean> getNewList() {
        return newList;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    /** A banner: its image, and for type 1 the goods it links to. */
    public static class BannerListBean {
        /**
         * Only type 1 links to goods, so goods_id means something only for that type.
         */
        private int type;
        private int goods_id;
        private String thumb;

        public int getType() {
            return type;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /**
     * A pre-sale entry. Its image sits under goods_base rather than on the entry itself, and it
     * carries both a title and a goods_name.
     */
    public static class PresaleListBean {
        private int id;
        private String title;
        private String goods_name;
        private GoodsBaseBean goods_base;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public GoodsBaseBean getGoods_base() {
            return goods_base;
        }

        public static class GoodsBaseBean {
            private String thumb;

            public String getThumb() {
                return thumb;
            }
        }
    }

    /**
     * A new goods entry. Its member prices sit in goods_spec_price_main, a list that may hold
     * several spec prices, so a caller has to choose which one to show.
     */
    public static class NewListBean {
        private int id;
        private String title;
        private String thumb;
        private List<GoodsSpecPriceMainBean> goods_spec_price_main;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public List<GoodsSpecPriceMainBean> getGoods_spec_price_main() {
            return goods_spec_price_main;
        }

        /**
         * member_price is kept as text, exactly as sent.
         */
        public static class GoodsSpecPriceMainBean {
            private String member_price;

            public String getMember_price() {
                return member_price;
            }
        }
    }

    /**
     * A recommended goods entry with an id, title and image but no price.
     */
    public static class RecommendListBean {
        private int id;
        private String title;
        private String thumb;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }
    }

    /**
     * A brand entry whose image is in icon rather than thumb.
     */
    public static class BrandListBean {
        private int id;
        private String name;
        private String icon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}

/*
 * Wraps one page of claimable coupons in list.
 */
package com.garnolin.lexunuser.ui.coupon;

import java.util.List;

/**
 * A page of the coupon centre.
 */
public class CenterListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** A claimable coupon; get_status 0 when this user has already claimed it. */
    public static class ListBean {
        /**
         * The id of the coupon itself, which identifies it across pages.
         */
        private int id;
        private String name;
        /**
         * The face value is kept as text and must be parsed before any arithmetic.
         */
        private String price;
        private String desc;
        /**
         * The spend threshold is also kept as text, so compare it as a decimal, not as a string.
         */
        private String threshold_money;
        /**
         * Any value other than 0 means the user can still claim the coupon.
         */
        private int get_status;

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

        public int getGet_status() {
            return get_status;
        }
    }
}

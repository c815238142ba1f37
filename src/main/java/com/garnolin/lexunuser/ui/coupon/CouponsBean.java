/*
 * Pairs one coupon with its state for the user. The state is a string, so compare it as the text
 * "1", "2" or "3", not as a number.
 */
package com.garnolin.lexunuser.ui.coupon;

/**
 * One of the user's coupons in a tab of the coupon screen: its state (bigStatus "1" usable, "2"
 * used, "3" expired) and the coupon itself.
 */
public class CouponsBean {
    private String bigStatus;
    private CouponBean coupon;

    public String getBigStatus() {
        return bigStatus;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    /** A coupon as the server describes it; threshold_money "0.00" means no threshold. */
    public static class CouponBean {
        private String name;
        /**
         * The face value is kept as text and, like threshold_money, must be parsed before any
         * arithmetic.
         */
        private String price;
        private String desc;
        private String threshold_money;
        /**
         * The validity start and end are kept as text, exactly as the server sent them.
         */
        private String valide_begin;
        private String valide_end;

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

        public String getValide_begin() {
            return valide_begin;
        }

        public String getValide_end() {
            return valide_end;
        }
    }
}

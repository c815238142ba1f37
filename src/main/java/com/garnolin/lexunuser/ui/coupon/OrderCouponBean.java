/*
 * A coupon choice row for an order. The server supplies id, isUseFul and coupon, while the screen
 * alone flips check.
 */
package com.garnolin.lexunuser.ui.coupon;

/**
 * One of the user's coupons offered for an order: its id (the user's coupon), whether it can be
 * used for this order (isUseFul 0 = not), the coupon, and whether the user has ticked it (kept on
 * the client only).
 */
public class OrderCouponBean {
    private int id;
    private int isUseFul;
    /**
     * Reuses CouponsBean's coupon type, so the same name, price and threshold fields render here.
     */
    private CouponsBean.CouponBean coupon;
    /**
     * This field starts false for every row until the user ticks one.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public int getIsUseFul() {
        return isUseFul;
    }

    public CouponsBean.CouponBean getCoupon() {
        return coupon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
